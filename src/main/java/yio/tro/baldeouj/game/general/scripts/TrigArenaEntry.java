/*
 * Fires the first time the arena enemies info scene is visible and queues a single message,
 * tut_arena_entry.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigArenaEntry extends SmTrigger{

    @Override
    public boolean check() {
        return Scenes.enemiesInfoArena.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_arena_entry"),
        };
    }
}
