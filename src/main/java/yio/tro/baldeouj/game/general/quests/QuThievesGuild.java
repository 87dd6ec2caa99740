/*
 * Runs a single-step quest that sends the protagonist to a residential node. decideParameters
 * picks that node with getFurthestNode, measuring from the protagonist's current position and
 * passing along the current node's countryId. The chosen node is saved as a bare id string.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuThievesGuild extends AbstractQuest{


    public Node homeNode;


    public QuThievesGuild(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        AbstractStep[] steps = new AbstractStep[1];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // Reference comparison: the step completes when the protagonist is on homeNode
                // itself.
                return getProtagonistManager().currentNode == homeNode;
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", homeNode.getFullName());
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        Node node = getObjectsLayer().protagonistManager.currentNode;
        // Passes the current node's position, the residential type and the current node's
        // countryId to the world graph lookup.
        homeNode = getObjectsLayer().worldGraphManager.getFurthestNode(node.position.center, NodeType.residential, node.countryId);
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + homeNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        // The whole encoded string is the id, with no splitting, matching the bare id written by
        // encodeSpecificStuff.
        homeNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(encoded));
    }
}
