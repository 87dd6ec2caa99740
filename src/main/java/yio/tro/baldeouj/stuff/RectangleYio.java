/*
 * Mutable axis-aligned rectangle with float corner and size, growth in place, and containment,
 * intersection and distance tests. Points on an edge count as inside, and rectangles that only
 * touch count as intersecting, because the tests reject only strictly outside values.
 */
package yio.tro.baldeouj.stuff;

/**
 * Axis-aligned rectangle: (x, y) is the bottom-left corner.
 */
public class RectangleYio {

    public float x;
    public float y;
    public float width;
    public float height;


    public RectangleYio() {
        reset();
    }


    public RectangleYio(double x, double y, double width, double height) {
        set(x, y, width, height);
    }


    public void reset() {
        set(0, 0, 0, 0);
    }


    /**
     * Every setter funnels through here, narrowing doubles to float.
     */
    public void set(double x, double y, double width, double height) {
        this.x = (float) x;
        this.y = (float) y;
        this.width = (float) width;
        this.height = (float) height;
    }


    public void setBy(RectangleYio rectangleYio) {
        set(rectangleYio.x, rectangleYio.y, rectangleYio.width, rectangleYio.height);
    }


    /**
     * The square that bounds the circle.
     */
    public void setBy(CircleYio circleYio) {
        float r = circleYio.radius;
        set(circleYio.center.x - r, circleYio.center.y - r, 2 * r, 2 * r);
    }


    /**
     * Moves every side outwards by delta (inwards when negative).
     */
    public void increase(double delta) {
        // For delta 1, a rectangle at (0, 0) sized 4 × 4 becomes (-1, -1) sized 6 × 6.
        x -= delta;
        y -= delta;
        width += 2 * delta;
        height += 2 * delta;
    }


    /**
     * Moves only the side facing the direction.
     */
    public void increase(double delta, Direction direction) {
        // Because the corner is bottom-left, growing down or left must move the corner as well as
        // the size; up and right change only the size.
        switch (direction) {
            case up:
                height += delta;
                break;
            case right:
                width += delta;
                break;
            case down:
                y -= delta;
                height += delta;
                break;
            case left:
                x -= delta;
                width += delta;
                break;
        }
    }


    public boolean isPointInside(PointYio point) {
        return isPointInside(point, 0);
    }


    /**
     * The rectangle counts as grown by offset on every side.
     */
    public boolean isPointInside(PointYio point, double offset) {
        // Boundary points count as inside; offset 0 gives the exact rectangle.
        if (point.x < x - offset) return false;
        if (point.x > x + width + offset) return false;
        if (point.y < y - offset) return false;
        if (point.y > y + height + offset) return false;
        return true;
    }


    public boolean intersects(RectangleYio rectangleYio) {
        // Two rectangles miss only when one lies wholly past an edge of the other; sharing an edge
        // counts as intersecting.
        if (rectangleYio.x > x + width) return false;
        if (rectangleYio.x + rectangleYio.width < x) return false;
        if (rectangleYio.y > y + height) return false;
        if (rectangleYio.y + rectangleYio.height < y) return false;
        return true;
    }


    public boolean intersects(CircleYio circleYio) {
        // Compares the circle radius with the distance from the rectangle to the circle centre, so
        // a circle that just touches an edge still intersects.
        return distanceTo(circleYio.center) <= circleYio.radius;
    }


    /**
     * Zero for a point inside, otherwise the distance to the nearest edge.
     */
    public double distanceTo(PointYio point) {
        return point.distanceTo(this);
    }
}
