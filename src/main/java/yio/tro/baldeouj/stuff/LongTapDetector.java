/*
 * Turns touch events plus a per-frame move() into a long-tap callback. Touch down starts the
 * clock, and dragging past a small radius or lifting cancels it. move() fires the callback once
 * the hold reaches DURATION milliseconds.
 */
package yio.tro.baldeouj.stuff;

/**
 * Calls onLongTapDetected() once when a touch is held for a while without moving away.
 */
public abstract class LongTapDetector {

    public static final long DURATION = 500;
    /**
     * Allowed drift as a fraction of the screen width, so the tolerance scales with the display.
     */
    private static final float MAX_SHIFT = 0.03f;

    PointYio initialTouch;
    long touchDownTime;
    boolean waiting;


    public LongTapDetector() {
        initialTouch = new PointYio();
        waiting = false;
    }


    public abstract void onLongTapDetected();


    public void onTouchDown(PointYio currentTouch) {
        initialTouch.setBy(currentTouch);
        touchDownTime = System.currentTimeMillis();
        waiting = true;
    }


    public void onTouchDrag(PointYio currentTouch) {
        if (!waiting) return;
        if (initialTouch.distanceTo(currentTouch) < MAX_SHIFT * GraphicsYio.width) return;
        waiting = false;
    }


    public void onTouchUp(PointYio currentTouch) {
        waiting = false;
    }


    public void move() {
        if (!waiting) return;
        if (System.currentTimeMillis() - touchDownTime < DURATION) return;
        // Cleared before the callback, so it fires only once per touch.
        waiting = false;
        onLongTapDetected();
    }
}
