/*
 * Holds a circle as a centre, radius and rotation angle in radians, usable in object pools and
 * drawn by GraphicsYio.drawByCircle as a rotated square.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class CircleYio implements ReusableYio {

    public PointYio center;
    public float radius;
    public double angle;


    public CircleYio() {
        center = new PointYio();
        // Sets the radius and angle to zero and resets the centre.
        reset();
    }


    @Override
    public void reset() {
        center.reset();
        radius = 0;
        angle = 0;
    }


    /**
     * Circles are released from their pools by hand only.
     */
    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    public void set(double x, double y, double radius) {
        center.set(x, y);
        // The angle is left as it was; only setBy and setAngle change it.
        this.radius = (float) radius;
    }


    public void setBy(CircleYio circleYio) {
        center.setBy(circleYio.center);
        radius = circleYio.radius;
        // Copies values into this circle's own centre, so the two circles don't share a point.
        angle = circleYio.angle;
    }


    public void setRadius(double radius) {
        this.radius = (float) radius;
    }


    public void setAngle(double angle) {
        this.angle = angle;
    }
}
