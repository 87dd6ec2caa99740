/*
 * Jitters node positions: each node with at most three neighbours is moved a random distance, up
 * to 20% of the average link distance, in a uniformly random direction. The node is then clamped
 * back inside the level bounds.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.Random;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class GenGraphShaker extends AbstractGenWorker {

    GenParameters parameters;
    Random random;


    public GenGraphShaker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        parameters = null;
        random = null;
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;

        float maxDist = 0.2f * parameters.averageLinkDistance;

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.adjacentNodes.size() > 3) continue;

            // The angle is uniform over a full turn, and the distance is uniform in [0, maxDist);
            // with averageLinkDistance 1, a node moves less than 0.2.
            node.position.center.relocateRadial(maxDist * random.nextDouble(), 2 * Math.PI * random.nextDouble());
            applyBounds(node);
        }
    }


    void applyBounds(Node node) {
        RectangleYio bounds = objectsLayer.gameController.sizeManager.levelBounds;
        PointYio point = node.position.center;

        // Clamps each coordinate to the rectangle edges; for example, x=-0.1 with bounds.x=0
        // becomes 0.
        if (point.x < bounds.x) point.x = bounds.x;
        if (point.x > bounds.x + bounds.width) point.x = bounds.x + bounds.width;
        if (point.y < bounds.y) point.y = bounds.y;
        if (point.y > bounds.y + bounds.height) point.y = bounds.y + bounds.height;
    }

}
