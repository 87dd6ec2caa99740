/*
 * Holds an object pool of Passive instances, created with a null external list. The createObject
 * method builds a new Passive whenever the pool needs one. Nothing else in this class reads the
 * pool.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.game.general.drones.Passive;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArPoolsWorker {

    ArenaUiElement arenaUiElement;
    ObjectPoolYio<Passive> poolPassive;


    public ArPoolsWorker(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;

        initPools();
    }


    private void initPools() {
        poolPassive = new ObjectPoolYio<Passive>(null) {
            @Override
            public Passive createObject() {
                return new Passive();
            }
        };
    }


}
