package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * During a raid, the pause menu saves the game into a new slot named on the keyboard. The
 * tutorial is turned off, so that no tutorial dialog holds the pause menu back.
 */
class SaveToSlotTest {

    @Test
    void raidIsSavedToANamedSlot() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();

        for (int i = 0; i < 10 && !Scenes.skirmishPauseMenu.isCurrentlyVisible(); i++) {
            game.keyDown(Keys.ESCAPE);
            frames(60);
        }
        tap(findByKey(Scenes.skirmishPauseMenu, "save"));
        frames(120);
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());

        RectangleYio row = findCreationRow();
        tap(row.x + row.width / 2, row.y + row.height / 2);
        frames(120);
        assertTrue(Scenes.keyboard.isCurrentlyVisible());
        for (int keycode : new int[]{Keys.R, Keys.E, Keys.E, Keys.F, Keys.ENTER}) {
            game.keyDown(keycode);
            frames(2);
        }
        frames(120);

        SmItem smItem = game.gameController.savesManager.getLastItem(SaveType.normal);
        assertEquals("reef", smItem.name);
        assertTrue(smItem.levelCode.length() > 0);
        assertTrue(Scenes.skirmishPauseMenu.isCurrentlyVisible());
    }


    private RectangleYio findCreationRow() {
        for (InterfaceElement element : Scenes.saveToSlot.getLocalElementsList()) {
            if (!(element instanceof CustomizableListYio)) continue;
            for (AbstractCustomListItem item : ((CustomizableListYio) element).items) {
                if (item instanceof ScrollListItem && "create".equals(((ScrollListItem) item).key)) return item.viewPosition;
            }
        }
        throw new AssertionError("no row to create a save");
    }
}
