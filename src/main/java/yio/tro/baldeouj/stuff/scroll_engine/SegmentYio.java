/*
 * A pair of ends used for both the slider and the limits. getLength is negative when b is below a.
 */
package yio.tro.baldeouj.stuff.scroll_engine;

/**
 * The stretch from a to b on a line.
 */
public class SegmentYio {

    public double a;
    public double b;


    public double getLength() {
        return b - a;
    }
}
