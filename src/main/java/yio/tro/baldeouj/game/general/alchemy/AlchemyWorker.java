/*
 * Keeps a shared catalogue of ingredient item types and potion recipes, and matches an inventory
 * against those recipes. getInstance builds the catalogue on first use, and initialize drops it so
 * the next getInstance call rebuilds it. detectRecipe walks the recipes in the order initRecipes
 * adds them and asks fits whether the inventory holds enough of every input. getRandomIngredient
 * draws ingredients at random, optionally limited to one rarity.
 */
package yio.tro.baldeouj.game.general.alchemy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;

public class AlchemyWorker {

    public ArrayList<AlchemicRecipe> recipes;
    /**
     * Pool for getRandomIngredient; an item type must appear here to be drawn, whatever its
     * rarity.
     */
    public ItemType[] ingredients;


    public AlchemyWorker() {
        recipes = new ArrayList<>();
        initIngredients();
        initRecipes();
    }


    private void initIngredients() {
        ingredients = new ItemType[] {
                ItemType.banana_green,
                ItemType.banana_yellow,
                ItemType.flower_cyan,
                ItemType.flower_purple,
                ItemType.junk_fried_fish,
                ItemType.junk_crystal_cyan,
                ItemType.junk_crystal_green,
                ItemType.junk_crystal_purple,
                ItemType.whale_eye,
                ItemType.mushroom_brown,
                ItemType.mushroom_red,
                ItemType.mushroom_green,
                ItemType.raw_fish,
                ItemType.hallucinogenic_worm_larva,
                ItemType.inkstone,
                ItemType.junk_chimaera_tooth,
        };
    }


    public static void initialize() {
        instance = null;
    }


    private static AlchemyWorker instance;
    public static AlchemyWorker getInstance() {
        if (instance == null) {
            instance = new AlchemyWorker();
        }
        return instance;
    }


    /**
     * Every recipe here takes three inputs; the first argument is the product and the rest become
     * the input array.
     */
    private void initRecipes() {
        addRecipe(ItemType.luck_potion,         ItemType.banana_green,                  ItemType.mushroom_brown,            ItemType.junk_fried_fish);
        addRecipe(ItemType.charisma_potion,     ItemType.flower_purple,                 ItemType.mushroom_brown,            ItemType.raw_fish);
        addRecipe(ItemType.wealth_potion,       ItemType.whale_eye,                     ItemType.flower_cyan,               ItemType.hallucinogenic_worm_larva);
        addRecipe(ItemType.gloom_potion,        ItemType.inkstone,                      ItemType.junk_crystal_green,        ItemType.mushroom_green);
        addRecipe(ItemType.willpower_potion,    ItemType.mushroom_red,                  ItemType.mushroom_red,              ItemType.mushroom_red);
        addRecipe(ItemType.greed_potion,        ItemType.banana_yellow,                 ItemType.raw_fish,                  ItemType.junk_chimaera_tooth);
        addRecipe(ItemType.invisibility_potion, ItemType.junk_crystal_green,            ItemType.junk_crystal_cyan,         ItemType.junk_crystal_purple);
        addRecipe(ItemType.vigilance_potion,    ItemType.whale_eye,                     ItemType.banana_green,              ItemType.mushroom_red);
        addRecipe(ItemType.life_potion,         ItemType.junk_fried_fish,               ItemType.flower_purple,             ItemType.mushroom_green);
        addRecipe(ItemType.frugality_potion,    ItemType.flower_cyan,                   ItemType.hallucinogenic_worm_larva, ItemType.inkstone);
        addRecipe(ItemType.fury_potion,         ItemType.raw_fish,                      ItemType.raw_fish,                  ItemType.raw_fish);
    }


    /**
     * The varargs array becomes the recipe's input as is, so input order follows the call.
     */
    private void addRecipe(ItemType output, ItemType... input) {
        recipes.add(new AlchemicRecipe(input, output));
    }


    /**
     * Returns the first recipe in list order whose inputs the inventory covers, or null when none
     * fits. Order settles overlaps: three mushroom_red plus whale_eye and banana_green satisfy
     * both willpower and vigilance, and willpower wins because it is added earlier.
     */
    public AlchemicRecipe detectRecipe(InventoryUiElement inventoryUiElement) {
        for (AlchemicRecipe recipe : recipes) {
            if (!fits(recipe, inventoryUiElement)) continue;

            return recipe;
        }

        return null;
    }


    /**
     * Repeats are counted, so three mushroom_red need three of them in the inventory.
     */
    private boolean fits(AlchemicRecipe recipe, InventoryUiElement inventoryUiElement) {
        for (ItemType itemType : recipe.input) {
            // Compares the inventory count with how often the type occurs in the input, e.g.
            // fury_potion needs 3 raw_fish, so 2 in the inventory fails; a repeated type is just
            // checked again with the same numbers.
            if (inventoryUiElement.count(itemType) < Collections.frequency(Arrays.asList(recipe.input), itemType)) return false;
        }

        return true;
    }


    public ItemType getRandomIngredient() {
        // The rarity is chosen first from the game's random source, then an ingredient of that
        // rarity is drawn.
        return getRandomIngredient(ItemSpecs.getRarity(YioGdxGame.random));
    }


    public ItemType getRandomIngredient(RarityType rarityType) {
        ItemType itemType;

        // Draws until the rarity matches, so it returns only if at least one ingredient has the
        // requested rarity.
        do {
            itemType = Yio.getRandomItem(ingredients);
        } while (ItemSpecs.getRarity(itemType) != rarityType);

        return itemType;
    }
}
