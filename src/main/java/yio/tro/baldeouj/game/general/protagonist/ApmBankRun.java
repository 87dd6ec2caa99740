/*
 * A PDA rumor naming a random bank: it stores the bank's name-and-address text and node id and
 * puts them in place of "[bank]". It is anonymous and has three view variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;

public class ApmBankRun extends AbstractPdaMessage {

    String bank;


    public ApmBankRun(PdaManager manager) {
        super(manager);

        bank = "";
    }


    /**
     * With no bank nodes, the name stays empty and the id stays -1. The message is still built,
     * with an empty "[bank]" replacement.
     */
    @Override
    public void populateSpecificData() {
        updateTempNodes(NodeType.bank);
        if (tempNodes.size() == 0) return;
        Node randomTempNode = getRandomTempNode();
        bank = randomTempNode.getNameAndAddressString();
        id = randomTempNode.id;
    }


    @Override
    protected String generateMessage() {
        return getRawMessage().replace("[bank]", bank);
    }


    @Override
    protected String encodeSpecificStuff() {
        return bank;
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {
        bank = targetString;
    }


    @Override
    public int getViewDiversity() {
        return 3;
    }


    @Override
    public boolean isAnonymous() {
        return true;
    }
}
