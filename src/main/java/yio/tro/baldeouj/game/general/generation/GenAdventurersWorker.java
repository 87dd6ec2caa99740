/*
 * Generation step that ignores its parameters and asks the adventurers manager to spawn twenty
 * random adventurers.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class GenAdventurersWorker extends AbstractGenWorker {

    public GenAdventurersWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    @Override
    public void apply(GenParameters parameters) {
        objectsLayer.adventurersManager.spawnRandomAdventurers(20);
    }
}
