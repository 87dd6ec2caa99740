/*
 * Bar that buys potions, cards, decks, ingredients and a short list of specific item types from
 * the player.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneBarSell extends AbstractSellScene{


    @Override
    protected String getTitleKey() {
        return "node_bar";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader5x2;
    }


    @Override
    protected boolean accepts(InventoryItem inventoryItem) {
        // Anything that matches none of these checks is refused, and the base class prices it at
        // 0.
        ItemType type = inventoryItem.getType();

        return ItemSpecs.isPotion(type) ||
                ItemSpecs.isCard(type) ||
                ItemSpecs.isCardsDeck(type) ||
                ItemSpecs.isIngredient(type) ||
                type == ItemType.banana_green ||
                type == ItemType.banana_yellow ||
                type == ItemType.suspicious_bottle ||
                type == ItemType.treasure_map ||
                type == ItemType.time_fridge ||
                type == ItemType.sea_mule_egg ||
                type == ItemType.crazy_apple;
    }
}
