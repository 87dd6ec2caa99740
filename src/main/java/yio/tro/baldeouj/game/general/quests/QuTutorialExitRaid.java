/*
 * A one-step tutorial quest that completes while the junkyard hideout scene is visible, and it
 * never fails. It carries no state: decideParameters sets nothing, encodeSpecificStuff writes a
 * dash and decodeSpecificStuff ignores its input.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuTutorialExitRaid extends AbstractQuest{

    public QuTutorialExitRaid(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // The result comes from the scene's visibility on each check, so it is
                        // true only while that scene is on screen.
                        return Scenes.hideoutJunkyard.isCurrentlyVisible();
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("exit_raid");
                    }
                }
        };
    }


    @Override
    public void decideParameters() {

    }


    @Override
    protected String encodeSpecificStuff() {
        return "-";
    }


    @Override
    protected void decodeSpecificStuff(String string) {

    }
}
