/*
 * Repeatedly deletes dead-end nodes that lie within one average link distance of the level bounds,
 * until none are left. apply stores the parameters and then loops on tryToCutDeadEndNearBounds.
 * Each pass scans the world graph's node list from the start, deletes the first qualifying node
 * and reports whether it deleted one. The loop therefore stops on the first pass that finds
 * nothing, rescanning the changed list after every deletion.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.Random;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class GenGraphBoundsWorker extends AbstractGenWorker {

    GenParameters parameters;
    Random random;


    public GenGraphBoundsWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        parameters = null;
        random = null;
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;
        while (tryToCutDeadEndNearBounds());
    }


    boolean tryToCutDeadEndNearBounds() {
        Node nodeNearBounds = findDeadEndNearLevelBounds();
        if (nodeNearBounds == null) return false;

        objectsLayer.worldGraphManager.deleteNode(nodeNearBounds);

        return true;
    }


    Node findDeadEndNearLevelBounds() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            // A node with zero or one neighbour counts as a dead end, so isolated nodes qualify
            // too.
            if (node.adjacentNodes.size() > 1) continue;
            if (!isNearBounds(node)) continue;
            return node;
        }

        return null;
    }


    /**
     * Tests for a band one average link distance wide inside each edge; with bounds x=0, width=10
     * and linkDist=1, a node is near when x<1 or x>9, and likewise for y.
     */
    boolean isNearBounds(Node node) {
        RectangleYio bounds = objectsLayer.gameController.sizeManager.levelBounds;
        PointYio point = node.position.center;
        float linkDist = parameters.averageLinkDistance;

        if (point.x < bounds.x + linkDist) return true;
        if (point.x > bounds.x + bounds.width - linkDist) return true;
        if (point.y < bounds.y + linkDist) return true;
        if (point.y > bounds.y + bounds.height - linkDist) return true;

        return false;
    }

}
