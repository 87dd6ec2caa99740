/*
 * Keeps its own copy of a circle, optionally with a scaled radius, as an object that the position
 * map files into a sector by the circle's center.
 */
package yio.tro.baldeouj.game.general.rocks;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;

public class PmCircle extends AbstractPmObjectYio{

    public CircleYio circleYio;


    /**
     * setBy copies the source, so later edits to the source leave this circle unchanged; with
     * sizeOffset 2 a radius of 5 becomes 10.
     */
    public PmCircle(CircleYio sourceCircle, double sizeOffset) {
        circleYio = new CircleYio();
        circleYio.setBy(sourceCircle);
        circleYio.radius *= sizeOffset;
    }


    public PmCircle(CircleYio sourceCircle) {
        this(sourceCircle, 1);
    }


    @Override
    protected void updatePmPosition() {
        pmPosition.setBy(circleYio.center);
    }


    public void setCircleYio(CircleYio circleYio) {
        this.circleYio = circleYio;
    }
}
