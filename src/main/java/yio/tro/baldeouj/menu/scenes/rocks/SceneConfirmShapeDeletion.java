/*
 * Asks the player to confirm deleting the shape selected in the rock editor. Yes forwards the
 * request to the editor canvas and closes; No only closes. The scene holds no state of its own and
 * acts on whatever shape the canvas currently has.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneConfirmShapeDeletion extends AbstractConfirmationScene {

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
                // This relies on Scenes.editRock having been initialized, which holds when the
                // dialog is opened from that editor's Delete button.
                Scenes.editRock.rockCanvasElement.onShapeDeletionRequested();
                destroy();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "Delete shape?";
    }

}
