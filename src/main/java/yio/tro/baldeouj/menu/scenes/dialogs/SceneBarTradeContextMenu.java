/*
 * Context menu opened from the bar dialog with three entries: sleep, buy and sell. Each entry
 * closes this menu and Scenes.barDialog before creating its target scene, so only the target stays
 * open.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBarTradeContextMenu extends AbstractContextMenu{

    @Override
    public void loadItems() {
        // The array order is the order of the menu items.
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData("sleep", getSleepReaction()),
                new ButtonData("buy", getBuyReaction()),
                new ButtonData("sell", getSellReaction())
        });
    }


    private Reaction getSleepReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu and the bar dialog are both closed before the sleep dialog is created.
                SceneBarTradeContextMenu.this.destroy();
                Scenes.barDialog.destroy();
                Scenes.sleepDialog.create();
            }
        };
    }


    private Reaction getSellReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneBarTradeContextMenu.this.destroy();
                Scenes.barDialog.destroy();
                Scenes.barSell.create();
            }
        };
    }


    private Reaction getBuyReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                SceneBarTradeContextMenu.this.destroy();
                Scenes.barDialog.destroy();
                Scenes.barBuy.create();
            }
        };
    }
}
