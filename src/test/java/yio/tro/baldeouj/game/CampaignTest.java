/*
 * Drives the shared game through GameTestSupport's key presses, taps and frame steps. A level
 * rectangle is looked up in the campaign list and tapped at its center. The session that follows
 * is checked by assertLevelIsPlayed both before and after a restart from the pause menu. The
 * ObjectsLayer reference kept in between proves that the restart built a new level rather than
 * going on with the old one.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CciInnerItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * The first campaign level, chosen in the campaign list, is generated and played in campaign
 * mode; its pause menu restarts it.
 */
class CampaignTest {

    @Test
    void firstLevelLoadsAndRestarts() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        // Tutorial off keeps tutorial dialogs from covering the list or holding back the pause
        // menu.
        SettingsManager.getInstance().tutorial = false;
        game.keyDown(Keys.X);
        frames(120);
        RectangleYio level = findLevel(0);
        tap(level.x + level.width / 2, level.y + level.height / 2);
        frames(300);
        // Kept so that after the restart assertNotSame can show the layer was rebuilt.
        ObjectsLayer objectsLayer = game.gameController.objectsLayer;
        assertLevelIsPlayed(game);

        // ESCAPE may need several presses before the pause menu shows, so it is sent up to ten
        // times, 60 frames apart; if none works, the assert after the loop fails.
        for (int i = 0; i < 10 && !Scenes.defaultPauseMenu.isCurrentlyVisible(); i++) {
            game.keyDown(Keys.ESCAPE);
            frames(60);
        }
        assertTrue(Scenes.defaultPauseMenu.isCurrentlyVisible());
        tap(findByKey(Scenes.defaultPauseMenu, "restart"));
        frames(120);
        // Element 3 is tapped as the confirming button, the same index MenuFrameworkTest uses for
        // yes in a confirmation scene; a change in that scene's element order breaks this tap.
        tap(Scenes.confirmRestart.getLocalElementsList().get(3));
        frames(300);
        assertNotSame(objectsLayer, game.gameController.objectsLayer);
        assertLevelIsPlayed(game);
    }


    /**
     * Shared by both phases, so the restarted level must meet the same conditions as the first:
     * still level 0 in campaign mode, with the protagonist standing on a node of the built graph.
     */
    private void assertLevelIsPlayed(YioGdxGame game) {
        assertEquals(GameMode.campaign, game.gameController.gameMode);
        assertEquals(0, game.gameController.objectsLayer.progressDataStorage.levelIndex);
        assertFalse(game.gameController.objectsLayer.worldGraphManager.nodes.isEmpty());
        assertTrue(game.gameController.objectsLayer.worldGraphManager.nodes.contains(game.gameController.objectsLayer.protagonistManager.currentNode));
        assertFalse(game.gamePaused);
        assertFalse(game.exceptionCaught);
    }


    /**
     * Scans every campaign item's inner items for the level index and returns that cell's
     * selection rectangle, in the coordinates tap takes. Other item kinds in the list are skipped,
     * and a missing index fails the test instead of returning null.
     */
    private RectangleYio findLevel(int index) {
        for (AbstractCustomListItem item : Scenes.campaign.customizableListYio.items) {
            if (!(item instanceof CampaignCustomItem)) continue;
            for (CciInnerItem innerItem : ((CampaignCustomItem) item).innerItems) {
                if (innerItem.levelIndex == index) return innerItem.selectionPosition;
            }
        }
        throw new AssertionError("no level " + index);
    }
}
