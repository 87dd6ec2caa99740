/*
 * An anonymous PDA message that reports pirates at the grid address of an encounter node. It
 * prefers nodes the player has not yet visited, and it puts that address in place of "[value]". It
 * has three view variants.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.graph.GridManager;
import yio.tro.baldeouj.game.general.graph.Node;

public class ApmPiratesSpotted extends AbstractPdaMessage {

    String address;


    public ApmPiratesSpotted(PdaManager manager) {
        super(manager);

        address = "";
    }


    /**
     * The node comes from getDangerousNode. Its center position is turned into a grid address, and
     * the node's id is kept with the message.
     */
    @Override
    public void populateSpecificData() {
        GridManager gridManager = getObjectsLayer().worldGraphManager.gridManager;
        Node dangerousNode = getDangerousNode();
        address = gridManager.getAddress(dangerousNode.position.center);
        id = dangerousNode.id;
    }


    @Override
    protected String generateMessage() {
        return getRawMessage().replace("[value]", address);
    }


    @Override
    protected String encodeSpecificStuff() {
        return address;
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {
        address = targetString;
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
