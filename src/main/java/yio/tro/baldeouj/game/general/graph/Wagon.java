/*
 * One wagon of a caravan, trailing the caravan's head at a fixed distance along the route it has
 * covered. It appears once the caravan has traveled that far. After the caravan reaches its end,
 * the wagon slides forward until its distance is zero and then fades out. It is ready for removal
 * when the fade reaches zero.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class Wagon implements ReusableYio {

    Caravan caravan;
    public CircleYio position;
    public FactorYio appearFactor;
    /**
     * Distance behind the head measured along the route polyline, not in a straight line.
     */
    float distanceToHead;
    boolean readyToAppear;
    PointYio tempPoint;


    public Wagon(Caravan caravan) {
        this.caravan = caravan;
        position = new CircleYio();
        appearFactor = new FactorYio();
        tempPoint = new PointYio();
    }


    void spawn(float distanceToHead, float startRadius) {
        this.distanceToHead = distanceToHead;
        position.radius = startRadius;
        // Starts at the caravan's current position until updatePosition finds its place on the
        // trail.
        position.center.setBy(caravan.currentPosition);
        readyToAppear = true;
    }


    @Override
    public void reset() {
        distanceToHead = 0;
        readyToAppear = false;
        position.reset();
        appearFactor.reset();
    }


    void move() {
        appearFactor.move();
        checkToAppear();
        checkForEnd();
        updatePosition();
    }


    private void checkForEnd() {
        if (!caravan.endReached) return;

        if (distanceToHead == 0) {
            // Guards against restarting the fade every frame.
            if (!appearFactor.isInDestroyState()) {
                appearFactor.destroy(MovementType.lighty, 3);
            }
        } else {
            // Scaled by the refresh multiplier so the slide rate holds across frame rates. For
            // example, radius 20 at multiplier 1 closes 2 units per frame, so distance 30 reaches
            // 0 in 15 frames.
            float speed = RefreshRateDetector.getInstance().multiplier * 0.1f * caravan.nodes.get(0).position.radius;
            // Clamped at zero, so the wagon then takes the fade branch on a later frame.
            distanceToHead = Math.max(0, distanceToHead - speed);
        }
    }


    /**
     * Walks back from the head segment by segment, for at most ten segments. For example, distance
     * 30 with a 12-unit first segment leaves 18, which lands 18 units along the next 25-unit
     * segment. If the walk runs out of segments or route points, the position keeps its last
     * value.
     */
    private void updatePosition() {
        float distance = distanceToHead;
        PointYio p1 = caravan.head;
        PointYio p2 = caravan.currentPosition;

        for (int i = 0; i < 10; i++) {
            distance = iterate(distance, p1, p2);

            if (distance == 0) return;

            PointYio anotherPoint = findPreviousPoint(p2);
            if (anotherPoint == null) return;

            p1 = p2;
            p2 = anotherPoint;
        }
    }


    private PointYio findPreviousPoint(PointYio p) {
        ArrayList<PointYio> fullRoute = caravan.fullRoute;
        int index = fullRoute.indexOf(p);
        // Null at the route's first point or when p is absent, which stops the backward walk.
        if (index == -1 || index == 0) return null;
        return fullRoute.get(index - 1);
    }


    private float iterate(float distance, PointYio p1, PointYio p2) {
        double angle = p1.angleTo(p2);
        float realDistance = p1.distanceTo(p2);
        // Places the wagon on this segment when the remaining distance fits, returning 0.
        // Otherwise it returns what is left for the next segment.
        if (distance < realDistance) {
            position.center.setBy(p1);
            position.center.relocateRadial(distance, angle);
            position.angle = angle;
            return 0;
        }
        return distance - realDistance;
    }


    public boolean isCurrentlyVisible() {
        ObjectsLayer oL = caravan.manager.objectsLayer;
        if (!oL.gameController.cameraController.isCircleInViewFrame(position)) return false;
        if (oL.fogManager.isCoveredByFog(position)) return false;
        return true;
    }


    private void checkToAppear() {
        if (!readyToAppear) return;

        // Waits until the head has moved at least this far, so there is track behind it to stand
        // on.
        if (caravan.distanceTraveled < distanceToHead) return;
        readyToAppear = false;
        appearFactor.appear(MovementType.approach, 2);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }

}
