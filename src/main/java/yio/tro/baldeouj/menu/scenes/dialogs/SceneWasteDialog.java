/*
 * Dialog with one sell button that switches to the waste sell scene. It reports that it can be
 * opened repeatedly and uses a text area height of 0.35.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneWasteDialog extends AbstractDialogScene{
    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("sell", getSwitchToSceneReaction(Scenes.wasteSell)),
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.35;
    }
}
