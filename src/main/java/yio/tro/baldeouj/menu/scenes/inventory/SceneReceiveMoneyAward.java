/*
 * Presents a money award in a compact pocket4x2 top inventory, with a take_all button that moves
 * everything to the linked inventory. loadAward picks the money item type for the current node's
 * country and has the top inventory generate the given amount.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneReceiveMoneyAward extends AbstractInventoryScene {


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.pocket4x2;
    }


    public void loadAward(int money) {
        // The currency depends on the current node's countryId, so the same amount produces a
        // different money type in another country.
        ItemType moneyItemType = ItemConverter.getInstance().getMoney(getCurrentNode().countryId);
        topInventory.generateMoney(moneyItemType, money);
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
