/*
 * Starts a raid, opens the fishing dialog directly and plays the harpoon mini game by tapping fish
 * inside the field until the score rises. It then taps outside the field to close it and checks
 * that the reward screen offers raw fish in the amount scored. Finally it taps the reward buttons,
 * so the protagonist's fish count must grow by exactly that score.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MfFish;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeFishingElement;
import yio.tro.baldeouj.menu.elements.inventory.DpButtonElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * At a fishing spot the harpoon game catches fish; a tap outside its field closes it on the
 * reward screen, and taking the reward puts the fish in the inventory.
 */
class FishingTest {

    @Test
    void catchIsRewardedAfterATapOutside() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        // Counted before fishing so the final check compares a difference, not a total that
        // depends on the starting items.
        int fishBefore = game.gameController.objectsLayer.protagonistManager.countItems(ItemType.raw_fish);
        // Marked uninitialized before create so the dialog is built again on the shared game, and
        // opened without walking to a spot.
        Scenes.fishingSpotDialog.tagAsNotInitialized();
        Scenes.fishingSpotDialog.create();
        frames(120);
        GameTestSupport.tapDialogButton(Scenes.fishingSpotDialog, "go_fishing");
        frames(120);
        assertTrue(Scenes.mgeFishing.isCurrentlyVisible());

        MgeFishingElement fishing = (MgeFishingElement) Scenes.mgeFishing.mgElement;
        // Fish move, so each round taps the first fish whose center lies inside the field, then
        // waits 120 frames. The loop stops at the first point scored or after 50 rounds, and the
        // assert below fails if nothing was scored.
        for (int i = 0; i < 50 && fishing.score == 0; i++) {
            for (MfFish fish : fishing.fishList) {
                if (!fishing.localPosition.isPointInside(fish.position.center)) continue;
                tap(fish.position.center.x, fish.position.center.y);
                break;
            }
            frames(120);
        }
        int score = fishing.score;
        assertTrue(score > 0);

        // Horizontally centered and one tenth of the screen height beyond the field's y plus
        // height, so the tap lands outside the field.
        tap(GameTestSupport.WIDTH / 2f, fishing.localPosition.y + fishing.localPosition.height + 0.1f * GameTestSupport.HEIGHT);
        frames(120);
        assertFalse(Scenes.mgeFishing.isCurrentlyVisible());
        assertTrue(Scenes.receiveReward.isCurrentlyVisible());
        // The first reward item is taken as the whole catch: its stack must equal the score.
        InventoryItem reward = Scenes.receiveReward.topInventory.items.get(0);
        assertEquals(ItemType.raw_fish, reward.getType());
        assertEquals(score, reward.data.stack);

        // Every DpButtonElement on the reward screen is tapped, without picking out which one
        // takes the reward; the ESCAPE afterwards closes the screen.
        for (InterfaceElement element : Scenes.receiveReward.getLocalElementsList()) {
            if (element instanceof DpButtonElement) tap(element);
        }
        frames(60);
        game.keyDown(Keys.ESCAPE);
        frames(120);
        assertFalse(Scenes.receiveReward.isCurrentlyVisible());
        assertEquals(fishBefore + score, game.gameController.objectsLayer.protagonistManager.countItems(ItemType.raw_fish));
    }
}
