/*
 * Places one of a minion's two legs for drawing. It has a hook point fixed on the body at an angle
 * to the movement direction, and an end point a short, oscillating distance away from it. The
 * parent paws component sets the movement angle and the sine phase, then calls move on each paw.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class MnPaw {

    ArMinion minion;
    double hookAngle;
    public PointYio hookPoint, endPoint;
    public float thickness;
    float hookDelta, length;
    /**
     * Sets which way this paw's length swings with the shared sine wave. Until it is set, the paw
     * keeps a fixed length.
     */
    float sinMultiplier; // +1 or -1


    public MnPaw(ArMinion minion, double hookAngle) {
        this.minion = minion;
        this.hookAngle = hookAngle;
        hookPoint = new PointYio();
        length = 0.02f * Yio.uiFrame.width;
        endPoint = new PointYio();
        thickness = 3 * GraphicsYio.borderThickness;
        sinMultiplier = 0;
        updateHookDelta();
    }


    void updateHookDelta() {
        // The hook sits at 80% of the body radius, so this has to be recomputed once the radius is
        // known.
        hookDelta = 0.8f * minion.position.radius;
    }


    void move() {
        updateHookPoint();
        updateEndPoint();
    }


    private void updateEndPoint() {
        // The direction from the new hook to the old end point is kept, so the paw trails behind
        // as the body moves. Its length changes by up to 20% around the base length.
        double angle = hookPoint.angleTo(endPoint);
        endPoint.setBy(hookPoint);
        double f = minion.pawsComponent.sin * 0.2 * sinMultiplier + 1;
        endPoint.relocateRadial(f * length, angle);
    }


    private void updateHookPoint() {
        hookPoint.setBy(minion.viewPosition.center);
        hookPoint.relocateRadial(hookDelta, minion.pawsComponent.movementAngle + hookAngle);
    }

}
