/*
 * Gas station dialog offering a buy scene and the investigation context menu; its base description
 * has every [name] placeholder replaced with the current node's name. It can be reopened
 * repeatedly and uses a fixed text area height of 0.26.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneGasStationDialog extends AbstractDialogScene {

    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("buy", getSwitchToSceneReaction(Scenes.gasStationBuy)),
                new ButtonData("investigate", getContextMenuReaction(Scenes.investigationContextMenu, 1)),
        };
    }


    @Override
    protected String generateDescription() {
        String rawText = super.generateDescription();

        return rawText.replace("[name]", getCurrentNode().name);
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.26;
    }
}
