/*
 * Defines a starting-kit buy screen offering 15 junk flashlights and one successful creature
 * certificate, with delayed prices in the trader3x2 layout.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneNetworkMarketingBase extends AbstractBuyScene {

    @Override
    protected String getTitleKey() {
        return "starting_kit";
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
        addItemToTrader(ItemType.junk_flashlight, 15);
        addItemToTrader(ItemType.successful_creature_certificate, 1);
    }
}
