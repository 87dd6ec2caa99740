/*
 * Confirmation dialog for giving up the current game. "No" closes it. "Yes" returns to the game
 * view with its overlay, unpauses, and launches the on_death encounter on the objects layer.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.reactions.Reaction;

public class SceneConfirmSurrender extends AbstractConfirmationScene{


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
                // The steps run in order: close the dialog, show the game view and overlay, and
                // unpause. Only then is the on_death encounter launched, so it starts in a
                // running, visible game.
                destroy();
                yioGdxGame.gameView.appear();
                MenuSwitcher.getInstance().createMenuOverlay();
                yioGdxGame.setGamePaused(false);
                getObjectsLayer().encountersManager.factory.create(EncounterType.on_death).launch();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_surrender";
    }
}
