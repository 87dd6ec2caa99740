/*
 * A filler PDA message with no data: its text is the plain localized template for one of 26 view
 * variants, and it is signed by its author.
 */
package yio.tro.baldeouj.game.general.protagonist;

public class ApmNothing extends AbstractPdaMessage {


    public ApmNothing(PdaManager manager) {
        super(manager);
    }


    @Override
    public void populateSpecificData() {

    }


    @Override
    protected String generateMessage() {
        return getRawMessage();
    }


    @Override
    protected String encodeSpecificStuff() {
        // "-" gives a non-empty part after "!", so decode finds a second field to pass along. That
        // field is then ignored.
        return "-";
    }


    @Override
    protected void decodeSpecificStuff(String targetString) {

    }


    @Override
    public int getViewDiversity() {
        return 26;
    }


    @Override
    public boolean isAnonymous() {
        return false;
    }
}
