/*
 * An anonymous PDA message that names a random workshop, bank, gas station or bar by its full name
 * and puts it in place of "[value]". It has four view variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.Node;

public class ApmBusiness extends AbstractPdaMessage {

    String name;


    public ApmBusiness(PdaManager manager) {
        super(manager);

        name = "";
    }


    /**
     * Gathers every node of the four business types. If there are none, the name stays empty and
     * the id stays -1.
     */
    @Override
    public void populateSpecificData() {
        tempNodes.clear();
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        for (Node node : nodes) {
            if (!isBusiness(node)) continue;
            tempNodes.add(node);
        }
        if (tempNodes.size() == 0) return;

        Node randomTempNode = getRandomTempNode();
        name = randomTempNode.getFullName();
        id = randomTempNode.id;
    }


    /**
     * Every node type not listed here falls to the default branch and does not count as a
     * business.
     */
    private boolean isBusiness(Node node) {
        switch (node.type) {
            default:
                return false;
            case workshop:
            case bank:
            case gas_station:
            case bar:
                return true;
        }
    }


    @Override
    protected String generateMessage() {
        return getRawMessage().replace("[value]", name);
    }


    @Override
    protected String encodeSpecificStuff() {
        return name;
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {
        name = targetString;
    }


    @Override
    public int getViewDiversity() {
        return 4;
    }


    @Override
    public boolean isAnonymous() {
        return true;
    }
}
