/*
 * Defines a buy screen whose trader offers fuel in two separate offers of 5 and 16 units, with
 * delayed prices and the trader3x2 layout.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneGasStationBuy extends AbstractBuyScene{

    @Override
    protected String getTitleKey() {
        return "node_gas_station";
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader3x2;
    }


    @Override
    protected void loadTraderInventory() {
        addItemToTrader(ItemType.fuel, 5, true);
        addItemToTrader(ItemType.fuel, 16, true);
    }
}
