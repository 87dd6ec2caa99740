/*
 * Defines a quest whose only step never completes or fails, so it stays at step 0 indefinitely and
 * has no parameters to choose or restore.
 */
package yio.tro.baldeouj.game.general.quests;

public class QuDebugInvestigation extends AbstractQuest{


    public QuDebugInvestigation(QuestsManager manager) {
        super(manager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return false;
                    }


                    @Override
                    public String getMessage() {
                        // Fixed English text, not looked up through LanguagesManager like the
                        // other quests' messages.
                        return "Do nothing";
                    }


                    @Override
                    public boolean isFailed() {
                        return false;
                    }
                }
        };
    }


    @Override
    protected String encodeSpecificStuff() {
        // A non-empty placeholder, so the ">" split in decode still yields a second part.
        return "-";
    }


    @Override
    public void decideParameters() {

    }


    @Override
    protected void decodeSpecificStuff(String source) {

    }
}
