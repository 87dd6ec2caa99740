/*
 * Fires once the arena setup scene is visible and queues only the tut_arena_setup message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigArenaSetup extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.setupArena.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_arena_setup"),
        };
    }
}
