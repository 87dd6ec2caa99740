/*
 * Bazaar dialog with one button that switches to the bazaar buy scene. With a 0.27 text area and
 * one button, the panel is 0.27 + 0.04 + 0.06 = 0.37 tall plus the top margin.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBazaarDialog extends AbstractDialogScene{

    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[] {
                new ButtonData("buy", getSwitchToSceneReaction(Scenes.bazaarBuy))
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.27;
    }
}
