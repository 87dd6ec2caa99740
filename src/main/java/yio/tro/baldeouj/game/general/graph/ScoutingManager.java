/*
 * Keeps each world-graph node's ScoutState in step with where the protagonist has been. After
 * world generation it resets every node to unknown and then casts sight from the protagonist's
 * current node. Casting sight marks that node visited and its neighbours known. If the vigilance
 * buff is active, it then overwrites those neighbours to scouted. The per-frame hooks do nothing,
 * and encode returns null.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.buffs.BuffType;

public class ScoutingManager extends AbstractGameplayManager {


    public ScoutingManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public void moveActually() {

    }


    @Override
    public String encode() {
        return null;
    }


    public void onWorldGenerated() {
        resetScoutStates();
        castPlayerSight();
    }


    public void castPlayerSight() {
        Node currentNode = objectsLayer.protagonistManager.currentNode;
        castPlayerSight(currentNode);
    }


    /**
     * Order matters: neighbours are set to known before checkToCastVigilance, so scouted wins
     * whenever the buff is present. A visited neighbour is also downgraded by these calls.
     */
    public void castPlayerSight(Node node) {
        node.setScoutState(ScoutState.visited);
        for (Node node1 : node.adjacentNodes) {
            node1.setScoutState(ScoutState.known);
        }
        checkToCastVigilance(node);
    }


    private void checkToCastVigilance(Node startNode) {
        if (!objectsLayer.buffsManager.hasBuff(BuffType.vigilance)) return;
        for (Node node : startNode.adjacentNodes) {
            node.setScoutState(ScoutState.scouted);
        }
    }


    /**
     * Runs before castPlayerSight in onWorldGenerated, so only the protagonist's node and its
     * neighbours end up with a non-unknown state.
     */
    public void resetScoutStates() {
        for (Node node : getNodes()) {
            node.setScoutState(ScoutState.unknown, true);
        }
    }


    private ArrayList<Node> getNodes() {
        return objectsLayer.worldGraphManager.nodes;
    }


    @Override
    public void moveVisually() {

    }
}
