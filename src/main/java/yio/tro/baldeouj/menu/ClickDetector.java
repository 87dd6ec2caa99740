/*
 * The caller must pass touch down, every drag and touch up, in that order. isClicked then gives
 * the result of the last up; it stays false from the next down until that touch ends.
 */
package yio.tro.baldeouj.menu;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.LongTapDetector;
import yio.tro.baldeouj.stuff.PointYio;

/**
 * Follows one touch from down to up and tells whether it was a tap: released close to where it
 * went down, without having been dragged far, and not held too long.
 */
public class ClickDetector {

    private PointYio touchDownPoint;
    private float maxDistance;
    private long touchDownTime;
    private boolean clicked;


    public ClickDetector() {
        touchDownPoint = new PointYio();
        maxDistance = 0;
        touchDownTime = 0;
        clicked = false;
    }


    public void onTouchDown(PointYio currentTouch) {
        touchDownPoint.setBy(currentTouch);
        maxDistance = 0;
        touchDownTime = System.currentTimeMillis();
        clicked = false;
    }


    public void onTouchDrag(PointYio currentTouch) {
        // Keeps the farthest distance reached, so moving away and back still counts as a drag.
        maxDistance = Math.max(maxDistance, touchDownPoint.distanceTo(currentTouch));
    }


    public void onTouchUp(PointYio currentTouch) {
        // The release point is counted as a drag too, so letting go far from the start fails even
        // when no drag events came.
        onTouchDrag(currentTouch);
        clicked = maxDistance < getClickDistance() && System.currentTimeMillis() - touchDownTime < LongTapDetector.DURATION;
    }


    private float getClickDistance() {
        // This is 3% of the UI frame width; on a frame 1000 wide, the touch must stay under 30
        // from where it went down.
        return 0.03f * Yio.uiFrame.width;
    }


    public boolean isClicked() {
        return clicked;
    }
}
