/*
 * Sets link visual styles in three passes. Highways: for each country it counts how often links
 * lie on paths from random nodes to their farthest peer and gives style 1 to the busiest. Borders:
 * each cross-country link gets style 2 or 3. Random: about a quarter of links still at index 0 get
 * style 2 or 4. Order matters: the border pass overwrites highway styles on cross-country links,
 * and the random pass only touches untouched links.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Link;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.PathFinder;

public class GenVisualizationsWorker extends AbstractGenWorker {

    private GenParameters genParameters;
    ArrayList<Node> nodes;
    ArrayList<Node> way;
    PathFinder pathFinder;
    int[] randomVisIds;


    public GenVisualizationsWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        nodes = new ArrayList<>();
        way = new ArrayList<>();
        pathFinder = new PathFinder(objectsLayer);
        // Picked uniformly, so style 4 is twice as likely as style 2.
        randomVisIds = new int[]{2, 4, 4};
    }


    @Override
    public void apply(GenParameters genParameters) {
        this.genParameters = genParameters;

        makeHighways();
        makeBorders();
        makeRandomStuff();
    }


    private void makeRandomStuff() {
        for (Link link : getLinks()) {
            if (link.visualization.getVisualIndex() != 0) continue;
            // Roughly one in four eligible links is restyled.
            if (genParameters.random.nextFloat() > 0.25f) continue;

            link.initVisualization(randomVisIds[genParameters.random.nextInt(randomVisIds.length)]);
        }
    }


    private ArrayList<Link> getLinks() {
        return objectsLayer.worldGraphManager.links;
    }


    private void makeBorders() {

        for (Link link : getLinks()) {
            if (link.node1.countryId == link.node2.countryId) continue;
            // 20% of border links get style 2, the rest style 3.
            link.initVisualization(genParameters.random.nextFloat() < 0.2f ? 2 : 3);
        }

    }


    private void makeHighways() {
        for (int i = 0; i < genParameters.countriesQuantity; i++) {
            makeHighways(i);
        }
    }


    private void makeHighways(int countryId) {
        updateNodes(countryId);
        // Countries with fewer than three nodes get no highways.
        if (nodes.size() < 3) return;

        // Counters on every link are reset for each country, so only this country's paths count
        // toward the threshold.
        resetAlgoCounters();
        castWays();
        int threshold = decideMinimumAlgoCounter();

        for (Link link : getLinks()) {
            // Zero counters are excluded, even when the threshold is 0.
            if (link.algoCounter == 0 || link.algoCounter < threshold) continue;
            link.initVisualization(1);
        }
    }


    int decideMinimumAlgoCounter() {
        Link brightestLink = findLinkWithHighestAlgoCounter();
        if (brightestLink == null) return 0;
        // Example: a busiest counter of 9 gives 0.66 × 9 = 5.94, truncated to 5.
        return (int) (0.66 * brightestLink.algoCounter);
    }


    Link findLinkWithHighestAlgoCounter() {
        Link link = null;

        for (Link l : getLinks()) {
            if (link == null || l.algoCounter > link.algoCounter) {
                link = l;
            }
        }

        return link;
    }


    private void castWays() {
        // For example, 10 nodes cast 6 paths.
        int quantity = (int) (0.66 * nodes.size());
        Node source, target;

        for (int i = 0; i < quantity; i++) {
            source = nodes.get(genParameters.random.nextInt(nodes.size()));
            // Farthest by straight-line distance, not by path length.
            target = findFurthestNode(source);
            pathFinder.findWay(source, target, way);
            tagWay(source);
        }
    }


    void tagWay(Node source) {
        Node currentNode = source;
        Link link;

        for (Node nextNode : way) {
            link = objectsLayer.worldGraphManager.findLink(currentNode, nextNode);
            // A step whose link lookup returns null is skipped and currentNode does not advance.
            if (link == null) continue;

            link.algoCounter++;
            currentNode = nextNode;
        }
    }


    Node findFurthestNode(Node source) {
        Node bestNode = null;
        double bestDistance = 0;
        double d;

        for (Node node : nodes) {
            d = node.position.center.distanceTo(source.position.center);

            if (bestNode == null || d > bestDistance) {
                bestNode = node;
                bestDistance = d;
            }
        }

        return bestNode;
    }


    private void resetAlgoCounters() {
        for (Link link : getLinks()) {
            link.algoCounter = 0;
        }
    }


    void updateNodes(int countryId) {
        nodes.clear();
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            nodes.add(node);
        }
    }
}
