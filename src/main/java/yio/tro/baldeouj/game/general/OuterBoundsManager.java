/*
 * Builds four rectangles that frame the level bounds from outside: below, above, left and right.
 * Each is as thick as a fifth of the UI frame width, so onAdvancedStuffCreated must run after the
 * size manager has set levelBounds.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class OuterBoundsManager {

    ObjectsLayer objectsLayer;
    public RectangleYio[] array;


    public OuterBoundsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        array = new RectangleYio[4];
        for (int i = 0; i < array.length; i++) {
            array[i] = new RectangleYio();
        }
    }


    public void onAdvancedStuffCreated() {
        RectangleYio rectangleYio = objectsLayer.gameController.sizeManager.levelBounds;
        float boundThick = Yio.uiFrame.width * 0.2f;
        array[0].set(rectangleYio.x, rectangleYio.y - boundThick, rectangleYio.width, boundThick);
        array[1].set(rectangleYio.x, rectangleYio.y + rectangleYio.height, rectangleYio.width, boundThick);
        // The side strips reach boundThick past both ends to cover the corners; e.g. a level at
        // (0,0) of 3W by 3W gives a left strip at (-0.2W,-0.2W) of 0.2W by 3.4W.
        array[2].set(rectangleYio.x - boundThick, rectangleYio.y - boundThick, boundThick, rectangleYio.height + 2 * boundThick);
        array[3].set(rectangleYio.x + rectangleYio.width, rectangleYio.y - boundThick, boundThick, rectangleYio.height + 2 * boundThick);
    }

}
