/*
 * Runs a quest that sends the protagonist along a chain of three encounter nodes and then waits
 * for a battle outcome. decideParameters builds the chain greedily. The first node is the nearest
 * unvisited encounter node to the protagonist, and each later node is the nearest such node to the
 * one picked before it, skipping nodes already in the chain. Steps 0 to 2 compare the
 * protagonist's current node with the matching entry of way, and step 3 reads the victory and
 * defeat flags. Those flags are public, and within this class only decoding can set them to true.
 * The capsule, the flags and the three node ids are saved as one space-separated string and read
 * back in the same order.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;

public class QuPseudoScientists extends AbstractQuest{

    /**
     * Item data written first in the save string. decodeSpecificStuff always rebuilds it as an
     * IdCapsule, and it must be non-null before encoding.
     */
    public AbstractItemData capsule;
    ArrayList<Node> tempList;
    /**
     * Ordered route of three nodes, where entry i is the destination of step i, so steps and save
     * code expect exactly three entries.
     */
    public ArrayList<Node> way;
    /**
     * Outcome of the final step, cleared by decideParameters so a reused quest object does not
     * start out finished or failed.
     */
    public boolean victory, defeat;


    public QuPseudoScientists(QuestsManager questsManager) {
        super(questsManager);

        tempList = new ArrayList<>();
        way = new ArrayList<>();
        victory = false;
        defeat = false;
    }


    @Override
    protected AbstractStep[] createSteps() {
        // Three route legs followed by the battle step.
        AbstractStep[] steps = new AbstractStep[4];
        steps[0] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // Compares by reference, so the step completes only while the protagonist stands
                // on that exact node object.
                return getProtagonistManager().currentNode == way.get(0);
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", way.get(0).getNameAndAddressString());
            }
        };
        steps[1] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                return getProtagonistManager().currentNode == way.get(1);
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", way.get(1).getNameAndAddressString());
            }
        };
        steps[2] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                return getProtagonistManager().currentNode == way.get(2);
            }

            @Override
            public boolean isFailed() {
                return false;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("go_to_node")
                        .replace("[node]", way.get(2).getNameAndAddressString());
            }
        };
        steps[3] = new AbstractStep() {
            @Override
            public boolean isCompleted() {
                // The battle step has no node check; it depends only on the flags.
                return victory;
            }

            @Override
            public boolean isFailed() {
                return defeat;
            }

            @Override
            public String getMessage() {
                return LanguagesManager.getInstance().getString("defeat_them_in_battle");
            }
        };
        return steps;
    }


    @Override
    public void decideParameters() {
        decideWay();
        // The flags are reset after the route is built; neither depends on the other.
        victory = false;
        defeat = false;
    }


    private void decideWay() {
        // Clearing first matters because the search starts from the last entry of way and skips
        // nodes it already holds.
        way.clear();
        // Each pass appends one node that becomes the starting point of the next pass. For
        // example, from current node A it picks the nearest candidate B, then the nearest
        // candidate to B other than B. If no candidate is left, null is appended.
        for (int i = 0; i < 3; i++) {
            Node node = findClosestNonVisitedEncounterNode();
            way.add(node);
        }
    }


    private Node findClosestNonVisitedEncounterNode() {
        Node currentNode = getObjectsLayer().protagonistManager.currentNode;
        // Once the route has entries, distance is measured from the last chosen node instead of
        // from the protagonist.
        if (way.size() > 0) {
            currentNode = way.get(way.size() - 1);
        }
        return findClosestNonVisitedEncounterNode(currentNode.position.center);
    }


    /**
     * Linear scan of every world node that keeps only encounter nodes which are not visited and
     * not already on the route.
     */
    private Node findClosestNonVisitedEncounterNode(PointYio center) {
        Node result = null;
        float minDistance = 0;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.scoutState == ScoutState.visited) continue;
            if (way.contains(node)) continue;
            float d = center.distanceTo(node.position.center);
            // The first candidate is always taken; later ones replace it only when strictly
            // closer, so ties keep the earlier node in list order and the initial 0 is never
            // compared.
            if (result != null && !(d < minDistance)) continue;
            minDistance = d;
            result = node;
        }
        return result;
    }


    public void setCapsule(AbstractItemData capsule) {
        this.capsule = capsule;
    }


    @Override
    protected String encodeSpecificStuff() {
        // Saved order is capsule, victory, defeat, id0, id1, id2. Decoding splits on spaces and
        // reads the capsule from the first token only, so the capsule encoding must be one
        // space-free token.
        return capsule.encode() + " " + victory + " " + defeat
                + " " + way.get(0).id
                + " " + way.get(1).id
                + " " + way.get(2).id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] parts = encoded.split(" ");
        capsule = new IdCapsule();
        capsule.decode(parts[0]);
        // Boolean.valueOf yields true only for the text "true", ignoring case; anything else reads
        // as false.
        victory = Boolean.valueOf(parts[1]);
        defeat = Boolean.valueOf(parts[2]);
        way.clear();
        way.add(getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[3])));
        way.add(getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[4])));
        way.add(getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[5])));
    }
}
