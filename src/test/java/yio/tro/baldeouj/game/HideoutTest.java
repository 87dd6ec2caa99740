/*
 * Ends a raid by launching the exit encounter and choosing to leave, which must land on the
 * hideout's junkyard tab. From there it taps each tab icon in turn and returns to the raid tab. It
 * then starts the next raid through the start button and its confirm panel. The scene on screen is
 * tracked because icons are looked up in it. closeHint dismisses a message dialog that may appear
 * after any switch.
 */
package yio.tro.baldeouj.game;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutTabsElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * A raid left through the exit encounter ends in the hideout, whose tabs each open their scene,
 * and the raid tab's start button begins the next raid.
 */
class HideoutTest {

    @Test
    void hideoutTabsLeadToTheNextRaid() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();

        // Launched straight from the factory, so the flow doesn't depend on the map reaching an
        // exit.
        game.gameController.objectsLayer.encountersManager.factory.create(EncounterType.confirm_exit_raid).launch();
        frames(120);
        GameTestSupport.tapDialogButton(Scenes.encounter, "exit_raid");
        frames(300);
        closeHint();
        assertTrue(Scenes.hideoutJunkyard.isCurrentlyVisible());

        // The arrays are parallel: tabs[i] must open tabScenes[i]. Ending on junkyard also checks
        // that a tab can switch back to the scene shown first.
        SceneYio[] tabScenes = {Scenes.hideoutMarket, Scenes.hideoutGoals, Scenes.hideoutRaid, Scenes.hideoutJunkyard};
        HideoutTabType[] tabs = {HideoutTabType.market, HideoutTabType.goals, HideoutTabType.raid, HideoutTabType.junkyard};
        SceneYio current = Scenes.hideoutJunkyard;
        for (int i = 0; i < tabs.length; i++) {
            tapIcon(current, tabs[i]);
            frames(120);
            closeHint();
            assertTrue(tabScenes[i].isCurrentlyVisible(), tabs[i].name());
            current = tabScenes[i];
        }

        tapIcon(current, HideoutTabType.raid);
        frames(120);
        closeHint();
        // Element 0 of the start-button scene and element 1 of the confirm panel are chosen by
        // position, so reordering either scene's elements breaks these taps.
        tap(Scenes.hideoutStartButton.getLocalElementsList().get(0));
        frames(120);
        tap(Scenes.hideoutConfirmPanel.getLocalElementsList().get(1));
        frames(300);
        assertFalse(Scenes.hideoutRaid.isCurrentlyVisible());
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertFalse(game.gamePaused);
    }


    /**
     * Does nothing when no message dialog is up; otherwise taps a fixed point near the left edge
     * and waits 120 frames for the dialog to close.
     */
    private void closeHint() {
        if (!Scenes.messageDialog.isCurrentlyVisible()) return;
        tap(10, 700);
        frames(120);
    }


    /**
     * Finds the scene's tab bar and taps the center of the icon at the tab type's ordinal, so icon
     * order must follow HideoutTabType's declaration order. A scene with no tab bar fails the
     * test.
     */
    private void tapIcon(SceneYio sceneYio, HideoutTabType tabType) {
        for (InterfaceElement element : sceneYio.getLocalElementsList()) {
            if (!(element instanceof HideoutTabsElement)) continue;
            RectangleYio position = ((HideoutTabsElement) element).icons.get(tabType.ordinal()).position;
            tap(position.x + position.width / 2, position.y + position.height / 2);
            return;
        }
        throw new AssertionError("no tabs in " + sceneYio);
    }
}
