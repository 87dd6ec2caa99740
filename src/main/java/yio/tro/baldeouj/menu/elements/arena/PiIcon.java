/*
 * A passive ability icon attached to a physical object, kept in an object pool. Each update places
 * it at the object's view center plus a stored offset.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class PiIcon implements ReusableYio {

    AbstractPhysicalObject physicalObject;
    public CircleYio position;
    public PassiveType passiveType;
    PointYio delta;


    public PiIcon(AbstractPhysicalObject physicalObject) {
        this.physicalObject = physicalObject;
        position = new CircleYio();
        delta = new PointYio();
    }


    @Override
    public void reset() {
        // Clears the passive type and both the offset and the circle, so a reused icon starts
        // empty.
        passiveType = null;
        position.reset();
        delta.reset();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Always false, so the pool never removes these icons by itself.
        return false;
    }


    void updatePosition() {
        position.center.setBy(physicalObject.viewPosition.center);
        position.center.add(delta);
    }
}
