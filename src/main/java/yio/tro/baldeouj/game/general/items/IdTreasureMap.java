/*
 * Stores the node id a treasure map points to, copies it between maps, and encodes it as a decimal
 * string.
 */
package yio.tro.baldeouj.game.general.items;

public class IdTreasureMap extends AbstractItemData{

    public int targetNodeId;


    public IdTreasureMap() {
        // -1 stands for a map with no target node set.
        targetNodeId = -1;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.treasure_map;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData abstractItemData) {
        IdTreasureMap idTreasureMap = (IdTreasureMap) abstractItemData;
        targetNodeId = idTreasureMap.targetNodeId;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + targetNodeId;
    }


    @Override
    protected void decodeSpecificStuff(String spec) {
        // Reverses encodeSpecificStuff; "17" gives target node 17.
        targetNodeId = Integer.valueOf(spec);
    }
}
