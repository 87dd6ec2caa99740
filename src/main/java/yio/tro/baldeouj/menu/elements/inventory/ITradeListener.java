package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.game.general.items.AbstractItemData;

/**
 * Receives the data of an item that left this inventory for another one.
 */
public interface ITradeListener {


    // you can't stop this transfer using this event
    void onSentToAnotherInventory(AbstractItemData abstractItemData);


}
