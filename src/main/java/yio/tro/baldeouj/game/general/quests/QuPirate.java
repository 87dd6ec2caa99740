/*
 * A piracy run: the player first goes to a random encounter node in the outer part of the current
 * country, then to an encounter node adjacent to it, or to the nearest other encounter node if
 * none is adjacent. Both steps fail once the public spared flag is true, which this class never
 * sets itself. decideParameters picks node1, then node2 from node1, then reports a piracy licensed
 * action to the protagonist manager. Only the two node ids are encoded; spared is not, and starts
 * false in the constructor.
 */
package yio.tro.baldeouj.game.general.quests;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;

public class QuPirate extends AbstractQuest{

    /**
     * Scratch list shared by decideFirstNode and decideSecondNode, each of which clears it before
     * filling it.
     */
    ArrayList<Node> tempList;
    public Node node1, node2;
    public boolean spared;


    public QuPirate(QuestsManager questsManager) {
        super(questsManager);
        tempList = new ArrayList<>();
        spared = false;
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getProtagonistManager().currentNode == node1;
                    }


                    @Override
                    public boolean isFailed() {
                        return spared;
                    }

                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("go_to_node");
                        return oriMsg.replace("[node]", node1.getNameAndAddressString());
                    }
                },
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getProtagonistManager().currentNode == node2;
                    }


                    @Override
                    public boolean isFailed() {
                        return spared;
                    }


                    @Override
                    public String getMessage() {
                        String oriMsg = LanguagesManager.getInstance().getString("go_to_node");
                        return oriMsg.replace("[node]", node2.getNameAndAddressString());
                    }
                }
        };
    }


    @Override
    public void decideParameters() {
        decideFirstNode();
        decideSecondNode();
        // Runs on every decideParameters, so each setup of this quest counts as one piracy action.
        getObjectsLayer().protagonistManager.onLicensedActionPerformed(LicenseType.piracy);
    }


    private void decideSecondNode() {
        tempList.clear();
        // Only encounter nodes directly linked to node1 qualify; one of them is picked uniformly
        // at random.
        for (Node node : node1.adjacentNodes) {
            if (node.type != NodeType.encounter) continue;
            tempList.add(node);
        }

        if (tempList.size() > 0) {
            node2 = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        }else {
            node2 = findClosestEncounterNode();
        }
    }


    /**
     * Fallback when node1 has no adjacent encounter node: the nearest encounter node other than
     * node1 anywhere in the graph, or null if there is none.
     */
    private Node findClosestEncounterNode() {
        Node result = null;
        float bestDistance = 0, d;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node == node1) continue;
            d = node.position.center.distanceTo(node1.position.center);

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


    private void decideFirstNode() {
        // Candidates are encounter nodes of the current country at least 0.66 times as far from
        // its geometric center as the furthest one; for example, a furthest distance of 90 gives a
        // minimum of 59.4.
        int countryId = getProtagonistManager().currentNode.countryId;
        CountryData countryData = getObjectsLayer().countriesManager.getData(countryId);
        Node furthestNode = getFurthestNode(countryData.geometricalCenter);
        float d = countryData.geometricalCenter.distanceTo(furthestNode.position.center);
        float minDistance = 0.66f * d;
        updateTempList(minDistance, countryData.geometricalCenter);
        // The furthest node itself always passes the threshold, because its distance d is never
        // less than 0.66 times d.
        if (tempList.size() == 0) {
            node1 = furthestNode;
        }else {
            node1 = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        }
    }


    private void updateTempList(float minDistance, PointYio center) {
        tempList.clear();
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.countryId != getProtagonistManager().currentNode.countryId) continue;
            // Nodes closer to the center than minDistance are skipped, which leaves only the outer
            // part of the country.
            if (center.distanceTo(node.position.center) < minDistance) continue;

            tempList.add(node);
        }
    }


    /**
     * Returns the encounter node of the protagonist's current country that is furthest from
     * center; ties keep the first in list order, and the result is null if the country has no
     * encounter node.
     */
    public Node getFurthestNode(PointYio center) {
        Node result = null;
        float bestDistance = 0;
        float d;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.countryId != getProtagonistManager().currentNode.countryId) continue;
            d = center.distanceTo(node.position.center);

            if (result != null) {
                if (d > bestDistance) {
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
        // spared is not written, so a decoded quest has it false from the constructor.
        return node1.id + " " + node2.id;
    }


    @Override
    protected void decodeSpecificStuff(String encoded) {
        String[] split = encoded.split(" ");
        node1 = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[0]));
        node2 = getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(split[1]));
    }
}
