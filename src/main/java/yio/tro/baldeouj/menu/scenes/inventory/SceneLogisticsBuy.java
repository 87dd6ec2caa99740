/*
 * Defines the buy screen of a logistics node. The trader holds three stacks of 256 for every type
 * in the logistics dialog's array, and each price comes from the node's buy multipliers.
 * calculatePrice is public and static, so the same formula can be applied to any node; getPrice
 * applies it to the current node. Every item sent out of the trader reports a resource_trading
 * licensed action to the protagonist manager.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.SndLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.dialogs.SceneLogisticsDialog;

public class SceneLogisticsBuy extends AbstractBuyScene{

    @Override
    protected String getTitleKey() {
        return "node_logistics";
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected int getPrice(InventoryItem item) {
        return calculatePrice(getCurrentNode(), item.data);
    }


    /**
     * Multiplies the node's buy factor for the type by the base price, truncates to int, then
     * multiplies by the stack. For example, factor 1.5 and base price 7 give 10 per unit, so a
     * stack of 3 costs 30. Types missing from mapBuy cost 0, and node.data must be a SndLogistics
     * or the cast throws.
     */
    public static int calculatePrice(Node node, AbstractItemData data) {
        HashMap<ItemType, Float> mapBuy = ((SndLogistics) node.data).mapBuy;
        if (!mapBuy.containsKey(data.type)) return 0;
        return (int) (mapBuy.get(data.type) * Economics.getBasePrice(data)) * data.stack;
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
                getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.resource_trading);
            }
        };
    }


    @Override
    protected void loadTraderInventory() {
        int[] stacks = generateStacks();
        // i is the index of the current type in the array, so each type gets its own i, paired
        // with the three j values 0 to 2.
        int i = 0;
        for (ItemType type : SceneLogisticsDialog.array) {
            for (int j = 0; j < 3; j++) {
                addItemToTrader(type, i, j, stacks[j]);
            }
            i++;
        }
    }


    /**
     * Three equal stack sizes, one for each j in loadTraderInventory.
     */
    public static int[] generateStacks() {
        return new int[]{256, 256, 256};
    }
}
