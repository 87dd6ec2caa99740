/*
 * Base for per-node state that subclasses save to and load from a string; onItemPurchased does
 * nothing unless a subclass holding items overrides it.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;

public abstract class SpecificNodeData {

    public void onItemPurchased(InventoryItem inventoryItem) {

    }


    public abstract String encode();


    public abstract void decode(String sData);
}
