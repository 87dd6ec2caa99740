/*
 * Keeps save slots in memory, in items, and mirrors each change straight into libGDX Preferences.
 * loadValues() rebuilds items from storage at construction. Each write stores the slot's own
 * values, rewrites the full key list and flushes at once. So the stored order of keys always
 * matches the order of items. applyAutosave() exports the running game through ExportManager and
 * stores it with rewrite().
 */
package yio.tro.baldeouj.game.save_system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.baldeouj.game.export.ExportManager;
import yio.tro.baldeouj.game.export.ExportParameters;
import yio.tro.baldeouj.game.general.GameController;

/**
 * Save slots kept in the "yio.tro.baldeouj.saves" preferences. Each slot holds a full level code
 * as built by ExportManager. items is ordered by the time of the last write, oldest first, so the
 * last item of a type is the latest save of that type. The autosave is the normal slot with the
 * key "autosave".
 */
public class SavesManager {

    private static final String PREFS = "yio.tro.baldeouj.saves";
    private static final String AUTOSAVE_KEY = "autosave";
    GameController gameController;
    public ArrayList<SmItem> items;
    public long lastTimeAutosaved;


    public SavesManager(GameController gameController) {
        this.gameController = gameController;
        items = new ArrayList<>();
        lastTimeAutosaved = 0;
        // Slots are read from storage as soon as the manager exists, so getItem() can be used
        // right away.
        loadValues();
    }


    /**
     * The preferences hold the slot keys as one space-separated string under "keys", and for each
     * key its name, type and level code under key + "_name", "_type" and "_code".
     */
    private void loadValues() {
        Preferences preferences = getPreferences();
        items.clear();
        // A missing "keys" entry reads as an empty string, which splits into one empty key that
        // the next line skips.
        for (String key : preferences.getString("keys").split(" ")) {
            if (key.length() < 1) continue;
            String name = preferences.getString(key + "_name", key);
            // A stored type name that SaveType does not define makes valueOf throw
            // IllegalArgumentException.
            SaveType type = SaveType.valueOf(preferences.getString(key + "_type", "" + SaveType.normal));
            String levelCode = preferences.getString(key + "_code");
            items.add(new SmItem(key, name, levelCode, type));
        }
    }


    private void saveKeys(Preferences preferences) {
        StringBuilder builder = new StringBuilder();
        for (SmItem item : items) {
            // The trailing space is harmless: String.split drops trailing empty strings.
            builder.append(item.key).append(" ");
        }
        preferences.putString("keys", builder.toString());
    }


    private void saveItem(Preferences preferences, SmItem item) {
        preferences.putString(item.key + "_name", item.name);
        preferences.putString(item.key + "_type", "" + item.type);
        preferences.putString(item.key + "_code", item.levelCode);
    }


    public SmItem getItem(String key) {
        for (SmItem item : items) {
            if (item.key.equals(key)) return item;
        }
        return null;
    }


    /**
     * Gives "" for a key with no slot; an empty code holds no sections, so importing it does
     * nothing.
     */
    public String getLevelCode(String key) {
        SmItem item = getItem(key);
        if (item == null) return "";
        return item.levelCode;
    }


    /**
     * The latest save of the given type, or null when there is none.
     */
    public SmItem getLastItem(SaveType type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            SmItem item = items.get(i);
            if (item.type == type) return item;
        }
        return null;
    }


    /**
     * Writes the code into the slot and makes it the latest one. A key with no slot gets a new
     * normal slot named after the key.
     */
    public void rewrite(String key, String levelCode) {
        SmItem item = getItem(key);
        if (item == null) {
            item = new SmItem(key, key, levelCode, SaveType.normal);
        }
        item.levelCode = levelCode;
        // Removing and adding again moves the slot to the end, which marks it as the latest; for a
        // new slot the remove does nothing.
        items.remove(item);
        items.add(item);

        Preferences preferences = getPreferences();
        saveItem(preferences, item);
        // Keys are rewritten after every change, because the stored order of keys is what records
        // which save is the latest.
        saveKeys(preferences);
        // flush() writes to storage now, so a sudden exit keeps the change.
        preferences.flush();
    }


    /**
     * Creates a slot under a fresh key and returns it.
     */
    public SmItem addItem(String name, String levelCode, SaveType type) {
        SmItem item = new SmItem(generateKey(), name, levelCode, type);
        items.add(item);

        Preferences preferences = getPreferences();
        saveItem(preferences, item);
        saveKeys(preferences);
        preferences.flush();
        return item;
    }


    private String generateKey() {
        int index = 0;
        // Takes the lowest free index: with slot0 and slot2 present, the new key is slot1.
        while (getItem("slot" + index) != null) {
            index++;
        }
        return "slot" + index;
    }


    public void remove(String key) {
        SmItem item = getItem(key);
        if (item == null) return;
        items.remove(item);

        Preferences preferences = getPreferences();
        removeItemValues(preferences, item);
        saveKeys(preferences);
        preferences.flush();
    }


    private void removeItemValues(Preferences preferences, SmItem item) {
        preferences.remove(item.key + "_name");
        preferences.remove(item.key + "_type");
        preferences.remove(item.key + "_code");
    }


    /**
     * Writes the current game into the autosave slot.
     */
    public void applyAutosave() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        rewrite(AUTOSAVE_KEY, new ExportManager().apply(parameters));
        // Set only after the slot has been written, so a failed export leaves the time unchanged.
        lastTimeAutosaved = System.currentTimeMillis();
    }


    /**
     * A finished raid leaves nothing to resume, so every slot is deleted.
     */
    public void onExitedFromRaid() {
        Preferences preferences = getPreferences();
        // Each slot's values are removed before items is cleared, so nothing is left behind under
        // the old keys.
        for (SmItem item : items) {
            removeItemValues(preferences, item);
        }
        items.clear();
        saveKeys(preferences);
        preferences.flush();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
