/*
 * Supplies item prices, the country used for pricing, and whether the protagonist is selling.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public interface IPriceWorker {


    boolean isProtagonistSelling();
    int getPrice(InventoryItem inventoryItem);
    int getCountryId();

}
