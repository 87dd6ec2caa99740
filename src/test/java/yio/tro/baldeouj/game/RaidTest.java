/*
 * Runs the real game through GameTestSupport and starts a raid from the main menu, with the
 * tutorial off in all but the first test. Most tests then launch one encounter directly through
 * the encounters factory and answer it by tapping its dialog button. After each launch or answer,
 * 120 frames let scenes finish appearing or closing. The tests check what the answer did to the
 * raid's state or to which scenes are visible.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input.Keys;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.OneTimeInfo;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.ArMagicManager;
import yio.tro.baldeouj.menu.elements.arena.ArMagicSegment;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.PointYio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * The first press of play starts a raid: the level is built and the game runs under its overlay.
 * A shown encounter holds off the pause menu only until it is answered.
 */
class RaidTest {

    @Test
    void playStartsARaid() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        GameTestSupport.startRaidFromMainMenu();

        assertNotNull(game.gameController.objectsLayer);
        assertEquals(GameMode.skirmish, game.gameController.gameMode);
        // After the raid starts, the game isn't paused, its view covers the screen and the first
        // launch is marked as done.
        assertFalse(game.gamePaused);
        assertTrue(game.gameView.coversAllScreen());
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertTrue(OneTimeInfo.getInstance().firstLaunchPerformed);
    }


    @Test
    void escapePausesOnceTheEncounterIsClosed() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();

        // Launched directly, so the test doesn't have to wait for this encounter to come up in the
        // raid.
        game.gameController.objectsLayer.encountersManager.factory.create(EncounterType.confirm_exit_raid).launch();
        frames(120);
        // Escape while the encounter is showing leaves the encounter up and opens no pause menu.
        game.keyDown(Keys.ESCAPE);
        frames(60);
        assertTrue(Scenes.encounter.isCurrentlyVisible());
        assertFalse(Scenes.skirmishPauseMenu.isCurrentlyVisible());

        // Cancel closes the encounter, and the next escape opens the pause menu.
        GameTestSupport.tapDialogButton(Scenes.encounter, "cancel");
        frames(120);
        game.keyDown(Keys.ESCAPE);
        frames(60);
        assertTrue(Scenes.skirmishPauseMenu.isCurrentlyVisible());

        // Resume hides the pause menu, brings back the overlay and unpauses the game.
        tap(findByKey(Scenes.skirmishPauseMenu, "resume"));
        frames(120);
        assertFalse(Scenes.skirmishPauseMenu.isCurrentlyVisible());
        assertTrue(Scenes.simulationOverlay.isCurrentlyVisible());
        assertFalse(game.gamePaused);
    }


    @Test
    void prophecyComesOnlyWhenTheCaveIsExplored() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        ArrayList<Prophecy> prophecies = game.gameController.objectsLayer.propheciesManager.prophecies;
        // The number of prophecies before the cave, to compare against.
        int quantity = prophecies.size();

        game.gameController.objectsLayer.encountersManager.factory.create(EncounterType.prophetic_cave).launch();
        frames(120);
        // Ignoring the cave adds no prophecy.
        GameTestSupport.tapDialogButton(Scenes.encounter, "ignore");
        frames(120);
        assertEquals(quantity, prophecies.size());

        game.gameController.objectsLayer.encountersManager.factory.create(EncounterType.prophetic_cave).launch();
        frames(120);
        // Exploring it adds exactly one.
        GameTestSupport.tapDialogButton(Scenes.encounter, "explore");
        frames(120);
        assertEquals(quantity + 1, prophecies.size());
    }


    @Test
    void fuelGivenToAStrandedShipLeavesTheSubmarine() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        ObjectsLayer objectsLayer = game.gameController.objectsLayer;
        int fuel = objectsLayer.protagonistManager.countItems(ItemType.fuel);

        objectsLayer.encountersManager.factory.create(EncounterType.ran_out_of_fuel).launch();
        frames(120);
        // The button is found by its label, the translated text plus " (3)", and that answer costs
        // three fuel.
        GameTestSupport.tapDialogButton(Scenes.encounter, LanguagesManager.getInstance().getString("give_fuel") + " (3)");
        frames(120);
        assertEquals(fuel - 3, objectsLayer.protagonistManager.countItems(ItemType.fuel));
    }


    /**
     * With only items that can't be taken, agreeing to the inspection takes nothing, and a won
     * fight still hands out its reward.
     */
    @Test
    void fireInspectionFightWonAfterNothingWasTakenGivesItsReward() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        ObjectsLayer objectsLayer = game.gameController.objectsLayer;
        // Keeps only fuel and capsules, the items the inspection can't take.
        objectsLayer.protagonistManager.items.removeIf(item -> item.type != ItemType.fuel && item.type != ItemType.capsule);

        objectsLayer.encountersManager.factory.create(EncounterType.fire_inspection).launch();
        frames(120);
        GameTestSupport.tapDialogButton(Scenes.encounter, "agree");
        frames(120);
        // After agreeing, the fight answer opens the arena.
        GameTestSupport.tapDialogButton(Scenes.encounter, "fight");
        frames(120);
        assertTrue(Scenes.arena.isCurrentlyVisible());

        // Runs the arena's victory reaction directly instead of playing the fight.
        Scenes.arena.arenaUiElement.parameters.victoryReaction.perform(game.menuControllerYio);
        frames(120);
        // Winning brings up the reward scene even though nothing was taken.
        assertTrue(Scenes.receiveReward.isCurrentlyVisible());
    }


    /**
     * A magic line of a team other than red keeps its width until it fades, then only thins.
     */
    @Test
    void magicLineOnlyThinsAsItFades() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        // Choosing to fight in this encounter opens the arena that holds the magic manager.
        game.gameController.objectsLayer.encountersManager.factory.create(EncounterType.ran_out_of_fuel).launch();
        frames(120);
        GameTestSupport.tapDialogButton(Scenes.encounter, "fight");
        frames(120);
        ArMagicManager magicManager = Scenes.arena.arenaUiElement.magicManager;

        PointYio start = new PointYio();
        PointYio finish = new PointYio();
        start.set(100, 300);
        finish.set(300, 300);
        magicManager.spawnMagicLine(start, finish, TeamColor.yellow);
        // The new segment is the last one in the list.
        ArMagicSegment segment = magicManager.segments.get(magicManager.segments.size() - 1);
        frames(1);
        // The width after one frame is the baseline.
        float width = segment.line.thickness;
        for (int i = 0; i < 60; i++) {
            frames(1);
            // For 60 frames the line may keep its width or get thinner, but never gets wider.
            assertTrue(segment.line.thickness <= width);
        }
    }
}
