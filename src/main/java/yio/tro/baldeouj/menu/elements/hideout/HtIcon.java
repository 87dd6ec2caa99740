/*
 * One tab slot in the hideout tab bar. On each move it takes an equal-width share of the bar by
 * its tab's ordinal, centres a circle sized from the slot height, and then advances its selection
 * effect. Hit testing uses the whole slot rectangle, not the circle.
 */
package yio.tro.baldeouj.menu.elements.hideout;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class HtIcon {

    HideoutTabsElement element;
    public HideoutTabType tabType;
    public RectangleYio position;
    public CircleYio iconPosition;
    public SelectionEngineYio selectionEngineYio;


    public HtIcon(HideoutTabsElement hideoutTabsElement, HideoutTabType hideoutTabType) {
        this.element = hideoutTabsElement;
        this.tabType = hideoutTabType;

        position = new RectangleYio();
        iconPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    /**
     * Position must be updated before the circle, because the circle is derived from it.
     */
    void move() {
        updatePosition();
        updateIconPosition();
        moveSelection();
    }


    /**
     * While the bar is being touched, the selection effect is frozen so a pressed icon stays lit.
     */
    private void moveSelection() {
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return position.isPointInside(touchPoint);
    }


    /**
     * The radius is 27% of the slot height, so a bar 0.1 high gives a radius of 0.027.
     */
    private void updateIconPosition() {
        iconPosition.center.x = position.x + position.width / 2;
        iconPosition.center.y = position.y + position.height / 2;
        iconPosition.radius = position.height * 0.27f;
    }


    /**
     * The bar is split into one slot per tab. With a width of 1.0 and four tabs each slot is 0.25
     * wide, and the raid tab (ordinal 3) starts at 0.75.
     */
    private void updatePosition() {
        RectangleYio viewPosition = element.getViewPosition();

        position.height = viewPosition.height;
        position.y = viewPosition.y;

        position.width = viewPosition.width / HideoutTabType.values().length;
        position.x = viewPosition.x + tabType.ordinal() * position.width;
    }
}
