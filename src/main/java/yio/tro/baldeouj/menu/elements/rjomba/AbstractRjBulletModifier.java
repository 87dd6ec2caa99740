/*
 * Base for animations that move a bullet's circle. Each move call advances the factor and, once
 * its value is above zero, runs the subclass's apply, which can use the approach helpers to pull
 * the circle toward a target.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public abstract class AbstractRjBulletModifier {

    public FactorYio factorYio;


    public AbstractRjBulletModifier() {
        factorYio = new FactorYio();
    }


    abstract void apply();


    void move() {
        factorYio.move();
        // At value zero the modifier has no effect, so apply is skipped.
        if (factorYio.getValue() == 0) return;
        apply();
    }


    /**
     * Linear interpolation by the factor value: at 0.25 the center covers a quarter of the
     * remaining distance.
     */
    protected void approach(CircleYio a, PointYio b) {
        a.center.x += factorYio.getValue() * (b.x - a.center.x);
        a.center.y += factorYio.getValue() * (b.y - a.center.y);
    }


    protected void approachSlot(CircleYio a, RjSlot slot) {
        float dx = slot.position.center.x - a.center.x;
        approach(a, slot.position.center);
        // Adds a vertical arc: the offset is 0 at progress 0 and 1 and peaks at 1.5 radii at
        // progress 0.5. Moving right bends the path down and moving left bends it up.
        float dy = (float) Math.sqrt(1 - Math.abs(0.5f - factorYio.getProgress()) * 2) * 1.5f * a.radius;
        if (dx > 0) {
            a.center.y -= dy;
        } else {
            a.center.y += dy;
        }
    }

}
