/*
 * Holds a capital node's items as parent item data. Buying removes the entry, and the list is
 * saved as item encodings each followed by "%", or "-" when empty. Decoding clears the list and
 * rebuilds it through ItemDataFactory.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;

public class SndCapital extends SpecificNodeData{

    public ArrayList<AbstractItemData> items;


    public SndCapital() {
        items = new ArrayList<>();
    }


    @Override
    public void onItemPurchased(InventoryItem inventoryItem) {
        AbstractItemData masterData = inventoryItem.data.parentData;
        // Relies on parentData being the same entry stored in items; otherwise remove finds
        // nothing.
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
        // Short text such as "-" yields an empty list. Pieces under three characters are ignored,
        // and an item that fails to build is skipped on its own.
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
