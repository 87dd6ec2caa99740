/*
 * Stocks an alchemist trader with an alchemy set, three life potions, random recipe notes and
 * random ingredients, all with delayed prices.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.game.general.items.IdRecipeNote;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;

public class SceneAlchemist extends AbstractBuyScene{


    @Override
    protected boolean arePricesDelayed() {
        return true;
    }


    @Override
    protected String getTitleKey() {
        return "alchemist";
    }


    @Override
    protected LayoutType getTraderLayout() {
        return LayoutType.trader6x2;
    }


    @Override
    protected void loadTraderInventory() {
        addItemToTrader(ItemType.alchemy_set, 1);
        addItemToTrader(ItemType.life_potion, 3);
        // nextInt(2) + 2 yields 2 or 3 recipe notes, each pointing at a random index into the
        // alchemy recipes list.
        int count = YioGdxGame.random.nextInt(2) + 2;
        for (int i = 0; i < count; i++) {
            IdRecipeNote recipeNote = (IdRecipeNote) ItemDataFactory.create(ItemType.recipe_note);
            recipeNote.recipeIndex = YioGdxGame.random.nextInt(AlchemyWorker.getInstance().recipes.size());
            addItemToTrader(recipeNote);
        }
        for (int i = 0; i < 6; i++) {
            // Six independent draws, so the same ingredient can appear more than once, each as a
            // stack of 1.
            ItemType randomIngredient = Yio.getRandomItem(AlchemyWorker.getInstance().ingredients);
            addItemToTrader(randomIngredient, 1);
        }
    }
}
