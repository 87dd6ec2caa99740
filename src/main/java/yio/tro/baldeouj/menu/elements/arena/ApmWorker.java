/*
 * Pooled worker that pulls one object into the pipe. setObject records the start position and
 * starts the magnet factor. Each move call interpolates the object from that start toward the
 * pipe's magnet point, shrinks large views and folds drone paws. Once the magnet factor passes 0.9
 * it starts a consumption factor that drags the object toward the pipe center. When consumption
 * reaches 1, the object is deleted from the arena and the worker reports itself removable to its
 * pool.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ApmWorker implements ReusableYio {

    ArPipeManager pipeManager;
    AbstractPhysicalObject object;
    FactorYio magnetFactor;
    FactorYio consumeFactor;
    float maxAllowedRadius;
    boolean deleted;
    CircleYio startPosition;


    public ApmWorker(ArPipeManager pipeManager) {
        this.pipeManager = pipeManager;
        magnetFactor = new FactorYio();
        consumeFactor = new FactorYio();
        // Objects whose starting radius is below this cap keep their view size.
        maxAllowedRadius = 0.03f * Yio.uiFrame.width;
        startPosition = new CircleYio();
    }


    @Override
    public void reset() {
        object = null;
        magnetFactor.reset();
        consumeFactor.reset();
        deleted = false;
        startPosition.reset();
    }


    public void setObject(AbstractPhysicalObject object) {
        this.object = object;
        startPosition.setBy(object.position);
        magnetFactor.appear(MovementType.inertia, 1d);
        object.pipeFlag = true;
    }


    void move() {
        if (deleted) return;
        magnetFactor.move();
        consumeFactor.move();
        // Order matters: applyMagnet rewrites the position from startPosition on each call, so the
        // consumption pull must be applied after it to act on top.
        applyMagnet();
        applyShrink();
        checkToLaunchConsumption();
        applyConsume();
        checkToDelete();
    }


    private void checkToDelete() {
        // The object is deleted only when consumption is complete, and the deleted flag makes
        // later move calls return at once.
        if (consumeFactor.getValue() < 1) return;
        pipeManager.arenaUiElement.delete(object);
        deleted = true;
    }


    private void applyConsume() {
        if (consumeFactor.getValue() == 0) return;
        CircleYio position = object.position;
        position.center.x += consumeFactor.getValue() * (pipeManager.position.center.x - position.center.x);
        position.center.y += consumeFactor.getValue() * (pipeManager.position.center.y - position.center.y);
    }


    private void checkToLaunchConsumption() {
        // The appear-state guard keeps consumption and the pipe notification from being
        // retriggered on every call after the magnet passes 0.9.
        if (consumeFactor.isInAppearState()) return;
        if (magnetFactor.getValue() < 0.9) return;
        consumeFactor.appear(MovementType.simple, 1d);
        pipeManager.onConsumptionLaunched();
    }


    private void applyShrink() {
        if (startPosition.radius < maxAllowedRadius) return;
        CircleYio viewPosition = object.viewPosition;
        viewPosition.radius = startPosition.radius;
        // Interpolates from the start radius to the cap; e.g. start 0.05w, cap 0.03w and magnet
        // 0.5 give a view radius of 0.04w.
        viewPosition.radius += magnetFactor.getValue() * (maxAllowedRadius - viewPosition.radius);

        if (object instanceof ArDrone) {
            ArDrone arDrone = (ArDrone) object;
            DrPawsComponent pawsComponent = arDrone.pawsComponent;
            for (int i = 0; i < pawsComponent.paws.length; i++) {
                DrPaw paw = pawsComponent.paws[i];
                // At full magnet, each paw end moves 99% of the way toward its joint, which folds
                // the drone's limbs in.
                paw.endPosition.x += magnetFactor.getValue() * 0.99f * (paw.joint.x - paw.endPosition.x);
                paw.endPosition.y += magnetFactor.getValue() * 0.99f * (paw.joint.y - paw.endPosition.y);
                paw.updateViewPosition();
            }
        }
    }


    private void applyMagnet() {
        CircleYio position = object.position;
        position.center.setBy(startPosition.center);
        position.center.x += magnetFactor.getValue() * (pipeManager.magnetPoint.x - position.center.x);
        position.center.y += magnetFactor.getValue() * (pipeManager.magnetPoint.y - position.center.y);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return deleted;
    }
}
