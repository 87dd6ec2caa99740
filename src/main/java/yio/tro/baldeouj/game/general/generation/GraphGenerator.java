/*
 * Builds the world graph by running the generation workers in a fixed order on the shared
 * ObjectsLayer, each working on the state the previous ones left. Node types are assigned only
 * after the shaping passes and updateLinks, visual styles after typing, and war pairs are updated
 * last.
 */
package yio.tro.baldeouj.game.general.generation;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class GraphGenerator extends AbstractGenWorker {


    public GraphGenerator(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    @Override
    public void apply(GenParameters genParameters) {
        new GenBasicGraphWorker(objectsLayer).apply(genParameters);
        new GenCountriesWorker(objectsLayer).apply(genParameters);
        new GenBordersWorker(objectsLayer).apply(genParameters);
        new GenGraphReducer(objectsLayer).apply(genParameters);
        new GenGraphShaker(objectsLayer).apply(genParameters);
        new GenGraphBoundsWorker(objectsLayer).apply(genParameters);

        objectsLayer.worldGraphManager.updateLinks();

        new GenNodeTypesWorker(objectsLayer).apply(genParameters);

        new GenLogistics(objectsLayer).apply(genParameters);
        new GenVisualizationsWorker(objectsLayer).apply(genParameters);

        objectsLayer.warsManager.updatePairs();
    }
}
