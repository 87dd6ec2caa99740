/*
 * Defines a buy screen whose stock is twelve randomly drawn buyable items. Each item is built by
 * the item factory, then run through a validity worker bound to the current objects layer before
 * it is added. Prices are delayed and the layout is trader5x2.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneIllegalTrader extends AbstractBuyScene{

    @Override
    protected String getTitleKey() {
        return "...";
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader5x2;
    }


    @Override
    protected void loadTraderInventory() {
        // The twelve draws are independent, so the same type can be offered more than once.
        for (int i = 0; i < 12; i++) {
            addItemToTrader(generateItemData());
        }
    }


    /**
     * Picks a random buyable type from the shared game random, creates data for it and returns
     * what the validity worker makes of it; a new worker is built on every call.
     */
    AbstractItemData generateItemData() {
        ItemType buyableType = ItemSpecs.getBuyableType(YioGdxGame.random);
        AbstractItemData itemData = ItemDataFactory.create(buyableType);
        ItemValidityWorker validityWorker = new ItemValidityWorker(getObjectsLayer());
        return validityWorker.process(itemData);
    }
}
