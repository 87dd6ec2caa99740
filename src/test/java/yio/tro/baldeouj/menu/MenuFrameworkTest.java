/*
 * Exercises the menu layer of the shared game. It covers scene create and destroy, how taps are
 * routed to buttons, and modal and confirmation scenes built as anonymous subclasses in each test.
 * Every test starts from the main menu set up by openMainMenu. Presses are counted through
 * reactions from getCountingReaction, which also close the focused modal scene, so a tapped
 * confirmation disappears.
 */
package yio.tro.baldeouj.menu;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * Scenes show and hide their elements, buttons take taps that fall on them, a modal scene stands
 * between a tap and the scenes under it, and a confirmation acts only on yes.
 */
class MenuFrameworkTest {

    /**
     * The game, with yesCount and noCount reset before each test and written only by that test's
     * counting reactions.
     */
    YioGdxGame game;
    int yesCount;
    int noCount;


    @BeforeEach
    void openMainMenu() throws InterruptedException {
        game = GameTestSupport.getGame();
        // Runs before the main menu is created, so each test starts from that menu whatever the
        // previous test left on screen.
        game.applyFullTransitionToUI();
        Scenes.mainMenu.create();
        frames(120);
        yesCount = 0;
        noCount = 0;
    }


    @Test
    void sceneShowsAndHidesItsElements() {
        Scenes.community.create();
        frames(120);
        for (InterfaceElement element : Scenes.community.getLocalElementsList()) {
            // A factor of 1 within 0.001 means each element has finished appearing after 120
            // frames.
            assertEquals(1, element.getFactor().getValue(), 0.001);
            assertTrue(game.menuControllerYio.visibleElements.contains(element));
        }

        Scenes.community.destroy();
        frames(120);
        assertFalse(Scenes.community.isCurrentlyVisible());
        // Elements stay in the scene's local list after destroy; only their visibility and the
        // controller's visible set change.
        for (InterfaceElement element : Scenes.community.getLocalElementsList()) {
            assertFalse(element.isVisible());
            assertFalse(game.menuControllerYio.visibleElements.contains(element));
        }
    }


    @Test
    void buttonTakesTapsOnItOnly() {
        SceneYio scene = new ModalSceneYio() {
            @Override
            protected void initialize() {
                uiFactory.getButton()
                        .setSize(0.5, 0.1)
                        .centerHorizontal()
                        .centerVertical()
                        .setKey("counter")
                        .setReaction(getCountingReaction(true));
            }
        };
        // A scene built after the game has started goes through updateAllScenes before its first
        // create; each anonymous scene here does this.
        SceneYio.updateAllScenes(game.menuControllerYio);
        scene.create();
        frames(120);
        ButtonYio button = (ButtonYio) findByKey(scene, "counter");

        tap(button);
        frames(5);
        assertEquals(1, yesCount);

        // 20 pixels left of the button's left edge at its mid height, so the tap misses the button
        // and the count stays at 1.
        tap(button.getViewPosition().x - 20, button.getViewPosition().y + button.getViewPosition().height / 2);
        frames(5);
        assertEquals(1, yesCount);
        scene.destroy();
    }


    @Test
    void modalSceneTakesTapsBeforeScenesUnderIt() {
        SceneYio scene = new ModalSceneYio() {
            @Override
            protected void initialize() {
                createDarken();
                createCloseButton();
                createDefaultPanel(0.1);
            }
        };
        SceneYio.updateAllScenes(game.menuControllerYio);
        scene.create();
        frames(120);

        // The settings button lies under the modal scene. Settings stays closed, so the tap went
        // to the modal scene, which is no longer visible, rather than to the menu.
        tap(findByKey(Scenes.mainMenu, "settings"));
        frames(60);
        assertFalse(Scenes.settings.isCurrentlyVisible());
        assertFalse(scene.isCurrentlyVisible());
        assertTrue(Scenes.mainMenu.isCurrentlyVisible());
    }


    @Test
    void confirmationActsOnlyOnYes() {
        AbstractConfirmationScene scene = new AbstractConfirmationScene() {
            @Override
            protected Reaction getYesReaction() {
                return getCountingReaction(true);
            }


            @Override
            protected Reaction getNoReaction() {
                return getCountingReaction(false);
            }


            @Override
            protected String getQuestionKey() {
                return "confirm_surrender";
            }
        };
        SceneYio.updateAllScenes(game.menuControllerYio);
        scene.create();
        frames(120);
        // Elements 3 and 4 are taken as yes and no by their position in the confirmation's element
        // list.
        InterfaceElement yesButton = scene.getLocalElementsList().get(3);
        InterfaceElement noButton = scene.getLocalElementsList().get(4);

        // No is tapped, the scene is reopened, and a tap far from its buttons also counts as no,
        // so noCount reaches 2 while yesCount stays 0.
        tap(noButton);
        frames(60);
        scene.create();
        frames(120);
        tap(10, 10);
        frames(60);
        assertEquals(0, yesCount);
        assertEquals(2, noCount);

        scene.create();
        frames(120);
        // The element reference taken after the first create still works after reopening.
        tap(yesButton);
        frames(60);
        assertEquals(1, yesCount);
        assertFalse(scene.isCurrentlyVisible());
    }


    /**
     * Returns a reaction that raises yesCount or noCount by the flag, then destroys the focused
     * scene if it is modal. That destroy is what closes the scenes here after a tap; a non-modal
     * focus stays.
     */
    Reaction getCountingReaction(boolean yes) {
        return new Reaction() {
            @Override
            protected void apply() {
                if (yes) {
                    yesCount++;
                } else {
                    noCount++;
                }
                if (menuControllerYio.getFocusScene() instanceof ModalSceneYio) {
                    menuControllerYio.getFocusScene().destroy();
                }
            }
        };
    }
}
