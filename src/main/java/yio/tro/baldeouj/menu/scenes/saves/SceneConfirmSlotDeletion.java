/*
 * Confirmation dialog for deleting one save slot. The slot context menu calls setSlot with the
 * saves scene and slot key. If the player answers yes, the slot is removed through that scene's
 * saves manager and the list is rebuilt. If the answer is no, the dialog closes and nothing
 * changes.
 */
package yio.tro.baldeouj.menu.scenes.saves;

import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.AbstractConfirmationScene;

/**
 * Asks before deleting a save slot. setSlot must be called before the answer.
 */
public class SceneConfirmSlotDeletion extends AbstractConfirmationScene {

    /**
     * Scene whose list is rebuilt after the deletion; it also supplies the saves manager.
     */
    private AbstractSavesManagementScene savesScene;
    /**
     * Key of the slot to delete; it stays set between uses until the next setSlot.
     */
    private String slotKey;


    public void setSlot(AbstractSavesManagementScene savesScene, String slotKey) {
        this.savesScene = savesScene;
        this.slotKey = slotKey;
    }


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
                // The dialog closes first, then the slot is removed, then loadValues rebuilds the
                // rows, so the deleted slot disappears from the list straight away.
                destroy();
                savesScene.getSavesManager().remove(slotKey);
                savesScene.loadValues();
            }
        };
    }


    @Override
    protected String getQuestionKey() {
        return "confirm_slot_deletion";
    }
}
