/*
 * A one-step tutorial quest that completes after onKubiqUsed has been called. That callback sets a
 * flag, decideParameters clears it, and it is saved as the boolean's text.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;

public class QuTutorialKubiq extends AbstractQuest{

    boolean flag;

    public QuTutorialKubiq(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return flag;
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("use_kubiq");
                    }
                }
        };
    }


    @Override
    public void onKubiqUsed() {
        // Only decideParameters and decoding set the flag back to false, so a single use completes
        // the step.
        flag = true;
    }


    @Override
    public void decideParameters() {
        flag = false;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + flag;
    }


    @Override
    protected void decodeSpecificStuff(String string) {
        // Any text other than "true", in any letter case, decodes to false.
        flag = Boolean.valueOf(string);
    }
}
