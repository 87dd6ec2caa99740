/*
 * Base for one world-generation step: it holds the shared objects layer, and each subclass
 * performs its step in apply.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public abstract class AbstractGenWorker {

    ObjectsLayer objectsLayer;


    public AbstractGenWorker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
    }


    public abstract void apply(GenParameters parameters);
}
