/*
 * Trigger satisfied while the lock pick scene is visible; its one action shows the lock pick
 * message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigLockPick extends SmTrigger{
    @Override
    public boolean check() {
        return Scenes.mgeLockPick.isCurrentlyVisible();
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_lock_pick")
        };
    }
}
