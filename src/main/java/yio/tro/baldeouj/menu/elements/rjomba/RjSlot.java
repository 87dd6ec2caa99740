/*
 * A magazine slot with a target position and a smoothed view position. Each move() closes 18% of
 * the remaining gap, scaled by the refresh-rate multiplier; with multiplier 1, a gap of 100
 * shrinks to 82.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.CircleYio;

public class RjSlot {

    int index;
    public CircleYio position;
    public CircleYio viewPosition;
    RjMagazine magazine;


    public RjSlot(RjMagazine magazine) {
        this.magazine = magazine;
        position = new CircleYio();
        viewPosition = new CircleYio();
        index = -1;
    }


    void move() {
        updateViewPosition();
    }


    private void updateViewPosition() {
        float lastMovementFactor = 0.18f * RefreshRateDetector.getInstance().multiplier;
        viewPosition.center.x += lastMovementFactor * (position.center.x - viewPosition.center.x);
        viewPosition.center.y += lastMovementFactor * (position.center.y - viewPosition.center.y);
    }

}
