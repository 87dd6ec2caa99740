/*
 * Finds a route between two graph nodes by running a WaveWorker from the start node. Each reached
 * node records its parent in algoPointer, and the route is then rebuilt by following those
 * pointers back from the target. Overriding condition restricts which steps the wave may take.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class PathFinder {

	Node startNode;
	ObjectsLayer objectsLayer;
	Node targetNode;
	WaveWorker wave;


	public PathFinder(ObjectsLayer objectsLayer) {
		this.objectsLayer = objectsLayer;
		startNode = null;
		targetNode = null;
		initWave();
	}


	private void initWave() {
		wave = new WaveWorker(objectsLayer) {
			@Override
			protected boolean condition(Node parent, Node node) {
				// Once the target has a parent, every further step is refused.
				if (PathFinder.this.targetNode == null) return false;
				if (PathFinder.this.targetNode.algoPointer != null) return false;
				return PathFinder.this.condition(parent, node);
			}


			@Override
			protected void onNodeReached(Node node, Node parent) {
				node.algoPointer = parent;
			}
		};
	}


	public ArrayList<Node> findWay(Node node1, Node node2) {
		return findWay(node1, node2, new ArrayList<Node>());
	}


	public ArrayList<Node> findWay(Node node1, Node node2, ArrayList<Node> result) {
		updateAlgoPointers(node1, node2);
		result.clear();
		if (node2.algoPointer == null) {
			return result;
		}
		Node pointer = node2;
		// Builds the list back to front, so it runs from the first step after node1 up to node2
		// and excludes node1; an unreached target gives an empty list.
		while (pointer != node1) {
			result.add(0, pointer);
			pointer = pointer.algoPointer;
		}
		return result;
	}


	public void updateAlgoPointers(Node node1, Node node2) {
		// Pointers are cleared first so that leftovers from an earlier search cannot fake a route.
		clearAlgoPointers();
		startNode = node1;
		targetNode = node2;
		wave.apply(startNode);
	}


	private void clearAlgoPointers() {
		for (Node node : getNodes()) {
			node.algoPointer = null;
		}
	}


	private ArrayList<Node> getNodes() {
		return objectsLayer.worldGraphManager.nodes;
	}


	public boolean condition(Node parent, Node node) {
		return true;
	}
}
