/*
 * Places a leaf beside its seaweed node on each move, at a fixed angle offset from the node's
 * angle. Its radius is set once, between 0.007 and 0.0105 of the screen height.
 */
package yio.tro.baldeouj.menu.background;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class UiLeaf {
    CircleYio node;
    CircleYio position;
    double deltaAngle; // angle relative to node


    public UiLeaf(CircleYio node) {
        this.node = node;
        deltaAngle = 0;

        position = new CircleYio();
        position.radius = 0.007f * GraphicsYio.height * (1 + 0.5f * YioGdxGame.random.nextFloat());
    }


    void move() {
        position.center.setBy(node.center);
        double angle = node.angle + deltaAngle;
        // Shifted half its radius outward so the leaf sits next to the node instead of centred on
        // it.
        position.center.relocateRadial(position.radius / 2, angle);
        position.angle = angle;
        if (deltaAngle > 0) position.angle += Math.PI; // mirror reflection
    }

}
