/*
 * Workshop dialog with three buttons: services opens the services context menu, while buy and sell
 * switch to the workshop's buy and sell scenes; it may be opened repeatedly.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneWorkshopDialog extends AbstractDialogScene {

    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[]{
                new ButtonData("services", getContextMenuReaction(Scenes.servicesContextMenu, 0)),
                new ButtonData("buy", getSwitchToSceneReaction(Scenes.workshopBuy)),
                new ButtonData("sell", getSwitchToSceneReaction(Scenes.workshopSell))
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }
}
