/*
 * Base for instant arena tests: it plays a whole battle inside one call by stepping the arena
 * element's update in a loop. performBattle creates and initializes the arena scene, runs its
 * opening animation to the end, starts the battle, then advances it frame by frame until it ends
 * or a frame limit is reached. Finally it switches to the debug tests scene and returns the
 * results.
 */
package yio.tro.baldeouj.game.tests;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.scenes.Scenes;

public abstract class AbstractArenaTest extends AbstractTest{


    @Override
    public boolean isInstant() {
        return true;
    }


    protected ArBattleResults performBattle(ArParameters arParameters, int limitSeconds) {
        Scenes.arena.create();
        Scenes.arena.init(arParameters);

        ArenaUiElement arenaUiElement = Scenes.arena.arenaUiElement;
        // Spins until the appearance factor reaches 1, so the start request is only issued once
        // the element has fully appeared.
        while (arenaUiElement.getFactor().getValue() < 1) {
            arenaUiElement.moveElement();
        }

        arenaUiElement.onStartRequested();
        int i;
        // Turns seconds into frames with the detected refresh rate; e.g. 60 seconds at 60 Hz gives
        // a limit of 3600 frames.
        int limitFrames = limitSeconds * RefreshRateDetector.getInstance().refreshRate;
        for (i = 0; !arenaUiElement.battleEnded && i < limitFrames; i++) {
            arenaUiElement.moveElement();
        }
        // battle ran out of time: counted as a draw
        if (i == limitFrames) {
            arenaUiElement.results.winner = 2;
        }

        Scenes.debugTests.create();
        return arenaUiElement.results;
    }


    protected ArrayList<Variation> generateRandomTeam(int quantity) {
        VariationsStorage variationsStorage = VariationsStorage.getInstance();
        return variationsStorage.generateTeamByQuantity(quantity);
    }


    protected ArenaUiElement getArenaUiElement() {
        return Scenes.arena.arenaUiElement;
    }
}
