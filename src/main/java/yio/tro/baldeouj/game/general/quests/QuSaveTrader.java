/*
 * Runs a two-step quest: reach the nearest unvisited encounter node, then go to a bar to collect a
 * reward. decideParameters picks both nodes from the protagonist's position at that moment, and
 * both are saved by id. The reward is granted as a side effect of the second step's completion
 * check returning true.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.PointYio;

public class QuSaveTrader extends AbstractQuest{

    /**
     * Destination of step 0: the nearest unvisited encounter node when the quest was set up.
     */
    public Node targetNode;
    /**
     * Bar where the reward is collected, chosen as the bar closest to the protagonist when the
     * quest was set up, not closest to targetNode.
     */
    Node barNode;
    /**
     * Failure flag of the second step. This class only initialises it to false.
     */
    public boolean failure;


    public QuSaveTrader(QuestsManager questsManager) {
        super(questsManager);

        failure = false;
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[2];
        steps[0] = new AbstractStep() {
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
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", targetNode.getFullName());
            }
        };
        steps[1] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // The check needs the protagonist at the bar with the inventory scene hidden, so
                // completion and reward are held back while the inventory is open.
                if (getProtagonistManager().currentNode != barNode) return false;
                if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                // The reward of 1500 is paid before true is returned, so the payout happens inside
                // this check.
                giveReward(1500);
                return true;
            }

            @Override
            public boolean isFailed() {
                return failure;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("receive_reward_at")
                        .replace("[node]", barNode.getFullName());
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        decideTargetNode();
        decideBarNode();
    }


    private void decideTargetNode() {
        // Distance is measured from the protagonist's current node.
        targetNode = findClosestNonVisitedEncounterNode(getObjectsLayer().protagonistManager.currentNode.position.center);
    }


    /**
     * Same greedy scan as the other quests: encounter nodes not yet visited, with the strictly
     * nearest winning and ties keeping the earlier node; returns null when none qualify.
     */
    private Node findClosestNonVisitedEncounterNode(PointYio center) {
        Node result = null;
        float minDistance = 0;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.scoutState == ScoutState.visited) continue;
            float d = center.distanceTo(node.position.center);
            if (result != null && !(d < minDistance)) continue;
            minDistance = d;
            result = node;
        }
        return result;
    }


    private void decideBarNode() {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        barNode = getObjectsLayer().worldGraphManager.getClosestNode(currentNode.position.center, NodeType.bar);
    }


    @Override
    protected String encodeSpecificStuff() {
        // Target id then bar id, matching the order decodeSpecificStuff reads them back.
        return targetNode.id + " " + barNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] parts = encoded.split(" ");
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0]));
        barNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[1]));
    }
}
