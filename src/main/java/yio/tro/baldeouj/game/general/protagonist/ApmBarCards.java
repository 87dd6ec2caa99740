/*
 * A PDA message that names a random bar through its name-and-address text and puts it in place of
 * "[value]". It is signed by its author and has three view variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;

public class ApmBarCards extends AbstractPdaMessage {

    String name;


    public ApmBarCards(PdaManager manager) {
        super(manager);

        name = "";
    }


    /**
     * If the world has no bars, the name stays empty and the id stays -1.
     */
    @Override
    public void populateSpecificData() {
        updateTempNodes(NodeType.bar);
        if (tempNodes.size() == 0) return;
        Node randomTempNode = getRandomTempNode();
        name = randomTempNode.getNameAndAddressString();
        id = randomTempNode.id;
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
        return 3;
    }


    @Override
    public boolean isAnonymous() {
        return false;
    }
}
