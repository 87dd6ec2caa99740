/*
 * The no answer only closes the dialog. The yes answer closes it first and then runs the game
 * controller's restart manager.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.reactions.Reaction;

/**
 * Asks before restarting the current game. "Yes" repeats the load that started it.
 */
public class SceneConfirmRestart extends AbstractConfirmationScene {

    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
            }
        };
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                gameController.restartManager.apply();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_restart";
    }
}
