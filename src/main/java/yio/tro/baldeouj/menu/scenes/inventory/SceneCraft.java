/*
 * Crafting scene where the top inventory, in the craft layout, holds the ingredients. The craft
 * button rejects an empty top inventory and asks AlchemyWorker for a recipe matching its contents.
 * On a match it crafts, plays a sound, reports the craft_enough_potions goal and records a brewed
 * potion. Closing the scene returns every remaining top item to the linked inventory.
 */
package yio.tro.baldeouj.menu.scenes.inventory;

import yio.tro.baldeouj.game.general.alchemy.AlchemicRecipe;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;

public class SceneCraft extends AbstractInventoryScene {

    @Override
    protected LayoutType getTopLayout() {
        return LayoutType.craft;
    }

    @Override
    protected boolean isTopInventoryEnabled() {
        return true;
    }

    @Override
    protected boolean isInCompactMode() {
        return false;
    }

    @Override
    protected ButtonData getTopButtonData() {
        return new ButtonData("craft", getReaction());
    }

    @Override
    protected void onDestroy() {
        // This runs before the base teardown, so leftover ingredients are sent back while
        // topInventory is still in place.
        topInventory.sendEverythingToLinkedInventory();
        super.onDestroy();
    }

    private Reaction getReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                applyCraft();
            }
        };
    }

    private void applyCraft() {
        // An empty inventory gets its own toast, separate from the unknown-recipe case.
        if (topInventory.items.size() == 0) {
            Scenes.toast.show("cauldron_is_empty");
            return;
        }
        AlchemicRecipe recipe = AlchemyWorker.getInstance().detectRecipe(topInventory);
        // A null recipe means the contents match nothing. The method returns before craft, so no
        // items are used.
        if (recipe == null) {
            Scenes.toast.show("what_is_this");
            return;
        }
        topInventory.craft(recipe);
        SoundManager.playSound(SoundType.alert3);
        // The quest goal and statistics are updated only after a successful craft.
        getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.craft_enough_potions);
        StatisticsWorker.getInstance().onPotionBrewed();
    }
}
