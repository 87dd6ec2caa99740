/*
 * Runs a small cycle on each move(): pause, scroll left, pause, fade out, jump back, fade in, then
 * repeat. Which stage is active follows from the pause counter, from delta against its end value,
 * and from whether alphaFactor is fading out.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * Horizontal offset of a text inside a window. A text that fits is centred. A wider text pauses,
 * scrolls until its end is in view, pauses, fades out, comes back to its start and fades in.
 */
public class SelfScrollWorkerYio {

    private static final float PAUSE = 60;
    /**
     * Scroll per move as a fraction of the window width, also scaled by the refresh rate
     * multiplier.
     */
    private static final float SPEED = 0.005f;

    float delta;
    float textWidth;
    float windowWidth;
    boolean active;
    float pause;
    FactorYio alphaFactor;


    public SelfScrollWorkerYio() {
        alphaFactor = new FactorYio();
        alphaFactor.setValue(1);
        active = false;
    }


    public void launch(float textWidth, float windowWidth) {
        this.textWidth = textWidth;
        this.windowWidth = windowWidth;
        active = textWidth > windowWidth;
        // Alpha returns to full before the new text starts.
        alphaFactor.setValue(1);
        alphaFactor.stop();
        pause = PAUSE;
        // A text 200 wide in a 120 window starts at delta 0 and scrolls to -80; a text 80 wide
        // stays fixed at 20, which centres it.
        delta = active ? 0 : (windowWidth - textWidth) / 2;
    }


    public void move() {
        if (!active) return;
        alphaFactor.move();
        if (pause > 0) {
            pause -= RefreshRateDetector.getInstance().multiplier;
            return;
        }
        if (alphaFactor.isInDestroyState()) {
            checkToRestart();
            return;
        }
        if (delta > getEndDelta()) {
            scroll();
            return;
        }
        alphaFactor.destroy(MovementType.simple, 3);
    }


    private void scroll() {
        delta -= SPEED * windowWidth * RefreshRateDetector.getInstance().multiplier;
        if (delta > getEndDelta()) return;
        // Clamps to the end so the overshoot of the last step never shows, then starts the end
        // pause.
        delta = getEndDelta();
        pause = PAUSE;
    }


    private void checkToRestart() {
        // Waits until the fade-out reaches zero before jumping back, so the jump is never visible.
        if (alphaFactor.getValue() > 0) return;
        delta = 0;
        alphaFactor.appear(MovementType.simple, 3);
        pause = PAUSE;
    }


    private float getEndDelta() {
        return windowWidth - textWidth;
    }


    public float getDelta() {
        return delta;
    }


    public float getAlpha() {
        return alphaFactor.getValue();
    }
}
