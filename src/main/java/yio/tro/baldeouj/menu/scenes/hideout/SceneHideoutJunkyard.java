/*
 * Shows the junkyard tab: a scrollable area holding a dark panel that contains the hideout
 * inventory grid, with the grid layout taken from HideoutWorker. Stored items live in one
 * preferences entry as encoded items, each followed by "%". The scene loads that entry when
 * creation ends and saves it, along with the worker's state, when destroyed. Purchases and silent
 * coin grants decode, edit and re-save the stored string rather than the on-screen inventory, with
 * ancient coins as the currency. Starting a raid consumes everything inside the purse and saves.
 * Returning from one adds the loot and then moves items out of the purse where space allows.
 */
package yio.tro.baldeouj.menu.scenes.hideout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.ScrollableAreaYio;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryCell;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class SceneHideoutJunkyard extends AbstractHideoutScene{

    private DarkPanelElement panel;
    public ScrollableAreaYio scrollableAreaYio;
    public InventoryUiElement inventory;
    /**
     * Set to 0.03 in createPanel. It is passed to the panel's setSize together with the layout,
     * and converted to height as the inventory's bottom offset.
     */
    private double offset;


    @Override
    protected void createInternals() {
        // The order follows parentage: the panel is attached to the scrollable area and the
        // inventory to the panel, so each must exist before the next.
        createScrollableArea();
        createPanel();
        createInventory();
    }


    private void createInventory() {
        inventory = uiFactory.getInventoryUiElement()
                .setParent(panel)
                .setLayout(getLayout())
                .centerHorizontal()
                .setHideoutMode(true)
                .alignBottom(GraphicsYio.convertToHeight(offset));
    }


    private void createPanel() {
        offset = 0.03;
        // The junkyard0 layout gets a larger top margin (0.15) than any other layout (0.1).
        double y = HideoutWorker.getInstance().getJunkyardLayoutType() == LayoutType.junkyard0 ? 0.15 : 0.1;
        panel = uiFactory.getDarkPanelElement()
                .setParent(scrollableAreaYio)
                .setSize(getLayout(), offset)
                .centerHorizontal()
                .alignTop(y)
                .setMagnetMode(false)
                .setFullscreenMode(true)
                .setAnimation(AnimationYio.down);
    }


    private void createScrollableArea() {
        scrollableAreaYio = uiFactory.getScrollableAreaYio()
                .setSize(1, 0.85)
                .centerHorizontal()
                .alignBottom(getTabsPanelHeight())
                .enableTopInsetPixel();
        scrollableAreaYio.setAnimation(AnimationYio.none);
    }


    @Override
    protected void onEndCreation() {
        super.onEndCreation();

        // The inventory is refilled from preferences every time the scene is created, then the
        // sell button is added.
        loadValues();

        Scenes.hideoutSellButton.create();
    }


    /**
     * Adds 200 random items. A card type gets one re-roll, which may land on a card again. Each
     * stack is the type's limit minus a random 0–9, kept at least 1: for example, limit 5 with a
     * roll of 7 gives max(1, -2) = 1.
     */
    private void doAddSomeRandomItems() {
        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(new ObjectsLayer(getGameController()));
        for (int i = 0; i < 200; i++) {
            ItemType randomItemType = Yio.getRandomItem(ItemType.values());
            if (ItemSpecs.isCard(randomItemType)) {
                randomItemType = Yio.getRandomItem(ItemType.values());
            }
            AbstractItemData itemData = ItemDataFactory.create(randomItemType);
            itemValidityWorker.process(itemData);
            itemData.stack = Math.max(1, ItemSpecs.getStackLimit(randomItemType) - YioGdxGame.random.nextInt(10));
            Scenes.hideoutJunkyard.inventory.addItem(itemData);
        }
    }


    public void moveItemsOutsideOfPurse() {
        // Items for which no free cell outside the purse exists are left where they are.
        ArrayList<InventoryItem> items = inventory.purseComponent.detectItemsInside();
        for (InventoryItem item : items) {
            InventoryCell freeCell = inventory.findPlaceOutsideOfPurse(item.size);
            if (freeCell == null) continue;
            // The item is lifted from its current cells before being placed in the new one.
            item.liftUp();
            item.place(freeCell);
        }
    }


    private void loadValues() {
        Preferences preferences = getPreferences();
        // A missing or very short stored value decodes to an empty list, so the inventory starts
        // empty.
        ArrayList<AbstractItemData> itemsList = decodeItems(preferences.getString("items"));
        inventory.loadValues(itemsList);
    }


    /**
     * Works on the stored item list, not the displayed inventory. For example, with a price of 5
     * and 3 coins owned, a toast shows both numbers and false is returned. With 7 coins owned, the
     * new item is appended, 5 coins are removed, the list is saved and a notification names the
     * item.
     */
    public boolean onItemPurchaseRequested(ItemType type, String itemTitle) {
        Preferences preferences = getPreferences();
        ArrayList<AbstractItemData> itemsList = decodeItems(preferences.getString("items"));
        int priceInAncientCoins = Economics.getHideoutBuyPrice(type);
        int ancientCoinsOwned = countItems(itemsList, ItemType.junk_ancient_coin);

        if (ancientCoinsOwned < priceInAncientCoins) {
            Scenes.toast.show(generateNotEnoughMoneyString(priceInAncientCoins, ancientCoinsOwned));
            return false;
        }

        itemsList.add(ItemDataFactory.create(type));
        subtractItems(itemsList, ItemType.junk_ancient_coin, priceInAncientCoins);

        preferences.putString("items", encodeItems(itemsList));
        preferences.flush();

        String itemPurchased = LanguagesManager.getInstance().getString("item_purchased");
        Scenes.notification.show(itemPurchased + ": " + itemTitle);
        return true;
    }


    /**
     * Walks backward so removals do not shift entries still to be visited, taking coins from the
     * last matching stacks first. For example, stacks of 3 then 4 minus 5: the 4-stack is removed
     * leaving 1 to take, then the 3-stack drops to 2. If the matching stacks total less than the
     * amount, all of them are removed.
     */
    public void subtractItems(ArrayList<AbstractItemData> itemsList, ItemType type, int amountToSubtract) {
        for (int i = itemsList.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = itemsList.get(i);
            if (itemData.type != type) continue;

            // A stack exactly equal to the remaining amount is removed rather than kept at zero.
            if (itemData.stack > amountToSubtract) {
                itemData.stack -= amountToSubtract;
                return;
            }

            amountToSubtract -= itemData.stack;
            itemsList.remove(itemData);
            if (amountToSubtract == 0) break;
        }
    }


    /**
     * Fills the [price] and [money] placeholders of the localized text with the two numbers.
     */
    public static String generateNotEnoughMoneyString(int price, int owned) {
        return LanguagesManager.getInstance().getString("not_enough_money")
                .replace("[price]", "" + price)
                .replace("[money]", "" + owned);
    }


    /**
     * Sums stack sizes, not entries; two coin stacks of 3 and 4 count as 7.
     */
    public int countItems(ArrayList<AbstractItemData> itemsList, ItemType type) {
        int result = 0;
        for (int i = 0; i < itemsList.size(); i++) {
            AbstractItemData itemData = itemsList.get(i);
            if (itemData.type == type) {
                result += itemData.stack;
            }
        }
        return result;
    }


    /**
     * Appends the coins as a separate entry without merging them into existing stacks, and shows
     * no message.
     */
    public void giveCoinsSilently(int amountToGive) {
        Preferences preferences = getPreferences();
        ArrayList<AbstractItemData> itemsList = decodeItems(preferences.getString("items"));
        AbstractItemData itemData = ItemDataFactory.create(ItemType.junk_ancient_coin);
        itemData.stack = amountToGive;
        itemsList.add(itemData);
        preferences.putString("items", encodeItems(itemsList));
        preferences.flush();
    }


    /**
     * Inputs shorter than 3 characters, such as the "-" written for an empty list, give an empty
     * list. Pieces shorter than 3 characters are skipped, and any piece that ItemDataFactory
     * cannot parse is dropped silently.
     */
    public static ArrayList<AbstractItemData> decodeItems(String itemsString) {
        ArrayList<AbstractItemData> result = new ArrayList<>();

        if (itemsString.length() < 3) return result;

        String[] split = itemsString.split("%");

        for (String s : split) {
            if (s.length() < 3) continue;

            try {
                result.add(ItemDataFactory.create(s));
            } catch (Exception ignored) {
            }
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving the tab saves the inventory contents and HideoutWorker state, so both persist
        // between scenes.
        saveValues();
        HideoutWorker.getInstance().saveValues();
    }


    public void saveValues() {
        // Takes the data object of every item currently in the element.
        ArrayList<AbstractItemData> itemsList = loadItemsFromElement(inventory);
        Preferences preferences = getPreferences();
        preferences.putString("items", encodeItems(itemsList));
        preferences.flush();
    }


    public static Preferences getPreferences() {
        return Gdx.app.getPreferences("yio.tro.baldeouj.hideout");
    }


    private ArrayList<AbstractItemData> loadItemsFromElement(InventoryUiElement element) {
        ArrayList<AbstractItemData> result = new ArrayList<>();

        for (InventoryItem item : element.items) {
            result.add(item.data);
        }

        return result;
    }


    public static String encodeItems(ArrayList<AbstractItemData> itemsList) {
        // An empty list is written as "-", which decodeItems reads back as empty. Otherwise every
        // item, including the last, is followed by "%".
        if (itemsList.size() == 0) return "-";

        StringBuilder result = new StringBuilder();
        for (AbstractItemData itemData : itemsList) {
            result.append(itemData.encode());
            result.append("%");
        }
        return result.toString();
    }


    /**
     * Does nothing if the junkyard scene has never been created.
     */
    public void onRaidStarted() {
        if (inventory == null) return;
        consumePurse();
        saveValues();
    }


    private void consumePurse() {
        ArrayList<InventoryItem> list = inventory.items;
        // Iterates backward so the loop stays valid if consume removes the item from
        // inventory.items.
        for (int i = list.size() - 1; i >= 0; i--) {
            InventoryItem item = list.get(i);
            if (inventory.purseComponent.isInside(item)) {
                inventory.consume(item);
            }
        }
    }


    public void loadRaidResults(RaidResults raidResults) {
        // Null when the loading scene received no results after its last appearance.
        if (raidResults == null) return;

        for (AbstractItemData lootItem : raidResults.loot) {
            inventory.addItem(lootItem);
        }
        // Loot can land inside the purse region, so it is pushed outside wherever a free cell
        // exists.
        moveItemsOutsideOfPurse();
    }


    private InventoryLayout getLayout() {
        InventoryLayout inventoryLayout = new InventoryLayout();
        inventoryLayout.setType(HideoutWorker.getInstance().getJunkyardLayoutType());
        return inventoryLayout;
    }


    /**
     * True only when the inventory's factor progress is exactly 1, meaning its appearance has
     * fully finished.
     */
    public boolean coversAllScreen() {
        if (inventory == null) return false;

        return inventory.getFactor().getProgress() == 1;
    }


    @Override
    protected HideoutTabType getTabType() {
        return HideoutTabType.junkyard;
    }


    @Override
    protected String getTutorialKey() {
        return "tut_junkyard";
    }


    /**
     * This scene builds its own scrollable area instead, so backgroundElement stays null here.
     */
    @Override
    protected boolean isDefaultBackgroundUsed() {
        return false;
    }

}
