/*
 * A read-mode saves screen with a brown accent that lists only save slots of the normal type.
 * Clicking a slot fetches its level code from the saves manager and launches the game from that
 * code with IwLaunch. Closing the screen opens the game mode chooser.
 */
package yio.tro.baldeouj.menu.scenes.saves;

import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.ColorYio;

public class SceneLoadFromSlot extends AbstractSavesManagementScene{


    @Override
    protected String getTitleKey() {
        return "save_slots";
    }


    @Override
    protected ColorYio getAccentColor() {
        return ColorYio.brown;
    }


    @Override
    protected boolean isSmItemVisible(SmItem smItem) {
        // Only items of SaveType.normal are listed, and every other type is hidden.
        return switch (smItem.type) {
            case normal -> true;
            default -> false;
        };
    }


    @Override
    protected SaveType getCurrentSaveType() {
        return SaveType.normal;
    }


    @Override
    protected void onItemClicked(String slotKey) {
        SmItem item = getSavesManager().getItem(slotKey);
        // If no item exists for the key, the click does nothing and no launch happens.
        if (item == null) return;

        String saveCode = getSavesManager().getLevelCode(slotKey);
        new IwLaunch(getGameController()).perform(saveCode);
    }


    @Override
    protected Reaction getCloseReaction() {
        return getOpenSceneReaction(Scenes.chooseGameMode);
    }


    @Override
    protected boolean isInReadMode() {
        return true;
    }
}
