/*
 * Base for animations that move a card's circle. move advances the factor and calls the subclass's
 * apply while the value is nonzero. The approach helper moves the position and angle toward a
 * target and adds a tilt while the card is in flight.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public abstract class AbstractRjCardModifier {

    FactorYio factorYio;


    public AbstractRjCardModifier() {
        factorYio = new FactorYio();
    }


    abstract void apply();


    void move() {
        factorYio.move();
        if (factorYio.getValue() == 0) return;
        apply();
    }


    /**
     * Example: with the cards half the UI width apart and value 0.5, pr is 1 and ratio is 0.3, so
     * the angle shifts by 0.3. A card right of its target tilts one way and a card left of it the
     * other. There is no tilt at the endpoints.
     */
    protected void approach(CircleYio a, CircleYio b) {
        a.center.x += factorYio.getValue() * (b.center.x - a.center.x);
        a.center.y += factorYio.getValue() * (b.center.y - a.center.y);
        a.angle += factorYio.getValue() * (b.angle - a.angle);

        if (factorYio.getValue() != 0 && factorYio.getValue() != 1) {
            float pr = 1 - Math.abs(factorYio.getValue() - 0.5f) * 2;
            float ratio = Math.abs(a.center.x - b.center.x) * 0.6f / Yio.uiFrame.width;
            float dir = (a.center.x > b.center.x) ? -1 : 1;
            a.angle -= pr * ratio * dir;
        }
    }

}
