/*
 * Runs SavesManager under a bare headless libGDX application, which provides the preferences it
 * stores slots in, with no game attached. The single test first clears all slots. It then writes,
 * overwrites, reloads through new SavesManager instances and removes. Every check therefore sees
 * data that passed through preferences, not only one instance's memory.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SavesManager;
import yio.tro.baldeouj.game.save_system.SmItem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * Save slots live in preferences: they survive a new SavesManager, the latest write of a type is
 * its last item, and leaving a raid deletes them all.
 */
class SavesManagerTest {

    private static HeadlessApplication application;


    @BeforeAll
    static void startApplication() {
        application = new HeadlessApplication(new ApplicationAdapter() {
        });
    }


    @AfterAll
    static void stopApplication() {
        application.exit();
    }


    @Test
    void slotsAreKeptReplacedAndRemoved() {
        SavesManager savesManager = new SavesManager(null);
        // Clears slots left by earlier runs so the counts below start from nothing.
        savesManager.onExitedFromRaid();

        // rewrite on a key not yet present creates it. The second rewrite of autosave later makes
        // it the newest normal item, even though first was added after it.
        savesManager.rewrite("autosave", "baldeouj_code#a:1#");
        SmItem first = savesManager.addItem("first", "baldeouj_code#b:2#", SaveType.normal);
        SmItem level = savesManager.addItem("level", "baldeouj_code#c:3#", SaveType.editor);
        assertNotEquals(first.key, level.key);
        assertEquals(first.key, savesManager.getLastItem(SaveType.normal).key);

        savesManager.rewrite("autosave", "baldeouj_code#a:4#");
        assertEquals("autosave", savesManager.getLastItem(SaveType.normal).key);
        // Items made by rewrite count as normal saves.
        assertEquals(SaveType.normal, savesManager.getItem("autosave").type);

        SavesManager reloaded = new SavesManager(null);
        // Three slots, autosave, first and level; the overwrite added no fourth.
        assertEquals(3, reloaded.items.size());
        assertEquals("baldeouj_code#a:4#", reloaded.getLevelCode("autosave"));
        assertEquals("level", reloaded.getLastItem(SaveType.editor).name);

        reloaded.remove(first.key);
        assertNull(new SavesManager(null).getItem(first.key));
        // A removed key gives an empty level code rather than null.
        assertEquals("", reloaded.getLevelCode(first.key));

        reloaded.onExitedFromRaid();
        // Leaving a raid deletes slots of every type, editor included, both from storage and from
        // the instance.
        assertEquals(0, new SavesManager(null).items.size());
        assertNull(reloaded.getLastItem(SaveType.normal));
    }
}
