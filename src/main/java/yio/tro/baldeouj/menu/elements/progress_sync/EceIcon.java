/*
 * Places one round symbol of the code entry, for the dial or for a slot, from an offset and radius
 * set by EnterCodeElement, and tests touches against an enlarged circle around it.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

/**
 * A symbol of the code entry: either one of the dial's symbols or the symbol put into a slot,
 * which has no type while the slot is empty.
 */
public class EceIcon {

    /**
     * Null marks an empty slot; onSymbolChosen fills it and eraseLastSymbol sets it back to null.
     */
    public PceType type;
    public CircleYio viewPosition;
    PointYio delta;
    float radius;


    public EceIcon(PceType type) {
        this.type = type;
        viewPosition = new CircleYio();
        delta = new PointYio();
        radius = 0;
    }


    void move(EnterCodeElement enterCodeElement) {
        viewPosition.set(
                enterCodeElement.getViewPosition().x + delta.x,
                enterCodeElement.getViewPosition().y + delta.y,
                radius
        );
    }


    /**
     * The touch zone is 1.5 times the drawn radius: an icon of radius 20 at (100, 100) takes a
     * touch at (125, 100) but not one at (131, 100). Neighbouring dial icons can both match, which
     * is why getDialIconTouchedBy picks the closest.
     */
    boolean isTouchedBy(PointYio touchPoint) {
        return viewPosition.center.distanceTo(touchPoint) < 1.5f * viewPosition.radius;
    }
}
