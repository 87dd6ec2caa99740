/*
 * A printer item with a count of charges that starts at 100 and is encoded as decimal text. When
 * decoding, bad text falls back to 100.
 */
package yio.tro.baldeouj.game.general.items;

public class IdPrinter extends AbstractItemData {

    public int charges;


    public IdPrinter() {
        // Repeats what the base constructor already sets.
        type = getTypeIfPossible();
        stack = 1;
        charges = 100;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.printer;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdPrinter computer = (IdPrinter) idNew;

        this.charges = computer.charges;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + charges;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        // Null or empty input leaves charges unchanged. Text that fails to parse resets it to 100.
        if (source == null) return;
        if (source.length() == 0) return;

        try {
            charges = Integer.valueOf(source);
        } catch (Exception e) {
            charges = 100;
        }
    }
}
