/*
 * Defines the sell screen of a logistics node. Each item is priced with the node's sell
 * multipliers, and each item sent to another inventory reports a resource_trading licensed action.
 * accepts returns false for every item.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.graph.SndLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneLogisticsSell extends AbstractSellScene{

    @Override
    protected String getTitleKey() {
        return "node_logistics";
    }

    @Override
    protected boolean accepts(InventoryItem item) {
        return false;
    }


    @Override
    protected int getPrice(InventoryItem item) {
        // Uses the same formula as SceneLogisticsBuy.calculatePrice, but over mapSell and the
        // item's quantity. For example, factor 0.5 with base price 9 gives 4 per unit after
        // truncation, so 5 units sell for 20. Types not in the map price at 0, and the node data
        // must be a SndLogistics.
        HashMap<ItemType, Float> mapSell = ((SndLogistics) getCurrentNode().data).mapSell;
        if (!mapSell.containsKey(item.getType())) return 0;
        return (int) (mapSell.get(item.getType()) * Economics.getBasePrice(item.data)) * item.getQuantity();
    }


    @Override
    protected ITradeListener getTradeListener() {
        return new ITradeListener() {
            @Override
            public void onSentToAnotherInventory(AbstractItemData data) {
                getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.resource_trading);
            }
        };
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x3;
    }
}
