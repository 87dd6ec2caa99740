/*
 * Reads the display's refresh rate once and turns it into a multiplier for per-frame steps.
 * getInstance() builds the single instance on first use. initialize() drops it, so the next
 * getInstance() reads the rate again.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;

import yio.tro.baldeouj.game.debug.DebugFlags;

/**
 * Knows how many frames the display shows per second. Per-frame steps are scaled by multiplier,
 * so motion keeps the speed it has at 60 frames a second whatever the refresh rate.
 */
public class RefreshRateDetector {

    private static RefreshRateDetector instance;
    public int refreshRate;
    public float multiplier;


    public RefreshRateDetector() {
        refreshRate = detectRefreshRate();
        updateMultiplier();
    }


    public static void initialize() {
        instance = null;
    }


    public static RefreshRateDetector getInstance() {
        if (instance == null) {
            instance = new RefreshRateDetector();
        }
        return instance;
    }


    private int detectRefreshRate() {
        if (Gdx.graphics == null) return 60;
        Graphics.DisplayMode displayMode = Gdx.graphics.getDisplayMode();
        // A missing display mode, or a rate of zero or less, is treated as 60 Hz, so the
        // multiplier is 1 and never a division by zero.
        if (displayMode == null || displayMode.refreshRate <= 0) return 60;
        return displayMode.refreshRate;
    }


    /**
     * Slow motion (a debug switch) runs everything at a quarter of the normal speed.
     */
    public void updateMultiplier() {
        // For example, 120 Hz gives 0.5, so each of the 120 frames moves half as far as a frame at
        // 60 Hz.
        multiplier = 60f / refreshRate;
        if (DebugFlags.slowMo) {
            multiplier *= 0.25f;
        }
    }
}
