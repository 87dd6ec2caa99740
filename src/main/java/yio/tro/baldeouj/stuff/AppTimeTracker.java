/*
 * Keeps one shared tracker, loaded from the "baldeouj.app_time" preferences on first use, that
 * adds up app running time in whole seconds. Leftover milliseconds carry over between frames until
 * they make a full second.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Total time the app has run, in seconds, kept in preferences across starts by save(). move() must
 * be called once a frame. A gap longer than a second between two frames (the app was paused) is
 * not counted.
 */
public class AppTimeTracker {

    /**
     * Built lazily by getInstance; initialize clears it so the next call reloads the count from
     * preferences.
     */
    private static AppTimeTracker instance;
    public int seconds;
    /**
     * Wall-clock time of the previous move() call, or of construction.
     */
    long lastTime;
    /**
     * Counted milliseconds not yet turned into a second; always below 1000 after move().
     */
    long millis;


    public AppTimeTracker() {
        lastTime = System.currentTimeMillis();
        millis = 0;
    }


    public static AppTimeTracker getInstance() {
        if (instance == null) {
            instance = new AppTimeTracker();
            instance.load();
        }
        return instance;
    }


    public static void initialize() {
        instance = null;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences("baldeouj.app_time");
    }


    private void load() {
        seconds = getPreferences().getInteger("seconds", 0);
    }


    public void save() {
        Preferences preferences = getPreferences();
        preferences.putInteger("seconds", seconds);
        preferences.flush();
    }


    public void move() {
        long currentTime = System.currentTimeMillis();
        long difference = currentTime - lastTime;
        lastTime = currentTime;
        // lastTime is updated before this check, so counting resumes normally on the frame after a
        // long gap; a negative gap means the clock went back and is skipped too.
        if (difference < 0 || difference > 1000) return;
        millis += difference;
        // Frames of 16 ms add one second after 63 frames (1008 ms), keeping 8 ms for the next one.
        while (millis >= 1000) {
            millis -= 1000;
            seconds++;
        }
    }
}
