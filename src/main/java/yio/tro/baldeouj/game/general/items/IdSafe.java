/*
 * Carries a safe's code and expected price and copies both from another safe. It encodes them as
 * "code price" separated by one space, which decode splits back apart.
 */
package yio.tro.baldeouj.game.general.items;

public class IdSafe extends AbstractItemData{

    public int code;
    public int expectedPrice;


    public IdSafe() {
        // A fresh safe starts with code -1 and price 0.
        code = -1;
        expectedPrice = 0;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.safe;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData abstractItemData) {
        // The source must be an IdSafe; any other subclass throws ClassCastException.
        IdSafe idSafe = (IdSafe) abstractItemData;
        code = idSafe.code;
        expectedPrice = idSafe.expectedPrice;
    }


    @Override
    protected String encodeSpecificStuff() {
        return code + " " + expectedPrice;
    }


    @Override
    protected void decodeSpecificStuff(String spec) {
        String[] parts = spec.split(" ");
        code = Integer.valueOf(parts[0]);
        expectedPrice = Integer.valueOf(parts[1]);
    }
}
