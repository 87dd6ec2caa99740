/*
 * Places one round slot of the code entry from an offset and radius that
 * EnterCodeElement.initSlots fills in and that move turns into a screen circle.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

/**
 * One slot of the code being entered. Its centre is the element's corner plus delta.
 */
public class EceDisplay {

    public CircleYio viewPosition;
    /**
     * Offset from the element's view corner, written by initSlots.
     */
    PointYio delta;
    /**
     * Stays 0 until initSlots sets it.
     */
    float radius;


    public EceDisplay() {
        viewPosition = new CircleYio();
        delta = new PointYio();
        radius = 0;
    }


    void move(EnterCodeElement enterCodeElement) {
        viewPosition.set(
                enterCodeElement.getViewPosition().x + delta.x,
                enterCodeElement.getViewPosition().y + delta.y,
                radius
        );
    }
}
