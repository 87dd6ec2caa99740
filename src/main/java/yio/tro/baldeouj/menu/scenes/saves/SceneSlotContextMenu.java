/*
 * Context menu that opens from a long-tapped save slot and offers rename and delete. The saves
 * scene calls create(), setSlot and loadItems in that order. setSlot records the scene and slot
 * key and places the anchor button over the row. Rename opens the keyboard pre-filled with the
 * current name and rewrites the slot. Delete passes the slot on to the deletion confirmation
 * scene.
 */
package yio.tro.baldeouj.menu.scenes.saves;

import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractContextMenu;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Context menu of one save slot, grown out of the slot's row: rename it or delete it. setSlot
 * must be called after create() and before loadItems().
 */
public class SceneSlotContextMenu extends AbstractContextMenu {

    private AbstractSavesManagementScene savesScene;
    private String slotKey;
    private DialogButton anchorButton;


    @Override
    protected void initialize() {
        super.initialize();
        // Made once at initialization and moved to each new row by setSlot, so repeated menus
        // reuse one button.
        anchorButton = new DialogButton(menuControllerYio, true);
    }


    /**
     * The menu is anchored to a stand-in button that takes the row's place.
     */
    public void setSlot(AbstractSavesManagementScene savesScene, String slotKey, RectangleYio rowPosition) {
        this.savesScene = savesScene;
        this.slotKey = slotKey;
        // Both the logical and the drawn position take the row's rectangle, so the menu starts
        // exactly where the row is.
        anchorButton.getPosition().setBy(rowPosition);
        anchorButton.getViewPosition().setBy(rowPosition);
        contextMenuElement.setDialogButton(anchorButton);
    }


    @Override
    public void loadItems() {
        // The buttons appear in the given order, rename first, and each reaction closes the menu
        // before acting.
        contextMenuElement.loadItems(new ButtonData[]{
                new ButtonData("rename", getRenameReaction()),
                new ButtonData("delete", getDeleteReaction()),
        });
    }


    private Reaction getRenameReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                // The menu is destroyed before the keyboard opens, so the two are never shown
                // together.
                destroy();
                showKeyboardForRename();
            }
        };
    }


    private void showKeyboardForRename() {
        // The slot is looked up again by key; if it no longer exists, nothing happens and no
        // keyboard opens.
        final SmItem smItem = savesScene.getSavesManager().getItem(slotKey);
        if (smItem == null) return;
        Scenes.keyboard.create();
        Scenes.keyboard.setHint(languagesManager.getString("enter_save_name"));
        // The keyboard starts with the current name so the player can edit it rather than retype
        // it.
        Scenes.keyboard.setValue(smItem.name);
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String name) {
                // The name is changed on the manager's own item; rewrite is then called with the
                // same key and level code, and the list is rebuilt to show the new name.
                smItem.name = name;
                savesScene.getSavesManager().rewrite(smItem.key, smItem.levelCode);
                savesScene.loadValues();
            }
        });
    }


    private Reaction getDeleteReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                destroy();
                // The slot is set before create() here; the confirmation scene only reads it when
                // the player answers.
                Scenes.confirmSlotDeletion.setSlot(savesScene, slotKey);
                Scenes.confirmSlotDeletion.create();
            }
        };
    }
}
