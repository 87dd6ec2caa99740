/*
 * A write-mode saves screen with a blue accent. Clicking a slot serializes the current game,
 * meaning its objects layer and camera, into a save code through ExportManager. The create entry
 * then opens the keyboard to name a new save. An existing slot is overwritten, after which the
 * pause menu opens and a "game_saved" notification is shown.
 */
package yio.tro.baldeouj.menu.scenes.saves;

import yio.tro.baldeouj.game.export.ExportManager;
import yio.tro.baldeouj.game.export.ExportParameters;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneSaveToSlot extends AbstractSavesManagementScene{


    @Override
    protected String getTitleKey() {
        return "save_slots";
    }


    @Override
    protected ColorYio getAccentColor() {
        return ColorYio.blue;
    }


    /**
     * Counts normal-type slots and skips the "autosave" key. For example, autosave plus two normal
     * slots plus one slot of another type gives 2.
     */
    private int countSaveSlots() {
        int counter = 0;
        for (SmItem smItem : getObjectsLayer().gameController.savesManager.items) {
            if (smItem.key.equals("autosave")) continue;
            if (smItem.type != SaveType.normal) {
                continue;
            }
            counter++;
        }

        return counter;
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.normal;
    }


    @Override
    protected void onItemClicked(String slotKey) {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(getObjectsLayer());
        parameters.setCameraController(getGameController().cameraController);
        ExportManager exportManager = new ExportManager();
        // The code is built before the branch, so the new-save path and the overwrite path store
        // the same snapshot.
        String saveCode = exportManager.apply(parameters);

        // The create entry returns early, so the rewrite, the close and the notification below do
        // not run on this path.
        if (slotKey.equals(CREATE_KEY)) {
            showKeyboardForNewSave(saveCode);
            return;
        }

        getSavesManager().rewrite(slotKey, saveCode);
        // Performing the close reaction rebuilds the pause menu before the confirmation
        // notification appears.
        getCloseReaction().perform(menuControllerYio);
        Scenes.notification.show("game_saved");
    }


    @Override
    protected Reaction getCloseReaction() {
        return new Reaction() {
            @Override
            protected void apply() {
                MenuSwitcher.getInstance().createPauseMenu();
            }
        };
    }


    @Override
    protected boolean isAllowedToSave() {
        return true;
    }


    @Override
    protected boolean isInReadMode() {
        return false;
    }
}
