/*
 * Defines a workshop sell screen in the trader6x3 layout that takes only capsules, the listed junk
 * parts and PDAs. It reports a drone_sale licensed action for each item sent to another inventory,
 * whatever its type.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.elements.inventory.ITradeListener;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneWorkshopSell extends AbstractSellScene{

    @Override
    protected String getTitleKey() {
        return "node_workshop";
    }


    @Override
    protected boolean accepts(InventoryItem item) {
        // Writing default first does not change the result: every listed case falls through to
        // true, and any other type returns false.
        switch (item.getType()) {
            default:
                return false;
            case capsule:
            case junk_gear:
            case junk_nail:
            case junk_washer:
            case junk_battery:
            case junk_tape:
            case junk_resistor:
            case junk_hammer:
            case pda:
                return true;
        }
    }

    @Override
    protected ITradeListener getTradeListener() {
        return new ITradeListener() {
            @Override
            public void onSentToAnotherInventory(AbstractItemData data) {
                // Unlike the workshop buy side, this listener does not check the item type.
                getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.drone_sale);
            }
        };
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x3;
    }
}
