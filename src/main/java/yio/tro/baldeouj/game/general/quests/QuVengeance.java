/*
 * Records the bar node where the protagonist stands when parameters are decided, then picks a
 * random encounter node in the same country as the target. Step one completes on arrival at
 * targetNode. Step two completes when the public success flag is set, and it fails as soon as the
 * protagonist is on any other node. barNode and targetNode are saved by node id and looked up
 * again through the world graph manager.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class QuVengeance extends AbstractQuest {

    public Node barNode;
    public Node targetNode;
    public boolean success;
    /**
     * A working list that updateTempList clears and refills on each target choice.
     */
    ArrayList<Node> tempList;


    public QuVengeance(QuestsManager questsManager) {
        super(questsManager);
        tempList = new ArrayList<>();
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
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
                        return LanguagesManager.getInstance().getString("clear_node").replace("[node]", targetNode.getNameAndAddressString());
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return success;
                    }

                    @Override
                    public boolean isFailed() {
                        return getProtagonistManager().currentNode != targetNode;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("punish_pirates");
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        barNode = getProtagonistManager().currentNode;
        targetNode = decideTargetNode();
    }


    private Node decideTargetNode() {
        updateTempList();
        // If the current country has no encounter nodes, every node of the world graph becomes a
        // candidate, so a target is still chosen whenever the graph has nodes.
        if (tempList.size() == 0) {
            tempList.addAll(getObjectsLayer().worldGraphManager.nodes);
        }
        return Yio.getRandomItem(tempList);
    }


    private void updateTempList() {
        tempList.clear();
        for (Node n : getObjectsLayer().worldGraphManager.nodes) {
            if (n.type != NodeType.encounter) continue;
            // Only encounter nodes in the country of the protagonist's current node qualify.
            if (n.countryId != getObjectsLayer().protagonistManager.currentNode.countryId) continue;

            tempList.add(n);
        }
    }


    @Override
    protected String encodeSpecificStuff() {
        // Written as barId&targetId, the order in which decodeSpecificStuff splits them back.
        return barNode.id + "&" + targetNode.id;
    }


    @Override
    protected void decodeSpecificStuff(String string) {
        String[] split = string.split("&");
        barNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[0]));
        targetNode = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[1]));
    }
}
