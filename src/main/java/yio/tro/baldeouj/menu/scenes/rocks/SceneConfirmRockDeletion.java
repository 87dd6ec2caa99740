/*
 * Asks the player to confirm deleting a rock scheme. setRockScheme must be called before the scene
 * is shown, because both the question text and the Yes action read the stored scheme. Yes closes
 * the dialog and asks RockSchemesManager to delete the scheme. No only closes.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;

public class SceneConfirmRockDeletion extends AbstractConfirmationScene {

    RockScheme rockScheme;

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
                RockSchemesManager.getInstance().onRockDeletionRequested(rockScheme);
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        // The id is appended with no space; for example, id 7 gives "Delete Rock7?".
        return "Delete Rock" + rockScheme.id + "?";
    }


    public void setRockScheme(RockScheme rockScheme) {
        this.rockScheme = rockScheme;
    }
}
