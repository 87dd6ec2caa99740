/*
 * Builds the world graph's node set. It scatters nodes randomly over the level, pushes them apart
 * until their spacing settles near averageLinkDistance, drops nodes in red zones, links close
 * pairs, then keeps only the nodes that the wave reaches from the node with most neighbours. Every
 * step edits the world graph manager's node list in place. apply repeats the whole pass up to nine
 * times until the node count passes a threshold based on level size. The wave condition accepts
 * every link.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.SizeManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WaveWorker;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class GenBasicGraphWorker extends AbstractGenWorker{

    WaveWorker wave;
    float averageLinkDistance;
    GenParameters parameters;
    Random random;
    RectangleYio bounds;
    ArrayList<Node> tempList;

    public GenBasicGraphWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        averageLinkDistance = 0.0f;
        parameters = null;
        random = null;
        bounds = new RectangleYio();
        tempList = new ArrayList<>();

        initWaves();
    }


    private void initWaves() {
        wave = new WaveWorker(objectsLayer) {
            @Override
            protected boolean condition(Node source, Node target) {
                return true;
            }
        };
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;

        random = parameters.random;
        averageLinkDistance = parameters.averageLinkDistance;

        // Attempts are capped at nine; if none is valid, the last generated graph stays in place.
        for (int i = 0; i < 9; i++) {
            generate();
            if (isValid()) break;
            System.out.println("GenBasicGraphWorker.apply: invalid graph generated, trying again");
        }
    }


    private boolean isValid() {
        // The expected node count scales with level area divided by UI frame width, and the graph
        // passes only above 70% of it; e.g. an area of 10000 and a width of 1 give n=160, so at
        // least 113 nodes are needed.
        int n = (int) (objectsLayer.gameController.sizeManager.getArea() * 0.016 / Yio.uiFrame.width);
        if (objectsLayer.worldGraphManager.nodes.size() <= n * 0.7) return false;

        return true;
    }


    private void generate() {
        // Order matters: positions must settle before red zones and linking use them, and
        // lonely-node removal and the connectedness pass both depend on the links made just
        // before.
        clear();
        updateBounds();
        spawn();
        collide();
        applyRedZones();
        link();
        removeLonelyNodes();
        guaranteeConnectedness();
    }


    private void applyRedZones() {
        ArrayList<Node> nodes = getNodes();
        Node node;
        RedZonesWorker redZonesWorker = RedZonesWorker.getInstance();
        // The backwards loop keeps indexes valid while nodes are removed.
        for (int i = nodes.size() - 1; i >= 0; i--) {
            node = nodes.get(i);

            if (!redZonesWorker.isAllowed(node.position.center)) {
                nodes.remove(node);
            }
        }
    }


    private void guaranteeConnectedness() {
        clearFlags();
        Node seed = findNodeWithMostNeighbours();
        wave.apply(seed, tempList);
        // Nodes the wave put into tempList are flagged; because all flags were cleared first,
        // every other node is removed below.
        tagTempList();

        // remove non marked nodes
        ArrayList<Node> nodes = getNodes();
        Node node;
        for (int i = nodes.size() - 1; i >= 0; i--) {
            node = nodes.get(i);

            if (!node.algoFlag) {
                nodes.remove(i);
            }
        }
    }


    private void tagTempList() {
        for (Node node : tempList) {
            node.algoFlag = true;
        }
    }


    Node findNodeWithMostNeighbours() {
        Node chosen = null;
        for (Node node : getNodes()) {
            // The strict comparison keeps the first node among equal neighbour counts; on an empty
            // list the result is null.
            if (chosen == null || node.adjacentNodes.size() > chosen.adjacentNodes.size()) {
                chosen = node;
            }
        }
        return chosen;
    }


    private void clearFlags() {
        for (Node node : getNodes()) {
            node.algoFlag = false;
        }
    }


    private void removeLonelyNodes() {
        ArrayList<Node> nodes = getNodes();
        for (int i = nodes.size() - 1; i >= 0; i--) {
            Node node = nodes.get(i);
            // Nodes with no links are dropped here, before the connectedness pass runs.
            if (node.adjacentNodes.size() <= 0) {
                nodes.remove(i);
            }
        }
    }


    private void link() {
        ArrayList<Node> nodes = getNodes();
        Node node1;
        Node node2;

        for (int i = 0; i < nodes.size(); i++) {
            node1 = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                node2 = nodes.get(j);

                // Pairs up to 10% farther apart than the average link distance are linked; e.g.
                // with a distance of 100, any pair within 110 gets a link. Starting j after i
                // checks each pair once.
                if (node1.position.center.distanceTo(node2.position.center) > averageLinkDistance * 1.1f) continue;

                Node.link(node1, node2);
            }
        }
    }


    private void updateBounds() {
        SizeManager sizeManager = objectsLayer.gameController.sizeManager;
        bounds.set(0, 0, sizeManager.boundWidth, sizeManager.boundHeight);
    }


    private void collide() {
        float energy;
        // Relaxation stops after 999 passes or once the mean displacement per node falls below 10%
        // of averageLinkDistance.
        for (int i = 0; i < 999; i++) {
            energy = 0;
            energy += performCollisionIteration();
            energy += applyBounds();
            energy /= getNodes().size();
            if (energy < averageLinkDistance * 0.1f) break;
        }
    }


    float applyBounds() {
        float energy = 0;
        for (Node node : getNodes()) {
            PointYio pt = node.position.center;
            float r = node.position.radius;
            // Each edge check moves the centre back so the whole circle of radius r fits inside
            // bounds, and adds the shift to the returned energy.
            if (pt.x < bounds.x + r) {
                float dx = bounds.x + r - pt.x;
                pt.x += dx;
                energy += dx;
            }
            if (pt.x > bounds.x + bounds.width - r) {
                float dx = bounds.x + bounds.width - r - pt.x;
                pt.x += dx;
                energy += dx;
            }
            if (pt.y < bounds.y + r) {
                float dy = bounds.y + r - pt.y;
                pt.y += dy;
                energy += dy;
            }
            if (pt.y > bounds.y + bounds.height - r) {
                float dy = bounds.y + bounds.height - r - pt.y;
                pt.y += dy;
                energy += dy;
            }
        }
        return energy;
    }


    float performCollisionIteration() {
        float energy = 0;
        for (Node node1 : getNodes()) {
            for (Node node2 : getNodes()) {
                if (node1 == node2) continue;

                // Cheap per-axis checks skip distant pairs before the exact distance is computed.
                if (Math.abs(node1.position.center.x - node2.position.center.x) > averageLinkDistance) continue;
                if (Math.abs(node1.position.center.y - node2.position.center.y) > averageLinkDistance) continue;
                float d = node1.position.center.distanceTo(node2.position.center);
                if (d > averageLinkDistance) continue;

                double angle = node1.position.center.angleTo(node2.position.center);
                // A pair closer than the link distance is pushed apart by half the shortfall each,
                // along the line between them; e.g. with a distance of 100 and d=60, each node
                // moves 20 and they end 100 apart.
                float dr = (averageLinkDistance - d) / 2;
                node1.position.center.relocateRadial(-dr, angle);
                node2.position.center.relocateRadial(dr, angle);

                energy += dr * 2;
            }
        }

        return energy;
    }


    private void spawn() {
        // One node for every link-distance square of area; e.g. a 1000 by 500 area with a distance
        // of 100 gives 50 nodes.
        int c = (int) (bounds.width * bounds.height / (averageLinkDistance * averageLinkDistance));
        for (int i = 0; i < c; i++) {
            Node node = getWorldGraphManager().addNode();
            node.position.center.set(random.nextFloat() * bounds.width, random.nextFloat() * bounds.height);
        }
    }


    private void clear() {
        getNodes().clear();
    }


    private ArrayList<Node> getNodes() {
        return getWorldGraphManager().nodes;
    }


    protected WorldGraphManager getWorldGraphManager() {
        return objectsLayer.worldGraphManager;
    }

}
