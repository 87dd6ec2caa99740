/*
 * Base for the rows of a context menu. Each row reports the height it wants, and updatePosition
 * stacks it downward from the top of the owning element's local rectangle.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.stuff.RectangleYio;

public abstract class AbstractCmeItem {

    ContextMenuElement element;
    public RectangleYio position;


    public AbstractCmeItem(ContextMenuElement element) {
        this.element = element;
        position = new RectangleYio();
    }


    protected abstract float getTargetHeight();


    /**
     * currentHeight is the total height of the rows above this one. Height grows with the
     * element's factor. Example: with the master at y 0, height 100, currentHeight 30 and a scaled
     * height of 20, y comes out as 50.
     */
    void updatePosition(float currentHeight) {
        RectangleYio masterPosition = element.localPosition;
        position.x = masterPosition.x;
        position.width = masterPosition.width;
        position.height = element.getFactor().getValue() * getTargetHeight();
        position.y = masterPosition.y + masterPosition.height - currentHeight - position.height;
    }


    protected abstract void move();

}
