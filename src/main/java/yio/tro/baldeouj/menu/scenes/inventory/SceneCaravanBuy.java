/*
 * Fills a caravan trader with random stock. It adds 4 to 12 resource stacks, each close to a full
 * stack, then 3 to 6 random buyable items. Each of those items passes through an
 * ItemValidityWorker before it is added.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.generation.GenLogistics;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneCaravanBuy extends AbstractBuyScene {

    @Override
    protected String getTitleKey() {
        return "caravan";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader7x3;
    }


    @Override
    protected void loadTraderInventory() {
        ItemType[] types = GenLogistics.generateResourcesArray();
        // nextInt(9) yields 0..8, so count ranges from 4 to 12. Each type is picked on its own
        // draw, so the same resource can appear more than once.
        int count = YioGdxGame.random.nextInt(9) + 4;
        for (int i = count; i > 0; i--) {
            ItemType type = types[YioGdxGame.random.nextInt(types.length)];

            double stackLimit = ItemSpecs.getStackLimit(type);
            double randomCoefficient = 0.2 * YioGdxGame.random.nextDouble();
            // Quantity lands between 80% and 100% of the stack limit, truncated. For example,
            // limit 50 and coefficient 0.1 give 50 - 5 = 45.
            int quantity = (int) (stackLimit - randomCoefficient * stackLimit);

            addItemToTrader(type, quantity);
        }

        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(getObjectsLayer());
        // 3 + nextInt(4) gives between 3 and 6 extra items.
        count = 3 + YioGdxGame.random.nextInt(4);
        for (int i = count; i > 0; i--) {
            ItemType itemType = ItemSpecs.getBuyableType(YioGdxGame.random);
            AbstractItemData itemData = ItemDataFactory.create(itemType);
            // The worker's result replaces the factory-made data, so whatever it returns is what
            // gets added.
            itemData = itemValidityWorker.process(itemData);
            addItemToTrader(itemData);
        }
    }


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }

}
