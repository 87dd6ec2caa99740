/*
 * Opens the save-to-slot scene from the skirmish pause menu during a raid and works its slot list
 * through taps, long taps and keyboard input. The save tests call openSaveToSlot, then
 * saveToNewSlot, and find the new slot afterwards as the last normal item in the saves manager.
 * Rows are located by key in the scene's customizable list, so either the create row or a given
 * slot can be tapped. Loading goes through the load-from-slot scene and replaces the objects
 * layer.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input.Keys;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.investigation.DmInfoType;
import yio.tro.baldeouj.game.general.investigation.DmiClients;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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

        openSaveToSlot(game);

        saveToNewSlot(game);

        SmItem smItem = game.gameController.savesManager.getLastItem(SaveType.normal);
        // The name comes from the R, E, E, F keys typed in saveToNewSlot.
        assertEquals("reef", smItem.name);
        assertTrue(smItem.levelCode.length() > 0);
        // After saving, the pause menu is still shown rather than the game resuming.
        assertTrue(Scenes.skirmishPauseMenu.isCurrentlyVisible());
    }


    /**
     * A quest at its first step and an investigation entry that names nobody come back from the
     * slot as they were saved.
     */
    @Test
    void savedRaidLoadsBackWithItsQuestAndInvestigation() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        ObjectsLayer objectsLayer = game.gameController.objectsLayer;
        // A quest and a clients entry are added by hand. The entry gets only the current node
        // before joining the info list, which matches the doc comment's entry that names nobody.
        objectsLayer.questsManager.add(QuestType.open_safe);
        DmiClients clients = (DmiClients) objectsLayer.detectiveManager.createInfo(DmInfoType.clients);
        clients.node = objectsLayer.protagonistManager.currentNode;
        objectsLayer.detectiveManager.infoList.add(clients);
        frames(60);
        openSaveToSlot(game);
        saveToNewSlot(game);
        SmItem smItem = game.gameController.savesManager.getLastItem(SaveType.normal);

        // Created directly; the row to load is found by the saved item's key.
        Scenes.loadFromSlot.create();
        frames(120);
        RectangleYio row = findRow(Scenes.loadFromSlot, smItem.key);
        tap(row.x + row.width / 2, row.y + row.height / 2);
        frames(600);
        // Loading builds a new objects layer, so the reference is read again before checking what
        // came back.
        objectsLayer = game.gameController.objectsLayer;
        assertNotNull(objectsLayer.questsManager.getQuest(QuestType.open_safe));
        assertEquals(1, objectsLayer.detectiveManager.infoList.size());
    }


    /**
     * Taps the create row and types reef and ENTER, two frames apart so each key press is handled
     * before the next. It expects the keyboard scene to open, so saveToSlot must be visible when
     * it runs.
     */
    private void saveToNewSlot(YioGdxGame game) {
        RectangleYio row = findRow(Scenes.saveToSlot, "create");
        tap(row.x + row.width / 2, row.y + row.height / 2);
        frames(120);
        assertTrue(Scenes.keyboard.isCurrentlyVisible());
        for (int keycode : new int[]{Keys.R, Keys.E, Keys.E, Keys.F, Keys.ENTER}) {
            game.keyDown(keycode);
            frames(2);
        }
        frames(120);
    }


    /**
     * A long tap on a slot opens its context menu and doesn't count as a tap that overwrites it;
     * rename from that menu renames the slot.
     */
    @Test
    void longTapOnSlotOpensItsMenu() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        // A slot with a known level code is added first, so the checks can tell whether the long
        // tap saved over it.
        SmItem smItem = game.gameController.savesManager.addItem("old", "baldeouj_code#old#", SaveType.normal);
        openSaveToSlot(game);

        RectangleYio row = findRow(Scenes.saveToSlot, smItem.key);
        int x = (int) (row.x + row.width / 2);
        // Touch events count y from the top and row positions from the bottom, so the row's center
        // is flipped against HEIGHT.
        int screenY = GameTestSupport.HEIGHT - (int) (row.y + row.height / 2);
        game.touchDown(x, screenY, 0, 0);
        // The press is held for 700 ms of wall time while frames keep running every 10 ms, long
        // enough to count as a long tap; stepping frames alone lets no real time pass.
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - start < 700) {
            frames(1);
            Thread.sleep(10);
        }
        game.touchUp(x, screenY, 0, 0);
        frames(120);
        assertTrue(Scenes.slotContextMenu.isCurrentlyVisible());
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
        // The unchanged level code shows that the long tap didn't also save over the slot.
        assertEquals("baldeouj_code#old#", game.gameController.savesManager.getItem(smItem.key).levelCode);

        // The first context menu item is used as rename.
        RectangleYio rename = Scenes.slotContextMenu.contextMenuElement.items.get(0).position;
        tap(rename.x + rename.width / 2, rename.y + rename.height / 2);
        frames(120);
        assertTrue(Scenes.keyboard.isCurrentlyVisible());
        // Three backspaces erase old before kelp is typed, so the name field must start with the
        // slot's current name.
        for (int keycode : new int[]{Keys.BACKSPACE, Keys.BACKSPACE, Keys.BACKSPACE, Keys.K, Keys.E, Keys.L, Keys.P, Keys.ENTER}) {
            game.keyDown(keycode);
            frames(2);
        }
        frames(120);
        assertEquals("kelp", game.gameController.savesManager.getItem(smItem.key).name);
        assertEquals("baldeouj_code#old#", game.gameController.savesManager.getItem(smItem.key).levelCode);
    }


    /**
     * Presses ESCAPE up to ten times, 60 frames apart, until the skirmish pause menu shows, then
     * taps its save button. The only check is the final one, so a pause menu that never appeared
     * surfaces as saveToSlot not being visible.
     */
    private void openSaveToSlot(YioGdxGame game) {
        for (int i = 0; i < 10 && !Scenes.skirmishPauseMenu.isCurrentlyVisible(); i++) {
            game.keyDown(Keys.ESCAPE);
            frames(60);
        }
        tap(findByKey(Scenes.skirmishPauseMenu, "save"));
        frames(120);
        assertTrue(Scenes.saveToSlot.isCurrentlyVisible());
    }


    /**
     * Returns the view rectangle of the first ScrollListItem with a matching key in any
     * customizable list of the scene. Other item kinds are skipped, and no match fails the test.
     */
    private RectangleYio findRow(SceneYio sceneYio, String key) {
        for (InterfaceElement element : sceneYio.getLocalElementsList()) {
            if (!(element instanceof CustomizableListYio)) continue;
            for (AbstractCustomListItem item : ((CustomizableListYio) element).items) {
                if (item instanceof ScrollListItem && key.equals(((ScrollListItem) item).key)) return item.viewPosition;
            }
        }
        throw new AssertionError("no row " + key);
    }
}
