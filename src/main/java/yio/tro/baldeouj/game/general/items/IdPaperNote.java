/*
 * A paper note item whose only data is its PnType, encoded by name. Economics reads it to choose
 * the note's price.
 */
package yio.tro.baldeouj.game.general.items;

public class IdPaperNote extends AbstractItemData {

    public PnType pnType;


    public IdPaperNote() {
        // A new note is the empty kind, which Economics prices at 11.
        pnType = PnType.empty;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.paper_note;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdPaperNote idNote = (IdPaperNote) idNew;

        pnType = idNote.pnType;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + pnType;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        pnType = PnType.valueOf(source);
    }
}
