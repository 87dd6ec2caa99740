/*
 * Places two circles at the left and right ends of a button's view rectangle, recomputed by move
 * from the button's current position once a color has been set.
 */
package yio.tro.baldeouj.menu.elements.button;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class BtnAccent {

    ButtonYio buttonYio;
    public CircleYio leftCircle, rightCircle;
    public ColorYio color;
    RectangleYio bPos;

    public BtnAccent(ButtonYio buttonYio) {
        this.buttonYio = buttonYio;
        color = null; // not set by default
        leftCircle = new CircleYio();
        rightCircle = new CircleYio();
    }


    void move() {
        // With no color set, move does nothing and the circles keep their last values.
        if (color == null) return;

        // The update methods read bPos, so it must be refreshed here before they run.
        bPos = buttonYio.getViewPosition();

        updateLeftCircle();
        updateRightCircle();
    }


    private void updateRightCircle() {
        //position
        rightCircle.center.y = bPos.y + bPos.height / 2;
        // Center sits half a height in from the right edge; for x 0, width 10, height 2, center x
        // is 9 and radius 0.2.
        rightCircle.center.x = bPos.x + bPos.width - bPos.height / 2;

        //radius
        rightCircle.radius = 0.1f * bPos.height;
    }


    private void updateLeftCircle() {
        //position
        leftCircle.center.y = bPos.y + bPos.height / 2;
        // Mirrors the right circle, half a height in from the left edge, with a slightly smaller
        // radius factor.
        leftCircle.center.x = bPos.x + bPos.height / 2;

        //radius
        leftCircle.radius = 0.09f * bPos.height;
    }


    public void setColor(ColorYio value) {
        color = value;
    }


}
