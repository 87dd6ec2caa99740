/*
 * Shows a small modal of actions for one rock scheme, which must be set through setRockScheme
 * before a button is pressed. Clone makes a copy of the scheme through RockSchemesManager and
 * opens the editor on that copy. Delete closes the menu and passes the scheme straight to the
 * manager for deletion, without the confirmation scene.
 */
package yio.tro.baldeouj.menu.scenes.rocks;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockScheme;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockSchemesManager;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class SceneRockContextMenu extends ModalSceneYio {

    RockScheme rockScheme;

    @Override
    protected void initialize() {
        createCloseButton();
        createDarken();
        createDefaultPanel(0.18);
        defaultPanel.enableMinimalMode();

        createButtons();
    }


    private void createButtons() {
        uiFactory.getButton()
                .setParent(defaultPanel)
                .setSize(0.7, 0.06)
                .centerHorizontal()
                .alignTop(0.025)
                .setBackground(BackgroundYio.gray)
                .setShadow(false)
                .setTouchOffset(0.02)
                .applyText("Clone")
                .setReaction(getCloneReaction());

        // The Delete button copies the Clone button's style and sits 0.01 below it.
        uiFactory.getButton()
                .clone(previousElement)
                .alignUnder(previousElement, 0.01)
                .applyText("Delete")
                .setReaction(getDeleteReaction());
    }


    private Reaction getCloneReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                onCloneButtonPressed();
            }
        };
    }


    private void onCloneButtonPressed() {
        RockScheme scheme = RockSchemesManager.getInstance().createCopy(rockScheme);
        // The editor is created before the scheme is set, because its canvas only exists after
        // initialize.
        Scenes.editRock.create();
        Scenes.editRock.setRockScheme(scheme);
    }


    private Reaction getDeleteReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu closes before the deletion request is sent to the manager.
                destroy();
                RockSchemesManager.getInstance().onRockDeletionRequested(rockScheme);
            }
        };
    }


    public void setRockScheme(RockScheme rockScheme) {
        this.rockScheme = rockScheme;
    }
}
