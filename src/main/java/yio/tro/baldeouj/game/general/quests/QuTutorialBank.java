/*
 * A one-step tutorial quest that completes as soon as the protagonist's bank storage holds at
 * least one entry, and never fails. It has no parameters of its own: decideParameters sets
 * nothing, encodeSpecificStuff writes a single dash and decodeSpecificStuff ignores what it
 * receives.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;

public class QuTutorialBank extends AbstractQuest{

    public QuTutorialBank(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        return getObjectsLayer().protagonistManager.bankStorage.size() > 0;
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("put_something_to_storage_cell");
                    }
                }
        };
    }


    @Override
    public void decideParameters() {

    }


    @Override
    protected String encodeSpecificStuff() {
        // A non-empty dash is written even though nothing is read back from it.
        return "-";
    }


    @Override
    protected void decodeSpecificStuff(String string) {

    }
}
