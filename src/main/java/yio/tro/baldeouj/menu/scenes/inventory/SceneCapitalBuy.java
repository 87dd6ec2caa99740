/*
 * Stocks the capital's trader with goods to buy. It first adds a few special items that depend on
 * the protagonist's situation, then the items stored in the capital node's SndCapital data, then
 * three sea mule eggs. A trade listener watches items leaving the trader. When one of them is a
 * license, it reports a buy_license action to the protagonist manager.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.graph.SndCapital;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneCapitalBuy extends AbstractBuyScene {

    @Override
    protected String getTitleKey() {
        return "node_capital";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader7x3;
    }


    @Override
    protected ITradeListener getTradeListener() {
        return new ITradeListener() {
            @Override
            public void onSentToAnotherInventory(AbstractItemData itemData) {
                // Only license items trigger the report. Other items that leave the trader cause
                // no side effect in this listener.
                if (ItemSpecs.isLicense(itemData.type)) {
                    getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.buy_license);
                }
            }
        };
    }


    @Override
    protected void loadTraderInventory() {
        // The pocket black hole is offered only when the current node's country id equals the
        // hardest country id.
        if (isAtHighestDifficultyCapital()) {
            addItemToTrader(ItemType.pocket_black_hole, 1, true);
        }
        // With difficulty 2 or higher the diplomatic passport is added; with 1 or lower it is not.
        if (getCurrentDifficulty() > 1) {
            addItemToTrader(ItemType.passport_diplomatic, 1, true);
        }
        addItemToTrader(ItemType.neutrino_bomb, 1, true);
        addItemToTrader(ItemType.life_potion, 1, true);
        // The cast requires the current node's data to be an SndCapital. Any other data type
        // throws ClassCastException here.
        SndCapital capital = (SndCapital) getCurrentNode().data;
        for (AbstractItemData itemData : capital.items) {
            addItemToTrader(itemData);
        }
        addItemToTrader(ItemType.sea_mule_egg, 3, true);
    }


    private int getCurrentDifficulty() {
        return getObjectsLayer().protagonistManager.getCurrentCountryData().difficulty;
    }


    private boolean isAtHighestDifficultyCapital() {
        // Compares the country of the protagonist's current node with the countries manager's
        // hardest country id.
        return getObjectsLayer().protagonistManager.currentNode.countryId == getObjectsLayer().countriesManager.getHardestCountryId();
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }
}
