/*
 * Runs a two-step quest. First the protagonist must reach a random node some distance away while
 * an encounter scene is showing. Then they must bring a junk trident back to the node where the
 * quest began. Delivering the trident replaces the current encounter scene with the
 * trident_brought encounter. Both nodes are fixed in decideParameters and saved by id, target
 * first.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.PointYio;

public class QuSmartFish extends AbstractQuest{

    /**
     * fishNode is the node the quest was taken at and the return point; targetNode is the distant
     * node to visit.
     */
    public Node targetNode, fishNode;


    public QuSmartFish(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[2];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // Standing on the target node is not enough; the step completes only while the
                // encounter scene is visible there.
                if (!Scenes.encounter.isCurrentlyVisible()) return false;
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
                // Three guards must all pass: the protagonist is at the return node, the inventory
                // is closed, and a junk trident is held.
                if (getProtagonistManager().currentNode != fishNode) return false;
                if (Scenes.protagonistInventory.isCurrentlyVisible()) return false;
                if (!getProtagonistManager().hasItem(ItemType.junk_trident)) return false;
                // The visible encounter scene is destroyed before the follow-up encounter is
                // launched.
                Scenes.encounter.destroy();
                launchEncounter(EncounterType.trident_brought);
                return true;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("bring_trident_to")
                        .replace("[node]", fishNode.getFullName());
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        // The node the protagonist stands on when the quest starts becomes the place to return the
        // trident.
        fishNode = getObjectsLayer().protagonistManager.currentNode;
        decideTargetNode();
    }


    private void decideTargetNode() {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        // The distance passed to getRandomNode is three sector sizes. For example, a sector size
        // of 100 gives 300, measured around the current node.
        float offset = 3 * getObjectsLayer().worldGraphManager.gridManager.sectorSize;
        targetNode = getObjectsLayer().worldGraphManager.getRandomNode(currentNode, offset);
    }


    /**
     * Scans for the nearest encounter node that has already been visited, leaving out the
     * protagonist's current node. Ties keep the earlier node, and null is returned when none
     * qualify.
     */
    private Node findClosestVisitedEncounterNode(PointYio center) {
        Node result = null;
        float minDistance = 0;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.scoutState != ScoutState.visited) continue;
            if (node == getObjectsLayer().protagonistManager.currentNode) continue;
            float d = center.distanceTo(node.position.center);
            if (result != null && !(d < minDistance)) continue;
            minDistance = d;
            result = node;
        }
        return result;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Target id then fish id, the order decodeSpecificStuff expects.
        return targetNode.id + " " + fishNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] parts = encoded.split(" ");
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0]));
        fishNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[1]));
    }
}
