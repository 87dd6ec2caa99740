/*
 * Checks whether the world graph, or one country's share of it, stays connected if a given node is
 * removed. Two WaveWorker flood fills share the blockNode field: both refuse to step onto it and
 * mark each node they reach with algoFlag, and the second also refuses to cross into another
 * country. A check clears the flags over a pool, floods from a pool node other than the blocked
 * one, and then requires every node in the pool to be flagged. The flags live on the nodes
 * themselves, so any check overwrites algoFlag for its pool.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WaveWorker;

public class GenGraphConnectednessChecker {

    ObjectsLayer objectsLayer;
    Node blockNode;
    /**
     * Both waves read blockNode, which must be set before apply is called on either one.
     */
    WaveWorker waveGeneral, waveInsideCountry;
    ArrayList<Node> tempNodes;


    public GenGraphConnectednessChecker(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        tempNodes = new ArrayList<>();
        initWaves();
    }


    private void initWaves() {
        waveGeneral = new WaveWorker(objectsLayer) {
            @Override
            protected boolean condition(Node next, Node last) {
                return next != blockNode;
            }


            @Override
            protected void onNodeReached(Node next, Node last) {
                next.algoFlag = true;
            }
        };

        waveInsideCountry = new WaveWorker(objectsLayer) {
            @Override
            protected boolean condition(Node next, Node last) {
                if (next == blockNode) return false;
                if (next.countryId != last.countryId) return false;
                return true;
            }


            @Override
            protected void onNodeReached(Node next, Node last) {
                next.algoFlag = true;
            }
        };
    }


    /**
     * A pool of fewer than two nodes cannot be split, so the removal is accepted without flooding.
     */
    public boolean canNodeBeSafelyDeleted(Node node, ArrayList<Node> pool, WaveWorker wave) {
        if (pool.size() < 2) return true;

        blockNode = node;
        clearFlags(pool);
        Node start = pool.get(0);
        // Starting on the blocked node would stop the wave at once, so the last pool entry is used
        // instead.
        if (start == blockNode) start = pool.get(pool.size() - 1);

        wave.apply(start);
        // The wave can never reach the blocked node, so it is flagged by hand to exempt it from
        // the check below.
        blockNode.algoFlag = true; // do it in the last moment so it is not messed with flags

        for (Node currentNode : pool) {
            if (!currentNode.algoFlag) return false;
        }

        return true;
    }


    /**
     * Removal is allowed only if it splits neither the whole graph nor the node's own country;
     * tempNodes is rebuilt for that country on each call.
     */
    public boolean canNodeBeSafelyDeleted(Node node) {
        // check general graph
        if (!canNodeBeSafelyDeleted(node, getNodes(), waveGeneral)) return false;

        // check inside country
        updateTempNodesByCountry(node.countryId);
        if (!canNodeBeSafelyDeleted(node, tempNodes, waveInsideCountry)) return false;

        return true;
    }


    void updateTempNodesByCountry(int countryId) {
        tempNodes.clear();
        for (Node n : getNodes()) {
            if (n.countryId != countryId) continue;

            tempNodes.add(n);
        }
    }


    public boolean isGraphConnected() {
        // An empty graph counts as connected, and blockNode is cleared so the flood may reach
        // every node.
        if (getNodes().size() == 0) return true;

        blockNode = null;
        clearFlags(getNodes());
        waveGeneral.apply(getNodes().get(0));

        for (Node node : getNodes()) {
            if (!node.algoFlag) return false;
        }

        return true;
    }


    private ArrayList<Node> getNodes() {
        return objectsLayer.worldGraphManager.nodes;
    }


    private void clearFlags(ArrayList<Node> pool) {
        for (Node node : pool) {
            node.algoFlag = false;
        }
    }

}
