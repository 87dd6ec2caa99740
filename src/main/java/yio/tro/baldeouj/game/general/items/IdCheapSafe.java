/*
 * A safe item that carries one integer, expectedPrice, copied with setBy and encoded as its plain
 * decimal text.
 */
package yio.tro.baldeouj.game.general.items;

public class IdCheapSafe extends AbstractItemData {

    public int expectedPrice;


    public IdCheapSafe() {
        // The specific part parses with Integer.valueOf, so it must be a plain integer.
        expectedPrice = 0;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.cheap_safe;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdCheapSafe idCheapSafe = (IdCheapSafe) idNew;

        this.expectedPrice = idCheapSafe.expectedPrice;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + expectedPrice;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        expectedPrice = Integer.valueOf(source);
    }
}
