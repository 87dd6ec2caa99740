/*
 * A poolable timed effect on a drone, holding its type and the arena internal time at which it
 * becomes removable.
 */
package yio.tro.baldeouj.game.general.drones;

import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class Passive implements ReusableYio {

    public PassiveType type;
    public long deathTime;


    @Override
    public void reset() {
        type = null;
        deathTime = 0;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return ArenaUiElement.internalTime >= deathTime;
    }
}
