/*
 * Contract for objects that take touch down, drag and up events at a given point.
 */
package yio.tro.baldeouj.stuff;

/**
 * Receives touches; each method returns true when it used the touch.
 */
public interface TouchableYio {

    boolean onTouchDown(PointYio touchPoint);


    boolean onTouchDrag(PointYio touchPoint);


    boolean onTouchUp(PointYio touchPoint);
}
