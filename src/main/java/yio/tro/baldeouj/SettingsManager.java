/*
 * Keeps the game's user settings as public fields on one lazily created instance and stores them
 * in the libGDX preferences store under fixed keys. loadValues reads every key with a fallback
 * default, some of which depend on platform or screen ratio. saveValues writes the same keys and
 * flushes. resetValues clears the store and reloads, so every field returns to its default.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import yio.tro.baldeouj.stuff.GraphicsYio;

public class SettingsManager {

    /**
     * initialize sets this to null, so the next getInstance call builds a new object whose fields
     * hold Java defaults until loadValues runs.
     */
    private static SettingsManager instance;
    public boolean soundEnabled;
    public boolean fullScreenMode;
    public boolean bottomIndent;
    public int graphicsQuality;
    public boolean autosave;
    public boolean highQualityFont;
    public boolean leftHanded;
    public boolean tutorial;
    public int musicVolumeIndex;
    public float[] volumeArray = {0, 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1};
    public boolean blood;
    public boolean beginnersAdvantage;


    public static SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }


    public static void initialize() {
        instance = null;
    }


    /**
     * Nothing reaches disk until flush, so fields should be changed first and this called once
     * afterwards.
     */
    public void saveValues() {
        Preferences prefs = getPreferences();
        prefs.putBoolean("sound", soundEnabled);
        prefs.putBoolean("full_screen", fullScreenMode);
        prefs.putBoolean("thin_bezels", bottomIndent);
        prefs.putInteger("quality", graphicsQuality);
        prefs.putBoolean("autosave", autosave);
        prefs.putBoolean("clear_font", highQualityFont);
        prefs.putBoolean("left_handed", leftHanded);
        prefs.putBoolean("tutorial", tutorial);
        prefs.putInteger("music_volume", musicVolumeIndex);
        prefs.putBoolean("blood", blood);
        prefs.putBoolean("beginners_advantage", beginnersAdvantage);
        prefs.flush();
    }


    public void onValuesChanged() {

    }


    /**
     * Each key string here must match the one in saveValues exactly, or the saved value is ignored
     * and the default is used instead.
     */
    public void loadValues() {
        Preferences prefs = getPreferences();
        soundEnabled = prefs.getBoolean("sound", true);
        fullScreenMode = prefs.getBoolean("full_screen", true);
        bottomIndent = prefs.getBoolean("thin_bezels", getDefaultThinBezelsValue());
        graphicsQuality = prefs.getInteger("quality", getDefaultGraphicsQualityValue());
        autosave = prefs.getBoolean("autosave", true);
        autosave = true;
        highQualityFont = prefs.getBoolean("clear_font", true);
        leftHanded = prefs.getBoolean("left_handed", false);
        tutorial = prefs.getBoolean("tutorial", true);
        // Music defaults to on, since isMusicEnabled treats any index above zero as enabled.
        musicVolumeIndex = prefs.getInteger("music_volume", 5);
        blood = prefs.getBoolean("blood", true);
        beginnersAdvantage = prefs.getBoolean("beginners_advantage", true);
        
        onValuesChanged();
    }


    public boolean isMusicEnabled() {
        if (musicVolumeIndex > 0) return true;
        return false;
    }


    private int getDefaultGraphicsQualityValue() {
        if (YioGdxGame.platformType == PlatformType.steam) return 2;
        return 1;
    }


    /**
     * Steam builds always get true. Elsewhere, a ratio above 1.7 gives true: 16:9 at about 1.78
     * and 2.0 both qualify, while 1.6 gives false.
     */
    boolean getDefaultThinBezelsValue() {
        if (YioGdxGame.platformType == PlatformType.steam) return true;
        if (GraphicsYio.screenRatio > 1.7f) {
            return true;
        }
        return false;
    }


    /**
     * Clearing first means loadValues finds no keys and uses each default, then calls
     * onValuesChanged as usual.
     */
    public void resetValues() {
        Preferences prefs = getPreferences();
        prefs.clear();
        prefs.flush();
        loadValues();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("baldeouj.settings");
    }


}
