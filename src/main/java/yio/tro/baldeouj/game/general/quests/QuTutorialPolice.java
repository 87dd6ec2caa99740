/*
 * A one-step tutorial quest that completes once questsManager.getQuest(QuestType.solve_murder)
 * returns a quest, and it never fails. It saves nothing beyond a dash that decodeSpecificStuff
 * ignores, and decideParameters sets nothing.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;

public class QuTutorialPolice extends AbstractQuest{

    public QuTutorialPolice(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // The check runs live, so it is true only while getQuest finds a
                        // solve_murder quest.
                        return getObjectsLayer().questsManager.getQuest(QuestType.solve_murder) != null;
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("take_part_in_murder_investigation");
                    }
                }
        };
    }


    @Override
    protected String encodeSpecificStuff() {
        return "-";
    }


    @Override
    public void decideParameters() {

    }


    @Override
    protected void decodeSpecificStuff(String string) {

    }
}
