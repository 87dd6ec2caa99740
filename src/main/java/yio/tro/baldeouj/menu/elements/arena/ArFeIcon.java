/*
 * Pooled icon that marks where a field effect took place. spawn puts it at a point and starts
 * lifeFactor. Each move then raises the icon in step with the factor and fades it out through
 * getAlpha. The pool may drop it once the factor's progress reaches 1.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArFeIcon implements ReusableYio {

    ArFieldsManager fieldsManager;
    public CircleYio viewPosition;
    public FactorYio lifeFactor;
    PointYio spawnPoint, delta;
    public ArFieldType fieldType;


    public ArFeIcon(ArFieldsManager fieldsManager) {
        this.fieldsManager = fieldsManager;

        viewPosition = new CircleYio();
        spawnPoint = new PointYio();
        delta = new PointYio();
        lifeFactor = new FactorYio();
    }


    @Override
    public void reset() {
        // Clears all state so the pool can hand this object out again.
        viewPosition.reset();
        spawnPoint.reset();
        delta.reset();
        lifeFactor.reset();
        fieldType = null;
    }


    void spawn(PointYio point, ArFieldType fieldType) {
        this.fieldType = fieldType;

        spawnPoint.setBy(point);
        // With a frame width of 1000 the icon rises 50 units over its life and has a radius of 25.
        delta.set(0, 0.05f * Yio.uiFrame.width);
        viewPosition.center.setBy(spawnPoint);
        viewPosition.radius = Yio.uiFrame.width * 0.025f;

        lifeFactor.appear(MovementType.simple, 0.3);
    }


    void move() {
        lifeFactor.move();

        // position
        viewPosition.center.y = spawnPoint.y + lifeFactor.getValue() * delta.y;
    }


    public float getAlpha() {
        // Fully opaque at spawn and transparent once lifeFactor reaches 1.
        return 1 - lifeFactor.getValue();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return lifeFactor.getProgress() == 1;
    }
}
