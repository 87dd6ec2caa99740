/*
 * Generates a whole level: red zones inside the level bounds, then the graph, protagonist, node
 * data, adventurers, rocks and persons, followed by onWorldGenerated notifications. The
 * protagonist step needs the typed graph, since spawn candidates must be encounter nodes.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class LevelGenerator extends AbstractGenWorker {

    public LevelGenerator(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    @Override
    public void apply(GenParameters genParameters) {
        RedZonesWorker.getInstance().generate(objectsLayer.gameController.sizeManager.levelBounds, genParameters.random);
        new GraphGenerator(objectsLayer).apply(genParameters);
        new GenProtagonistWorker(objectsLayer).apply(genParameters);
        new GenNodeDataWorker(objectsLayer).apply(genParameters);
        new GenAdventurersWorker(objectsLayer).apply(genParameters);
        objectsLayer.worldGraphManager.spawnRocks(genParameters.random);
        objectsLayer.personsManager.generate();

        // The notifications run last, so they see the finished world.
        objectsLayer.worldGraphManager.onWorldGenerated();
        objectsLayer.protagonistManager.onWorldGenerated();
    }
}
