/*
 * Mutable 2D point used both as a position and as a vector. Most methods change this point in
 * place and return nothing, while distance and angle queries leave it untouched. It implements the
 * pool interface so instances can be reused.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

/**
 * A point or a 2D vector. Angles are in radians, counted counterclockwise from the x axis.
 */
public class PointYio implements ReusableYio {

    public float x;
    public float y;


    public PointYio() {
        reset();
    }


    @Override
    public void reset() {
        x = 0;
        y = 0;
    }


    /**
     * Points are released from their pools by hand only.
     */
    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    public void set(double x, double y) {
        this.x = (float) x;
        this.y = (float) y;
    }


    public void setBy(PointYio pointYio) {
        x = pointYio.x;
        y = pointYio.y;
    }


    public void add(PointYio pointYio) {
        x += pointYio.x;
        y += pointYio.y;
    }


    public void subtract(PointYio pointYio) {
        x -= pointYio.x;
        y -= pointYio.y;
    }


    public void multiply(double factor) {
        // The float fields are multiplied by a double through compound assignment, which narrows
        // the result back to float.
        x *= factor;
        y *= factor;
    }


    public void relocateRadial(double distance, double angle) {
        x += distance * Math.cos(angle);
        y += distance * Math.sin(angle);
    }


    public void rotate(double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        // Both new coordinates come from the old ones before either is stored; (1, 0) rotated by
        // π/2 becomes (0, 1).
        double newX = x * cos - y * sin;
        double newY = x * sin + y * cos;
        set(newX, newY);
    }


    public void rotate(PointYio pivot, double angle) {
        // Shifts the pivot to the origin, rotates, and shifts back; only this point changes, not
        // the pivot.
        subtract(pivot);
        rotate(angle);
        add(pivot);
    }


    /**
     * Closes the given fraction of the gap to the target.
     */
    public void approach(PointYio target, double fraction) {
        // With fraction 0.5, x = 0 moving towards 10 becomes 5; fraction 1 lands exactly on the
        // target.
        x += fraction * (target.x - x);
        y += fraction * (target.y - y);
    }


    public float distanceTo(PointYio pointYio) {
        return (float) Math.sqrt(sqr(pointYio.x - x) + sqr(pointYio.y - y));
    }


    /**
     * Zero inside the rectangle, otherwise the distance to its nearest edge.
     */
    public float distanceTo(RectangleYio rectangleYio) {
        // Each term is positive only on one side outside the span; inside the span both are
        // negative and max yields 0, so dx or dy drops out.
        float dx = Math.max(0, Math.max(rectangleYio.x - x, x - rectangleYio.x - rectangleYio.width));
        float dy = Math.max(0, Math.max(rectangleYio.y - y, y - rectangleYio.y - rectangleYio.height));
        return (float) Math.sqrt(dx * dx + dy * dy);
    }


    /**
     * Manhattan distance: no square root, never less than the true distance.
     */
    public float fastDistanceTo(PointYio pointYio) {
        return Math.abs(pointYio.x - x) + Math.abs(pointYio.y - y);
    }


    public double angleTo(PointYio pointYio) {
        return Math.atan2(pointYio.y - y, pointYio.x - x);
    }


    public float getAngle() {
        return (float) Math.atan2(y, x);
    }


    public float getDistance() {
        return (float) Math.sqrt(x * x + y * y);
    }


    private static double sqr(double value) {
        return value * value;
    }
}
