/*
 * Builds the fixed net in the middle of the field: a thin post standing on the floor with a round
 * head on top, both read by VolBall for collisions. spawn sizes them from the UI frame and the
 * field; move does nothing.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class VolNetting {

    MgeVolleyballElement element;
    public RectangleYio trunk;
    public CircleYio head;


    public VolNetting(MgeVolleyballElement element) {
        this.element = element;
        trunk = new RectangleYio();
        head = new CircleYio();
    }


    void spawn() {
        RectangleYio gamePosition = element.localPosition;

        // The post is 3% of the UI width wide and 10% of the field height tall, centered
        // horizontally; the head's radius is half the post's width.
        trunk.width = Yio.uiFrame.width * 0.03f;
        trunk.height = gamePosition.height * 0.1f;
        trunk.y = gamePosition.y;
        trunk.x = gamePosition.x + gamePosition.width / 2 - trunk.width / 2;

        head.radius = trunk.width / 2;
        head.center.x = trunk.x + trunk.width / 2;
        head.center.y = trunk.y + trunk.height;
    }


    void move() {

    }
}
