/*
 * A bond item that stores a value and the time it becomes ready, encoded as "value/timeWhenReady".
 * On purchase, the ready time is set a fixed delay past the protagonist's current time.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class IdBond extends AbstractItemData {

    public int value;
    public int timeWhenReady;
    /**
     * Delay, in protagonist time units, between purchase and readiness.
     */
    public static final int DELTA_TIME = 27;


    public IdBond() {
        this(0, 0);
    }


    public IdBond(int value, int timeWhenReady) {
        this.value = value;
        this.timeWhenReady = timeWhenReady;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.bond;
    }


    @Override
    public void onPurchased(ObjectsLayer objectsLayer) {
        // Example: a purchase at time 100 makes the bond ready at 127. The value field is left
        // unchanged.
        timeWhenReady = objectsLayer.protagonistManager.time + DELTA_TIME;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdBond idBond = (IdBond) idNew;

        value = idBond.value;
        timeWhenReady = idBond.timeWhenReady;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + value + "/" + timeWhenReady;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        String[] split = source.split("/");

        value = Integer.valueOf(split[0]);
        timeWhenReady = Integer.valueOf(split[1]);
    }
}
