/*
 * A number that scrolls vertically inside the brute-force element's localPosition and wraps around
 * it. move adds a step scaled by speed, the element's speedFactor and the refresh-rate multiplier,
 * then wraps. jumpToClosestSector snaps the center into the middle of a slot of height 2 * radius.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class BfNumber {

    MgeBruteForceElement element;
    public CircleYio position;
    public float speed;
    public int index;

    public BfNumber(MgeBruteForceElement element) {
        this.element = element;
        position = new CircleYio();
        speed = 1;
        index = 0;
    }


    void move() {
        applySpeed();
        keepInsideFrame();
    }


    public void jumpToClosestSector() {
        RectangleYio frame = element.localPosition;
        float totalHeight = 2 * position.radius;
        // Slot index measured from the frame bottom; with frame.y 0, radius 10 and center.y 47,
        // delta is 2, so the center becomes 50.
        int delta = (int) ((position.center.y - frame.y) / totalHeight);
        position.center.y = frame.y + delta * totalHeight + position.radius;
        keepInsideFrame();
    }


    private void keepInsideFrame() {
        RectangleYio frame = element.localPosition;
        // Loops wrap by the full frame height repeatedly, so even a step larger than the frame
        // ends up inside.
        while (position.center.y > frame.y + frame.height) {
            position.center.y -= frame.height;
        }
        while (position.center.y < frame.y) {
            position.center.y += frame.height;
        }
    }


    private void applySpeed() {
        position.center.y += speed * element.speedFactor.getValue() * 0.025f * Yio.uiFrame.height * RefreshRateDetector.getInstance().multiplier;
    }

}
