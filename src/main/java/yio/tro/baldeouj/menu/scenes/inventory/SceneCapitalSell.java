/*
 * Sell scene for the capital with a 6x3 trader grid. It accepts any item except resources, money
 * and passports.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneCapitalSell extends AbstractSellScene {

    @Override
    protected String getTitleKey() {
        return "node_capital";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x3;
    }


    @Override
    protected boolean accepts(InventoryItem item) {
        // Each check rejects on a match, so an item is accepted only if it fails all three.
        if (ItemSpecs.isResource(item.getType())) return false;
        if (ItemSpecs.isMoney(item.getType())) return false;
        return !ItemSpecs.isPassport(item.getType());
    }
}
