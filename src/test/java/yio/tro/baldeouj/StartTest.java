/*
 * Each test takes the shared game from GameTestSupport, resets the UI and opens the main menu. It
 * then taps elements found by key or type and runs frames before checking which scene is visible.
 * Since the game is shared, a setting changed or a scene left open in one test is still there in
 * the next.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.StatisticsButtonElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * The game starts to its main menu, and its buttons lead where they say.
 */
class StartTest {

    YioGdxGame game;


    @BeforeEach
    void openMainMenu() throws InterruptedException {
        game = GameTestSupport.getGame();
        game.applyFullTransitionToUI();
        Scenes.mainMenu.create();
        // Enough frames for the menu to be in place before any test looks at it.
        frames(120);
    }


    @Test
    void mainMenuShowsItsButtons() {
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
        for (String key : new String[]{"tournament", "settings", "exit"}) {
            InterfaceElement button = findByKey(Scenes.mainMenu, key);
            assertNotNull(button, key);
            assertTrue(game.menuControllerYio.visibleElements.contains(button), key);
            // A positive width shows that the button's text was laid out.
            assertTrue(((ButtonYio) button).textContainers.get(0).textList.get(0).width > 0, key);
        }
    }


    @Test
    void settingsButtonOpensSettings() {
        tap(findByKey(Scenes.mainMenu, "settings"));
        frames(60);
        assertTrue(Scenes.settings.isCurrentlyVisible());
        assertFalse(Scenes.mainMenu.isCurrentlyVisible());
    }


    @Test
    void settingsChangeIsKeptAfterTheStatistics() {
        tap(findByKey(Scenes.mainMenu, "settings"));
        frames(60);
        // The setting is read before the tap, so the test works whichever way it was.
        boolean blood = SettingsManager.getInstance().blood;
        CheckButtonYio chkBlood = null;
        StatisticsButtonElement statisticsButton = null;
        for (InterfaceElement element : Scenes.settings.getLocalElementsList()) {
            if (element instanceof StatisticsButtonElement) statisticsButton = (StatisticsButtonElement) element;
            if (!(element instanceof CheckButtonYio)) continue;
            // The check button is found by its translated title, so the lookup follows the current
            // language.
            if (((CheckButtonYio) element).title.string.equals(LanguagesManager.getInstance().getString("blood"))) {
                chkBlood = (CheckButtonYio) element;
            }
        }
        tap(chkBlood);
        tap(statisticsButton);
        frames(60);
        assertTrue(Scenes.statistics.isCurrentlyVisible());

        game.keyDown(Keys.ESCAPE);
        frames(60);
        assertTrue(Scenes.settings.isCurrentlyVisible());
        // Both the check button and the setting must show the flipped value after coming back.
        assertEquals(!blood, chkBlood.isChecked());
        assertEquals(!blood, SettingsManager.getInstance().blood);
    }


    @Test
    void caughtExceptionOpensItsReport() {
        // A modal scene whose move() always throws, so the game catches an exception during
        // render.
        SceneYio failingScene = new ModalSceneYio() {
            @Override
            protected void initialize() {

            }


            @Override
            public void move() {
                throw new IllegalStateException("failing scene");
            }
        };
        SceneYio.updateAllScenes(game.menuControllerYio);
        failingScene.create();
        // render() is called directly, because frames() would throw as soon as exceptionCaught is
        // set.
        for (int i = 0; i < 60; i++) {
            game.render();
        }
        assertTrue(game.exceptionCaught);
        assertTrue(Scenes.exceptionReport.isCurrentlyVisible());
        assertFalse(Scenes.mainMenu.isCurrentlyVisible());
        // Cleared so that the shared game's later frames() calls do not fail.
        game.exceptionCaught = false;
    }
}
