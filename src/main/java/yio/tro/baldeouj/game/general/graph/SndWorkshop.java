/*
 * Holds a workshop node's items as parent item data. A purchase removes the entry, and the list is
 * saved as item encodings each followed by "%", or "-" when empty. Decoding rebuilds the list
 * through ItemDataFactory.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;

public class SndWorkshop extends SpecificNodeData{

    public ArrayList<AbstractItemData> items;


    public SndWorkshop() {
        items = new ArrayList<>();
    }


    @Override
    public void onItemPurchased(InventoryItem inventoryItem) {
        // Removal matches on the purchased item's parentData, so it only works if that object
        // equals an entry in items.
        AbstractItemData masterData = inventoryItem.data.parentData;
        items.remove(masterData);
    }


    @Override
    public String encode() {
        if (items.size() == 0) return "-";

        StringBuilder sb = new StringBuilder();
        for (AbstractItemData itemData : items) {
            sb.append(itemData.encode()).append("%");
        }
        return sb.toString();
    }


    @Override
    public void decode(String sData) {
        items.clear();
        // Text under three characters, such as "-", leaves the list empty. A part that fails to
        // build is dropped, and the remaining parts still load.
        if (sData.length() < 3) return;
        String[] parts = sData.split("%");
        for (String part : parts) {
            if (part.length() < 3) continue;
            try {
                AbstractItemData itemData = ItemDataFactory.create(part);
                items.add(itemData);
            } catch (Exception e) {
            }
        }
    }
}
