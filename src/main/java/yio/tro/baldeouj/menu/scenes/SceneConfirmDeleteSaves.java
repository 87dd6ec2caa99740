/*
 * Confirmation dialog for the question about deleting all saves. The yes reaction closes the
 * dialog, calls the saves manager's onExitedFromRaid, opens the main menu and shows a
 * notification. The no reaction closes the dialog and opens the debug tests scene.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.reactions.Reaction;

public class SceneConfirmDeleteSaves extends AbstractConfirmationScene {


    @Override
    protected String getQuestionKey() {
        // The returned key is the literal question sentence rather than a short language key.
        return "Really delete all saves?";
    }


    @Override
    protected Reaction getYesReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The dialog is destroyed before any other scene is created.
                destroy();

                gameController.savesManager.onExitedFromRaid();
                Scenes.mainMenu.create();
                Scenes.notification.show("Saves deleted");
            }
        };
    }


    @Override
    protected Reaction getNoReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();

                Scenes.debugTests.create();
            }
        };
    }
}
