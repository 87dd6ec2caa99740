/*
 * Pairs the ingredient list a recipe consumes with the single item type it produces.
 */
package yio.tro.baldeouj.game.general.alchemy;

import yio.tro.baldeouj.game.general.items.ItemType;

public class AlchemicRecipe {

    public ItemType[] input;
    public ItemType output;


    public AlchemicRecipe(ItemType[] input, ItemType output) {
        this.input = input;
        this.output = output;
    }
}
