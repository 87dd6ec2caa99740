/*
 * Buy scene that offers five full stacks of a single currency, chosen at random from a fixed list
 * of eight. The chosen currency belongs to a country for which the countries manager has no data.
 * Those stacks cost half their quantity; every other item is priced at zero. Confirmation on the
 * top inventory is turned off once the base scene builds its internals.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneFakeCurrencyExchange extends AbstractBuyScene {


    private ItemType fakeMoneyType;


    @Override
    protected void createInternals() {
        super.createInternals();
        // This runs after super.createInternals, because topInventory has to exist before its
        // confirmation can be changed.
        topInventory.setConfirmationEnabled(false);
    }


    @Override
    protected String getTitleKey() {
        return "currency_exchange";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader5x2;
    }


    @Override
    protected void loadTraderInventory() {
        // The currency is chosen again each time the trader inventory loads.
        updateFakeMoneyType();

        for (int i = 0; i < 5; i++) {
            addItemToTrader(fakeMoneyType, ItemSpecs.getStackLimit(fakeMoneyType));
        }
    }


    private void updateFakeMoneyType() {
        fakeMoneyType = getFakeMoneyType();
    }


    @Override
    protected int getPrice(InventoryItem inventoryItem) {
        if (inventoryItem.getType() == fakeMoneyType) {
            // Integer division rounds down. For example, a stack of 101 costs 50.
            return inventoryItem.getQuantity() / 2;
        }

        return 0;
    }


    private ItemType getFakeMoneyType() {
        ItemConverter itemConverter = ItemConverter.getInstance();
        ItemType[] moneyTypes = new ItemType[] {
                ItemType.money_yellow,
                ItemType.money_cyan,
                ItemType.money_blue,
                ItemType.money_aqua,
                ItemType.money_purple,
                ItemType.money_red,
                ItemType.money_brown,
                ItemType.money_green
        };

        // pick the currency of a country that is absent from the current world
        while (true) {
            ItemType itemType = moneyTypes[YioGdxGame.random.nextInt(moneyTypes.length)];
            int countryId = itemConverter.getCountryId(itemType);
            // A non-null getData means that currency's country is present, so another type is
            // drawn.
            if (getObjectsLayer().countriesManager.getData(countryId) != null) continue;

            return itemType;
        }
    }


    @Override
    protected boolean arePricesDelayed() {
        return false;
    }

}
