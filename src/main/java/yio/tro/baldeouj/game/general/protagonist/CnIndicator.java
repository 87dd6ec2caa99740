/*
 * Draws a rotating circle around a node. appear centers it on the node and sets a target radius of
 * 2.2 node radii. move advances appearFactor, scales the radius by it and turns the angle by 0.01
 * each call. destroy shrinks the circle back through the same factor.
 */
package yio.tro.baldeouj.game.general.protagonist;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class CnIndicator {

    ObjectsLayer objectsLayer;
    public CircleYio position;
    public FactorYio appearFactor;
    float targetRadius;


    public CnIndicator(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        position = new CircleYio();
        appearFactor = new FactorYio();
        targetRadius = 0;
    }


    void move() {
        appearFactor.move();
        updateRadius();
        rotate();
    }


    private void rotate() {
        position.angle -= 0.01;
    }


    private void updateRadius() {
        // For example, a node radius of 10 gives a target of 22, so at factor 0.5 the radius is
        // 11.
        position.radius = appearFactor.getValue() * targetRadius;
    }


    void appear(Node node) {
        // Resetting first clears the previous angle and radius before the new center is copied.
        position.reset();
        position.center.setBy(node.position.center);
        targetRadius = 2.2f * node.position.radius;
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);
    }


    public void destroy() {
        appearFactor.destroy(MovementType.lighty, 3);
    }
}
