/*
 * Carries a suitcase's expected price, copies it between suitcases, and round-trips it through its
 * decimal string form.
 */
package yio.tro.baldeouj.game.general.items;

public class IdSuitcase extends AbstractItemData{

    public int expectedPrice;


    public IdSuitcase() {
        expectedPrice = 0;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.suitcase;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData abstractItemData) {
        IdSuitcase idSuitcase = (IdSuitcase) abstractItemData;
        expectedPrice = idSuitcase.expectedPrice;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + expectedPrice;
    }


    @Override
    protected void decodeSpecificStuff(String spec) {
        // Throws NumberFormatException on non-numeric input; "250" sets the price to 250.
        expectedPrice = Integer.valueOf(spec);
    }
}
