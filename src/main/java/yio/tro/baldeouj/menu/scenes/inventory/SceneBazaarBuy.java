/*
 * Bazaar trader stocked from the node's SndBazaar items with delayed prices, which also reports
 * license purchases.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.graph.SndBazaar;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneBazaarBuy extends AbstractBuyScene{
    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected String getTitleKey() {
        return "node_bazaar";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.bazaar;
    }


    @Override
    protected ITradeListener getTradeListener() {
        return new ITradeListener() {
            @Override
            public void onSentToAnotherInventory(AbstractItemData item) {
                // When a license is sent to another inventory, the protagonist manager records a
                // buy_license licensed action.
                if (ItemSpecs.isLicense(item.type)) {
                    getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.buy_license);
                }
            }
        };
    }


    @Override
    protected void loadTraderInventory() {
        SndBazaar data = (SndBazaar) getCurrentNode().data;
        for (AbstractItemData item : data.items) {
            addItemToTrader(item);
        }
    }
}
