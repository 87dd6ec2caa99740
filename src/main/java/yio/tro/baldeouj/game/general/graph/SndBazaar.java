/*
 * Holds a bazaar node's items as parent item data. Buying an item removes its parent data from the
 * list. The list is saved as each item's encoding followed by "%", or "-" when it is empty, and
 * decoding rebuilds it through ItemDataFactory.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;

public class SndBazaar extends SpecificNodeData{

    public ArrayList<AbstractItemData> items;


    public SndBazaar() {
        items = new ArrayList<>();
    }


    @Override
    public void onItemPurchased(InventoryItem inventoryItem) {
        // Stored entries are parent data, so removal uses the purchased item's parentData and
        // depends on its equals.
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
        // "-" and other text shorter than three characters mean no items. An item that fails to
        // build is skipped, and the other items are still loaded.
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
