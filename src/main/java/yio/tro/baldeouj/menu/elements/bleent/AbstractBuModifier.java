/*
 * Base for an animated card effect driven by a FactorYio. Each move() advances the factor and,
 * once it is above zero, runs the subclass apply(), which usually calls approach to blend one
 * circle's position and angle toward another.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public abstract class AbstractBuModifier {

    FactorYio factorYio;


    public AbstractBuModifier() {
        factorYio = new FactorYio();
    }


    /**
     * Each call moves from by the current factor fraction of the remaining gap. A tilt that peaks
     * midway is then added. Example: factor 0.25 gives coefficient 1 - 0.25 * 2 = 0.5, scaled by
     * the remaining horizontal gap times 0.6 over the UI width.
     */
    protected void approach(CircleYio from, CircleYio to) {
        from.center.x += factorYio.getValue() * (to.center.x - from.center.x);
        from.center.y += factorYio.getValue() * (to.center.y - from.center.y);
        from.angle += factorYio.getValue() * (to.angle - from.angle);
        // tilt while moving, strongest halfway through the transition
        if (factorYio.getValue() != 0 && factorYio.getValue() != 1) {
            float coefficient = 1 - Math.abs(factorYio.getValue() - 0.5f) * 2;
            float distance = Math.abs(from.center.x - to.center.x) * 0.6f / Yio.uiFrame.width;
            float sign = from.center.x > to.center.x ? -1 : 1;
            from.angle -= coefficient * distance * sign;
        }
    }


    void move() {
        factorYio.move();

        if (factorYio.getValue() == 0) return;

        apply();
    }


    abstract void apply();
}
