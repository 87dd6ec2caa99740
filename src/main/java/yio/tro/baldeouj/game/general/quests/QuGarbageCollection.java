/*
 * Sends the protagonist to three randomly picked encounter nodes in their current country, one
 * step per node. Each step completes when the protagonist stands on that node. decideParameters
 * fills the nodes array. createSteps passes each array entry into a step at the moment it runs, so
 * the steps keep whatever the array held then.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuGarbageCollection extends AbstractQuest{

    public Node[] nodes;
    /**
     * Scratch pool of candidate nodes, drained as picks are made.
     */
    ArrayList<Node> tempList;


    public QuGarbageCollection(QuestsManager questsManager) {
        super(questsManager);

        nodes = new Node[3];
        tempList = new ArrayList<>();
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                createLocalStep(nodes[0]),
                createLocalStep(nodes[1]),
                createLocalStep(nodes[2]),
        };
    }


    private AbstractStep createLocalStep(final Node node) {
        return new AbstractStep() {

            @Override
            public boolean isCompleted() {
                return getProtagonistManager().currentNode == node;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", node.getFullName());
            }

            @Override
            public boolean isFailed() {
                return false;
            }
        };
    }


    @Override
    public void decideParameters() {
        tempList.clear();

        // Picks are made without replacement. If the country has fewer than three encounter nodes,
        // the emptied pool is refilled, so a node can appear twice. E.g. with two candidates, the
        // third pick draws again from both.
        for (int i = 0; i < 3; i++) {
            if (tempList.size() == 0) updateTempList();
            Node n = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
            tempList.remove(n);
            nodes[i] = n;
        }
    }


    private void updateTempList() {
        tempList.clear();

        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            // Only nodes in the protagonist's current country qualify.
            if (node.countryId != getObjectsLayer().protagonistManager.currentNode.countryId) continue;

            tempList.add(node);
        }
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved as "<id> <id> <id>" in step order.
        return nodes[0].id + " " + nodes[1].id + " " + nodes[2].id;
    }


    @Override
    protected void decodeSpecificStuff(String encodedString) {
        String[] parts = encodedString.split(" ");
        WorldGraphManager wgm = getObjectsLayer().worldGraphManager;

        for (int i = 0; i < parts.length; i++) {
            // Fields map to slots by position; an empty field leaves its slot unchanged.
            if (parts[i].length() == 0) continue;

            nodes[i] = wgm.getNode(Integer.valueOf(parts[i]));
        }
    }
}
