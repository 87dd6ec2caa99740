/*
 * Builds a workshop's buy screen with immediate prices: two kubiq offers of 1 and 10, followed by
 * every item stored in the workshop node's data. Only capsules leaving the trader report a
 * drone_purchase licensed action to the protagonist manager.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.graph.SndWorkshop;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneWorkshopBuy extends AbstractBuyScene {

    @Override
    protected String getTitleKey() {
        return "node_workshop";
    }


    @Override
    protected boolean arePricesDelayed() {
        return false;
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x3;
    }


    @Override
    protected ITradeListener getTradeListener() {
        return new ITradeListener() {
            @Override
            public void onSentToAnotherInventory(AbstractItemData data) {
                // Any other item type leaves without a licensed action.
                if (data.type != ItemType.capsule) return;
                getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.drone_purchase);
            }
        };
    }


    @Override
    protected void loadTraderInventory() {
        // The cast requires the current node's data to be a SndWorkshop; its items are added in
        // list order after the two kubiq offers.
        SndWorkshop workshop = (SndWorkshop) getCurrentNode().data;
        addItemToTrader(ItemType.kubiq, 1, true);
        addItemToTrader(ItemType.kubiq, 10, true);
        for (AbstractItemData item : workshop.items) {
            addItemToTrader(item);
        }
    }
}
