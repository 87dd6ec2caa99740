/*
 * Presents reward items in a compact pocket4x2 top inventory, with a take_all button that sends
 * every item on to the linked inventory.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneReceiveReward extends AbstractInventoryScene {


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.pocket4x2;
    }


    /**
     * Adds the items in array order, with one addItem call each. An empty array leaves the top
     * inventory unchanged, and a null array throws.
     */
    public void loadItems(AbstractItemData[] items) {
        for (AbstractItemData item : items) {
            topInventory.addItem(item);
        }
    }


    @Override
    protected ButtonData getTopButtonData() {
        return new ButtonData("take_all", getTakeAllReaction());
    }


    private Reaction getTakeAllReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                topInventory.sendEverythingToLinkedInventory();
            }
        };
    }


    @Override
    protected boolean isInCompactMode() {
        return true;
    }
}
