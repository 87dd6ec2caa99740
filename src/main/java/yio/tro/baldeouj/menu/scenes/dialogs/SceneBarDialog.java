/*
 * Bar dialog with three buttons. Quests and trade open context menus anchored to buttons 0 and 1,
 * and cards opens the cards menu for the current bar.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBarDialog extends AbstractDialogScene{

    @Override
    protected ButtonData[] getButtonsData() {
        return new ButtonData[] {
                new ButtonData("quests", getContextMenuReaction(Scenes.barQuestsContextMenu, 0)),
                new ButtonData("trade", getContextMenuReaction(Scenes.barTradeContextMenu, 1)),
                new ButtonData("cards", getCardsReaction())
        };
    }


    /**
     * The cards menu receives the current node's data, cast to SndBar, before it is created. It is
     * then anchored to button 2, the cards entry, and its items are loaded, as in
     * getContextMenuReaction.
     */
    private Reaction getCardsReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.cardsContextMenu.setSndBar(
                        (SndBar) SceneBarDialog.this.getObjectsLayer().protagonistManager.currentNode.data
                );
                Scenes.cardsContextMenu.create();
                Scenes.cardsContextMenu.contextMenuElement.setDialogButton(dialogButtons.get(2));
                Scenes.cardsContextMenu.loadItems();
            }
        };
    }


    @Override
    public boolean canBeOpenedRepeatedly() {
        return true;
    }


    @Override
    protected double getTextAreaHeight() {
        return 0.23;
    }
}
