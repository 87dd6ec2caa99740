/*
 * Sell screen for the waste trader. The constructor fills a table of per-unit prices by item type,
 * and getPrice multiplies the unit price by the stack size. Types that have no price sell for 0.
 * The first time a document is priced after the scene appears, a hint toast is shown. accepts
 * returns false for every item.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneWasteSell extends AbstractSellScene{

    /**
     * Unit price per item type, filled once in the constructor. Any type not listed here is priced
     * at 0.
     */
    HashMap<ItemType, Integer> map;
    /**
     * Set on each appearance and cleared after the first document hint.
     */
    boolean readyToShowDocumentHint;


    public SceneWasteSell() {
        map = new HashMap<>();
        map.put(ItemType.torn_paper, 10);
        map.put(ItemType.junk_gear, 100);
        map.put(ItemType.junk_battery, 250);
        map.put(ItemType.junk_tape, 150);
        map.put(ItemType.junk_washer, 50);
        map.put(ItemType.junk_resistor, 300);
        map.put(ItemType.broken_mini_game, 300);
        map.put(ItemType.broken_calculator, 300);
        map.put(ItemType.broken_key, 40);
        map.put(ItemType.broken_scissors, 40);
        map.put(ItemType.broken_hammer, 40);
        map.put(ItemType.broken_bottle, 60);
    }


    @Override
    protected String getTitleKey() {
        return "node_waste";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader7x3;
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        readyToShowDocumentHint = true;
    }


    @Override
    protected int getPrice(InventoryItem item) {
        if (!map.containsKey(item.getType())) {
            // getPrice can run for many items, and this flag limits the hint to one toast per
            // appearance.
            if (ItemSpecs.isDocument(item.getType()) && readyToShowDocumentHint) {
                readyToShowDocumentHint = false;
                Scenes.toast.show("waste_document_hint");
            }
            return 0;
        }
        // For example, a stack of 3 junk_gear gives 100 * 3 = 300.
        return map.get(item.getType()) * item.getStack();
    }


    @Override
    protected boolean accepts(InventoryItem item) {
        return false;
    }
}
