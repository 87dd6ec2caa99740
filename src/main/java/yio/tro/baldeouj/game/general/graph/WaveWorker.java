/*
 * Spreads a wave outward from a start node across adjacent nodes, letting a subclass's condition
 * decide which neighbours the wave may cross into. Nodes are marked with waveFlag as they join
 * propagationList, so each node is reached at most once per run. By default nodes are expanded in
 * the order they were added, which gives breadth-first order. A magnet node set before apply makes
 * the wave expand the frontier node closest to it first. Reached nodes go into the caller's list,
 * or to an overriding onNodeReached when no list is given.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;
import java.util.Iterator;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.PointYio;

public abstract class WaveWorker {

    /**
     * Frontier of nodes that are flagged but not yet expanded.
     */
    protected ArrayList<Node> propagationList;
    ArrayList<Node> targetList;
    /**
     * Only asked for neighbours not yet flagged in this run, with currentNode being the node being
     * expanded.
     */
    protected abstract boolean condition(Node adjacentNode, Node currentNode);
    WorldGraphManager worldGraphManager;
    Node magnetNode;


    public WaveWorker(ObjectsLayer objectsLayer) {
        worldGraphManager = objectsLayer.worldGraphManager;
        propagationList = new ArrayList<>();
        targetList = null;
        magnetNode = null;
    }


    protected void onNodeReached(Node reachedNode, Node startNode) {
        if (targetList == null) {
            System.out.println("WaveWorker.onNodeReached: should override this method");
            return;
        }

        targetList.add(reachedNode);
    }


    public void apply(Node startNode) {
        apply(startNode, null);
    }


    /**
     * The given list is cleared and then filled; the start node counts as reached with a null
     * predecessor.
     */
    public void apply(Node startNode, ArrayList<Node> list) {
        targetList = list;
        if (targetList != null) targetList.clear();

        // Flags left from an earlier run would otherwise block nodes, so they are cleared across
        // the whole graph first.
        resetFlags();
        propagationList.clear();
        addToList(startNode);
        onNodeReached(startNode, null);

        while (propagationList.size() > 0) {
            Node expandingNode = pickNodeToExpand();
            // Removed by object rather than by index because the magnet may pick any frontier
            // node.
            propagationList.remove(expandingNode);

            for (Node tNode : expandingNode.adjacentNodes) {
                if (!isAdjacentNodeValid(tNode)) continue;
                if (!condition(tNode, expandingNode)) continue;

                // The flag is set on adding, so a node adjacent to two frontier nodes enters the
                // list only once.
                addToList(tNode);
                onNodeReached(tNode, expandingNode);
            }
        }

        // The magnet only lasts for one run and must be set again before the next apply.
        magnetNode = null;
    }


    private Node pickNodeToExpand() {
        if (magnetNode != null) {
            return findClosestNode(propagationList, magnetNode.position.center);
        }

        return propagationList.get(0);
    }


    private Node findClosestNode(ArrayList<Node> list, PointYio position) {
        Node res = null;
        float closestDistance = 0;

        for (Node node : list) {
            float tDistance = node.position.center.distanceTo(position);

            if (res == null || tDistance < closestDistance) {
                res = node;
                closestDistance = tDistance;
            }
        }

        return res;
    }


    private boolean isAdjacentNodeValid(Node adjacentNode) {
        return !adjacentNode.waveFlag;
    }


    private void addToList(Node node) {
        node.waveFlag = true;
        propagationList.add(node);
    }


    private void resetFlags() {
        Iterator<Node> iterator = worldGraphManager.nodes.iterator();
        while (iterator.hasNext()) {
            iterator.next().waveFlag = false;
        }
    }


    public void setMagnetNode(Node magnetNode) {
        this.magnetNode = magnetNode;
    }
}
