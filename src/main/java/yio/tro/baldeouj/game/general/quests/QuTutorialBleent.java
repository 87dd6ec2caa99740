/*
 * A one-step tutorial quest that completes while the bleent scene is visible, and isFailed always
 * returns false. It keeps no state: decideParameters sets nothing, encodeSpecificStuff writes a
 * dash and decodeSpecificStuff ignores its input.
 */
package yio.tro.baldeouj.game.general.quests;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class QuTutorialBleent extends AbstractQuest {
    public QuTutorialBleent(QuestsManager questsManager) {
        super(questsManager);
    }


    @Override
    protected AbstractStep[] createSteps() {
        return new AbstractStep[]{
                new AbstractStep() {
                    @Override
                    public boolean isCompleted() {
                        // The scene's visibility is read on each check and not latched, so this
                        // returns true only while that scene is shown.
                        return (Scenes.bleent.isCurrentlyVisible());
                    }

                    @Override
                    public boolean isFailed() {
                        return false;
                    }

                    @Override
                    public String getMessage() {
                        return LanguagesManager.getInstance().getString("play_game_of_bleent");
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
