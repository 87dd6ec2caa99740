/*
 * Fires when health is exactly 0 while the encounter scene is still shown, and queues the
 * tut_death message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.menu.scenes.Scenes;

public class TrigDeath extends SmTrigger{

    @Override
    public boolean check() {
        if (objectsLayer.protagonistManager.hp != 0) return false;
        if (!Scenes.encounter.isCurrentlyVisible()) return false;
        return true;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[] {
                getShowMessageAction("tut_death")
        };
    }
}
