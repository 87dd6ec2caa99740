/*
 * Dialog for a commercial node, with a single button that opens the investigation context menu.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneCommercialDialog extends AbstractDialogScene{


    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("investigate", getContextMenuReaction(Scenes.investigationContextMenu, 0)),
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.4;
    }
}
