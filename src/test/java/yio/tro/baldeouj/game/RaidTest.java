package yio.tro.baldeouj.game;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.OneTimeInfo;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The first press of play starts a raid: the level is built and the game runs under its overlay.
 */
class RaidTest {

    @Test
    void playStartsARaid() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        GameTestSupport.startRaidFromMainMenu();

        assertNotNull(game.gameController.objectsLayer);
        assertEquals(GameMode.skirmish, game.gameController.gameMode);
        assertFalse(game.gamePaused);
        assertTrue(game.gameView.coversAllScreen());
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertTrue(OneTimeInfo.getInstance().firstLaunchPerformed);
    }
}
