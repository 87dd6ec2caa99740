/*
 * A quantum echolocator item that records the last time it was used. isReadyToUse compares a given
 * time against that record plus a fixed cooldown. The record is encoded as decimal text.
 */
package yio.tro.baldeouj.game.general.items;

public class IdQuantumEcholocator extends AbstractItemData {

    public int lastTimeUsed;
    public static final int COOLDOWN = 5;


    public IdQuantumEcholocator() {
        // Starting at -COOLDOWN makes the item ready at time 0.
        lastTimeUsed = -COOLDOWN;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.quantum_echolocator;
    }


    /**
     * Example: an item last used at time 10 is ready from time 15 on.
     */
    public boolean isReadyToUse(int time) {
        return time >= lastTimeUsed + COOLDOWN;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        lastTimeUsed = ((IdQuantumEcholocator) idNew).lastTimeUsed;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + lastTimeUsed;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        lastTimeUsed = Integer.valueOf(source);
    }
}
