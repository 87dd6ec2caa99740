/*
 * Keeps one-shot boolean flags in a lazily created singleton backed by a libGDX Preferences store.
 * The first getInstance call loads the flags; callers then change a field and call save to keep
 * it. initialize clears the cached instance, so the next getInstance reloads from preferences.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class OneTimeInfo {

    private static OneTimeInfo instance;
    public boolean syncComplete;
    public boolean firstLaunchPerformed;
    public boolean hintTransferProgress;
    public boolean kladomRelease;
    public boolean buildHotkeyHint;
    public boolean economicsHotkeyHint;
    public boolean betaTest;


    public static OneTimeInfo getInstance() {
        if (instance == null) {
            instance = new OneTimeInfo();
            instance.load();
        }
        return instance;
    }


    public static void initialize() {
        instance = null;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("baldeouj.one_time_info");
    }


    /**
     * Keys that were never saved read as false. Each key string must match the one used in save.
     */
    public void load() {
        Preferences preferences = getPreferences();
        syncComplete = preferences.getBoolean("sync_complete", false);
        firstLaunchPerformed = preferences.getBoolean("first_launch_performed", false);
        hintTransferProgress = preferences.getBoolean("hint_transfer_progress", false);
        kladomRelease = preferences.getBoolean("kladom_release", false);
        buildHotkeyHint = preferences.getBoolean("hotkey_build", false);
        economicsHotkeyHint = preferences.getBoolean("hotkey_economics", false);
        betaTest = preferences.getBoolean("beta_test", false);
    }


    public void save() {
        Preferences preferences = getPreferences();
        preferences.putBoolean("sync_complete", syncComplete);
        preferences.putBoolean("first_launch_performed", firstLaunchPerformed);
        preferences.putBoolean("hint_transfer_progress", hintTransferProgress);
        preferences.putBoolean("kladom_release", kladomRelease);
        preferences.putBoolean("hotkey_build", buildHotkeyHint);
        preferences.putBoolean("hotkey_economics", economicsHotkeyHint);
        preferences.putBoolean("beta_test", betaTest);
        // Without flush, the put values are not guaranteed to reach storage.
        preferences.flush();
    }

}
