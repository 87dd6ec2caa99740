/*
 * One buff icon for BuffsUiElement, taken from and returned to that element's object pool. delta
 * is the horizontal offset of the circle's center from the element's left edge, and move turns
 * that offset into screen coordinates.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class BueIcon implements ReusableYio {

    BuffsUiElement element;
    public BuffType buffType;
    public CircleYio position, viewPosition;
    float delta;


    public BueIcon(BuffsUiElement element) {
        this.element = element;
        position = new CircleYio();
        viewPosition = new CircleYio();
    }


    @Override
    public void reset() {
        buffType = null;
        position.reset();
        viewPosition.reset();
        delta = 0;
    }


    void move() {
        position.center.x = element.getViewPosition().x + delta;
        position.center.y = element.getViewPosition().y + element.getViewPosition().height / 2;

        viewPosition.setBy(position);
        // The drawn circle is a copy of the layout circle, shrunk to 80% so that neighbouring
        // icons keep a gap between them.
        viewPosition.radius *= 0.8f;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Always false, so icons leave only when the owner clears the list.
        return false;
    }
}
