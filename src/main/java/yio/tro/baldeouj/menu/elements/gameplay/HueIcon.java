/*
 * Represents one health slot in a row: it reports whether current HP covers its index and places
 * itself inside the parent's view rectangle.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class HueIcon {

    HealthUiElement element;
    public int index;
    public CircleYio position;


    public HueIcon(HealthUiElement element, int index) {
        this.element = element;
        this.index = index;
        position = new CircleYio();
    }


    void move() {
        updatePosition();
    }


    public boolean isFull() {
        // Indices below hp are full, so hp 3 fills icons 0 to 2.
        return index < element.getGameController().objectsLayer.protagonistManager.hp;
    }


    private void updatePosition() {
        RectangleYio vp = element.getViewPosition();
        float iconSize = vp.height / 2;
        position.radius = iconSize * 0.8f;
        // Each slot is one view height wide, with the circle at its right end: with height 40,
        // index 1 gives x + 80 - 16.
        position.center.x = vp.x + (index + 1) * 2 * iconSize - position.radius;
        position.center.y = vp.y + vp.height / 2;
    }
}
