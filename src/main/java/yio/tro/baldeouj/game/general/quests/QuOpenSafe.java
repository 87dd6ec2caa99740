/*
 * A three-step quest: receive a safe while staying on the starting node, go to the nearest
 * encounter node not yet visited, then no longer have the safe in the inventory. Moving off the
 * start node during the first step fails the quest. Only targetNode is encoded; startNode is set
 * by decideParameters and, after decoding, taken from the current node the first time the first
 * step checks for failure.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;

public class QuOpenSafe extends AbstractQuest{

    /**
     * The node the protagonist must stay on until the safe is received; null after decoding until
     * the first step's isFailed runs.
     */
    Node startNode;
    public Node targetNode;


    public QuOpenSafe(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getProtagonistManager().hasItem(ItemType.safe);
                    }


                    @Override
                    public boolean isFailed() {
                        if (startNode == null) {
                            // Not stored with the quest; at this step the protagonist is still on it.
                            startNode = getProtagonistManager().currentNode;
                        }
                        return getProtagonistManager().currentNode != startNode;
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("receive_safe");
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getProtagonistManager().currentNode == targetNode;
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("go_to_node");
                        return oriMsg.replace("[node]", targetNode.getFullName());
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // Completes as soon as the safe is gone from the inventory, wherever the
                        // protagonist is.
                        return !getProtagonistManager().hasItem(ItemType.safe);
                    }


                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("quest_name_open_safe");
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        startNode = getProtagonistManager().currentNode;
        decideTargetNode();
    }


    private void decideTargetNode() {
        // The search starts from the protagonist's current node, so the target is the nearest
        // encounter node with scoutState not visited, or null if none qualifies.
        targetNode = findClosestNonVisitedEncounterNode(getObjectsLayer().protagonistManager.currentNode.position.center);
    }


    /**
     * Linear scan; a node replaces the current choice only when strictly closer, so ties keep the
     * first in list order.
     */
    private Node findClosestNonVisitedEncounterNode(PointYio pos) {
        Node result = null;
        float bestDistance = 0;
        float d;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.scoutState == ScoutState.visited) continue;
            d = pos.distanceTo(node.position.center);

            if (result != null) {
                if (d < bestDistance) {
                    result = node;
                    bestDistance = d;
                }
            }else {
                result = node;
                bestDistance = d;
            }
        }
        return result;
    }


    @Override
    protected String encodeSpecificStuff() {
        // startNode is not written; the first step recovers it from the current node.
        return "" + targetNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(encoded));
    }
}
