/*
 * Holds a segment as two points it owns, which are copied into rather than shared. The cached
 * length and angle stay stale until updateMetrics() is called after the ends change.
 */
package yio.tro.baldeouj.stuff;

/**
 * A segment from start to finish. length and angle hold what updateMetrics() last computed.
 */
public class LineYio {

    public PointYio start;
    public PointYio finish;
    public float length;
    public double angle;
    public float thickness;


    public LineYio() {
        start = new PointYio();
        finish = new PointYio();
        thickness = 0;
        reset();
    }


    /**
     * The thickness is kept: it is set once by the owner.
     */
    public void reset() {
        start.reset();
        finish.reset();
        length = 0;
        angle = 0;
    }


    public void setStart(PointYio pointYio) {
        start.setBy(pointYio);
    }


    public void setStart(double x, double y) {
        start.set(x, y);
    }


    public void setFinish(PointYio pointYio) {
        finish.setBy(pointYio);
    }


    public void setFinish(double x, double y) {
        finish.set(x, y);
    }


    public void setThickness(double thickness) {
        this.thickness = (float) thickness;
    }


    /**
     * Copies the cached metrics as they are, so the copy is only current if the source was.
     */
    public void setBy(LineYio lineYio) {
        start.setBy(lineYio.start);
        finish.setBy(lineYio.finish);
        length = lineYio.length;
        angle = lineYio.angle;
        thickness = lineYio.thickness;
    }


    public void updateMetrics() {
        length = start.distanceTo(finish);
        // Angle in radians from start towards finish, via atan2, so it lies between -π and π.
        angle = start.angleTo(finish);
    }
}
