/*
 * Builds an anonymous message naming the grid sector of the node returned by getDangerousNode. The
 * sector is stored as the grid address string. That string is the whole saved payload, so decoding
 * restores it without touching the graph.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.graph.GridManager;
import yio.tro.baldeouj.game.general.graph.Node;

public class ApmSneakyPirates extends AbstractPdaMessage {

    String sector;


    public ApmSneakyPirates(PdaManager pdaManager) {
        super(pdaManager);
        sector = "";
    }


    @Override
    public void populateSpecificData() {
        GridManager gridManager = getObjectsLayer().worldGraphManager.gridManager;
        Node node = getDangerousNode();
        // The address is taken from the node's center point, so the sector is where the node sits
        // on the grid.
        sector = gridManager.getAddress(node.position.center);
        id = node.id;
    }


    @Override
    protected String generateMessage() {
        return getRawMessage().replace("[value]", sector);
    }


    @Override
    protected String encodeSpecificStuff() {
        return sector;
    }


    @Override
    protected void decodeSpecificStuff(String specificData) {
        sector = specificData;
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
