/*
 * Lets the player sell money and matured bonds at the bank, and recreates the scene that opened it
 * once this one closes.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.IdBond;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneBankCurrencyExchange extends AbstractSellScene{


    /**
     * Scene to recreate on destroy; it is cleared afterwards so it is reopened only once.
     */
    SceneYio parentScene;


    public SceneBankCurrencyExchange() {
    }


    public void setParentScene(SceneYio parentScene) {
        this.parentScene = parentScene;
    }


    @Override
    protected String getTitleKey() {
        return "currency_exchange";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x2;
    }


    @Override
    void onSellButtonPressed() {
        super.onSellButtonPressed();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (parentScene != null) {
            parentScene.create();
            parentScene = null;
        }
    }


    @Override
    protected int getPrice(InventoryItem inventoryItem) {
        // Bonds are priced here before the base check; once protagonistManager.time reaches
        // timeWhenReady a bond is worth a fixed 1500, otherwise a toast is shown and the price is
        // 0.
        if (inventoryItem.getType() == ItemType.bond) {
            IdBond bond = (IdBond)inventoryItem.data;
            if (getObjectsLayer().protagonistManager.time >= bond.timeWhenReady) {
                return 1500 * 1;
            } else {
                Scenes.toast.show("not_enough_time_passed", 200);
                return 0;
            }
        }
        return super.getPrice(inventoryItem);
    }


    @Override
    protected boolean accepts(InventoryItem inventoryItem) {
        // A bond is accepted only once it is ready; any other item only if it is money.
        if (inventoryItem.getType() == ItemType.bond) {
            IdBond data = (IdBond) inventoryItem.data;
            return getObjectsLayer().protagonistManager.time >= data.timeWhenReady;
        }
        return ItemSpecs.isMoney(inventoryItem.getType());
    }
}
