/*
 * Builds a shop screen where the player takes items from a trader's inventory shown above their
 * own. createInternals puts the top inventory into trade mode, with a price worker that reports
 * the protagonist as buying. loadValues lets the subclass stock the trader through the
 * addItemToTrader overloads and then snapshots the stock. On destroy, each item in that snapshot
 * that is no longer in the trader inventory counts as bought and is reported to its item data and
 * to the current node.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.IPriceWorker;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public abstract class AbstractBuyScene extends AbstractInventoryScene{


    /**
     * Trader items as they stood right after stocking; on destroy it is compared with the trader
     * inventory to find purchases.
     */
    private ArrayList<InventoryItem> deltaList;


    public AbstractBuyScene() {
        deltaList = new ArrayList<>();
    }


    @Override
    protected void createInternals() {
        super.createInternals();
        topPanel.setTitle(getTitleKey());
        topInventory.enableTradeMode(getPriceWorker());
        topInventory.setTradeListener(getTradeListener());
    }


    protected IPriceWorker getPriceWorker() {
        return new IPriceWorker() {
            @Override
            public int getPrice(InventoryItem inventoryItem) {
                return AbstractBuyScene.this.getPrice(inventoryItem);
            }


            @Override
            public int getCountryId() {
                return getCurrentNode().countryId;
            }


            @Override
            public boolean isProtagonistSelling() {
                return false;
            }
        };
    }


    protected int getPrice(InventoryItem inventoryItem) {
        // Money lying in the trader's stock costs nothing; every other item takes its buy price
        // from Economics, based on the item's data.
        if (ItemSpecs.isMoney(inventoryItem.getType())) return 0;
        return Economics.getBuyPrice(inventoryItem.data);
    }


    @Override
    protected void loadValues() {
        super.loadValues();
        loadTraderInventory();
        // Must run after loadTraderInventory so the snapshot holds the full stock; an item added
        // later is not in the snapshot and so is never reported as purchased.
        updateDeltaList();
    }


    private void updateDeltaList() {
        deltaList.clear();
        deltaList.addAll(topInventory.items);
    }


    protected void addItemToTrader(ItemType type, int stack) {
        addItemToTrader(type, stack, false);
    }


    protected void addItemToTrader(ItemType type, int stack, boolean persistent) {
        // A zero stack adds nothing, so callers can pass a computed count that may be 0.
        if (stack == 0) return;
        AbstractItemData data = ItemDataFactory.create(type);
        data.type = type;
        data.stack = stack;
        addItemToTrader(data, persistent);
    }


    protected void addItemToTrader(AbstractItemData itemData) {
        addItemToTrader(itemData, false);
    }


    protected void addItemToTrader(AbstractItemData itemData, boolean persistent) {
        InventoryItem item = topInventory.addItem(itemData);
        // When topInventory.addItem returns null, no item was placed, so persistence and the price
        // delay are skipped.
        if (item == null) return;
        item.setPersistent(persistent);
        if (arePricesDelayed()) {
            // nextInt(300) gives 0 to 299, so the delay always falls between 1000 and 1299.
            item.applyPriceDelay(YioGdxGame.random.nextInt(300) + 1000);
        }
    }


    protected void addItemToTrader(ItemType type, int c, int r, int stack) {
        // The row is flipped against the layout's row count; with 3 rows, r 0 becomes 2 and r 2
        // becomes 0.
        r = topInventory.layout.rows - 1 - r;
        InventoryItem item = topInventory.addItem(type, stack);
        // The item is lifted and then placed into the exact cell at column c, not where addItem
        // first put it.
        item.liftUp();
        item.place(topInventory.getCell(c, r));
        if (arePricesDelayed()) {
            item.applyPriceDelay(YioGdxGame.random.nextInt(300) + 1000);
        }
    }


    protected abstract boolean arePricesDelayed();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so the protagonist's inventory is already stored back when
        // purchases are reported.
        saveValues();
    }


    private void saveValues() {
        for (InventoryItem item : topInventory.items) {
            // Removing every item the trader still holds leaves only the ones that left it; for
            // example, with stock A to E and B and D taken, B and D remain and each goes to
            // onItemPurchased.
            deltaList.remove(item);
        }
        if (deltaList.size() == 0) return;
        for (InventoryItem item : deltaList) {
            onItemPurchased(item);
        }
    }


    private void onItemPurchased(InventoryItem item) {
        // The item's own data reacts first, then the current node's data records the purchase.
        item.data.onPurchased(getObjectsLayer());
        getCurrentNode().data.onItemPurchased(item);
    }


    protected abstract String getTitleKey();


    @Override
    protected boolean isInCompactMode() {
        return false;
    }


    @Override
    protected LayoutType getTopLayout() {
        return getTraderLayout();
    }


    @Override
    protected ButtonData getTopButtonData() {
        return null;
    }


    protected abstract LayoutType getTraderLayout();


    protected abstract void loadTraderInventory();


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    protected ITradeListener getTradeListener() {
        return null;
    }
}
