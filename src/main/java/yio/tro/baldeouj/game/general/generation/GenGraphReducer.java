/*
 * Thins the generated graph by deleting well-connected nodes, then adds a few links between nearby
 * dead ends. apply first removes every eligible node with 5 to 9 neighbours, then nodes with 4
 * neighbours with an 80% chance and nodes with 3 with a 34% chance. A deletion happens only if
 * GenGraphConnectednessChecker says neither the whole graph nor the node's country would split.
 * Checkpoints and fence holes are never removed. Finally, increaseConnectedness joins same-country
 * dead ends that are close in space but far apart along the graph.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.PathFinder;

public class GenGraphReducer extends AbstractGenWorker {

    GenParameters parameters;
    Random random;
    private GenGraphConnectednessChecker connectednessChecker;
    ArrayList<Node> deadEnds;
    PathFinder pathFinder;


    public GenGraphReducer(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        parameters = null;
        random = null;
        connectednessChecker = new GenGraphConnectednessChecker(objectsLayer);
        deadEnds = new ArrayList<>();
        pathFinder = new PathFinder(objectsLayer);
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;

        for (int i = 5; i < 10; i++) {
            cut(i, 0);
        }

        // probability is the chance of keeping a node, so 0.2 deletes about 80% of eligible
        // 4-neighbour nodes and 0.66 about 34% of 3-neighbour ones.
        cut(4, 0.2);
        cut(3, 0.66);

        increaseConnectedness();
    }


    private void increaseConnectedness() {
        updateDeadEnds();

        for (int i = 0; i < deadEnds.size(); i++) {
            Node node1 = deadEnds.get(i);

            for (int j = i + 1; j < deadEnds.size(); j++) {
                Node node2 = deadEnds.get(j);

                if (node1.countryId != node2.countryId) continue;
                // deadEnds is built once, so these checks drop a node that has gained a second
                // neighbour from a link made earlier in this loop.
                if (node1.adjacentNodes.size() > 1) continue;
                if (node2.adjacentNodes.size() > 1) continue;
                // Nodes must be within 1.4 average link distances of each other, and the path the
                // PathFinder returns between them must hold at least 12 entries.
                if (node1.position.center.distanceTo(node2.position.center) > 1.4f * parameters.averageLinkDistance) continue;
                if (measurePath(node1, node2) < 12) continue;

                Node.link(node1, node2);
            }
        }

    }


    int measurePath(Node a, Node b) {
        return pathFinder.findWay(a, b).size();
    }


    private void updateDeadEnds() {
        deadEnds.clear();

        for (Node node : getNodes()) {
            if (node.adjacentNodes.size() > 1) continue;
            deadEnds.add(node);
        }
    }


    void cut(int nodeSizeCondition, double probability) {
        for (int i = getNodes().size() - 1; i >= 0; i--) {
            Node node = getNodes().get(i);
            if (node.adjacentNodes.size() != nodeSizeCondition) continue;
            if (node.type == NodeType.checkpoint) continue;
            if (node.type == NodeType.hole_in_the_fence) continue;
            // With probability 0, nextDouble is never below it, so every node passing the checks
            // above is considered for deletion.
            if (random.nextDouble() < probability) continue;

            if (!connectednessChecker.canNodeBeSafelyDeleted(node)) continue;

            objectsLayer.worldGraphManager.deleteNode(node);
        }
    }


    private ArrayList<Node> getNodes() {
        return objectsLayer.worldGraphManager.nodes;
    }

}
