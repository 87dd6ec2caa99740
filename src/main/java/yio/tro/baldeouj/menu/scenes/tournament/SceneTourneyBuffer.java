/*
 * Waits on a green background for the arena element to fade out, then requests the next tournament
 * round once per appearance: onAppear arms the ready flag and move uses it up.
 */
package yio.tro.baldeouj.menu.scenes.tournament;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneTourneyBuffer extends SceneYio {


    boolean ready;


    @Override
    public BackgroundYio getBackgroundValue() {
        return BackgroundYio.green;
    }


    @Override
    protected void onAppear() {
        super.onAppear();

        ready = true;
    }


    @Override
    public void move() {
        super.move();

        if (!ready) return;
        if (Scenes.arena.arenaUiElement.getFactor().getValue() > 0) return;

        // Cleared before the call so later frames don't request another round.
        ready = false;
        menuControllerYio.tournamentWorker.onNextRoundRequested();
    }


    @Override
    protected void initialize() {

    }
}
