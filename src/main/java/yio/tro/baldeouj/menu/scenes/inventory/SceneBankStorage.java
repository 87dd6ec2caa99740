/*
 * Shows the bank storage as the top inventory so items can be moved between it and the player's
 * inventory.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;

public class SceneBankStorage extends AbstractInventoryScene {


    @Override
    protected ButtonData getTopButtonData() {
        return null;
    }


    @Override
    protected boolean isInCompactMode() {
        return false;
    }


    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }


    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.bank;
    }


    @Override
    protected void loadValues() {
        super.loadValues();
        topInventory.loadValues(getObjectsLayer().protagonistManager.bankStorage);
        // Quests are told how much money the storage holds each time it is opened.
        getObjectsLayer().questsManager.onBankStorageOpened(topInventory.countMoney());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown has saved the protagonist inventory, then stores the top
        // contents as the bank storage.
        getObjectsLayer().protagonistManager.loadBankStorageFromElement(topInventory);
    }
}
