/*
 * Fills a caller-supplied pool with a wandering path from start to finish: it steps along the
 * straight line at fixed spacing, pushes each step sideways away from nearby rocks, then appends
 * the finish itself. setPoolPoints must be called before every apply, because apply resets the
 * pool to null afterwards.
 */
package yio.tro.baldeouj.game.general.fauna;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class FaunaPathFindWorker {

    FaunaManager faunaManager;
    PointYio start, finish, tempPoint, stepPoint, currentPoint;
    ObjectPoolYio<PointYio> poolPoints;
    PmLooper<FaunaPathFindWorker> loopDistance;
    /**
     * Scratch result of loopDistance: distance from currentPoint to the nearest circle edge,
     * negative when inside a circle.
     */
    float minDistance;
    float disperseRadius;

    public FaunaPathFindWorker(FaunaManager faunaManager) {
        this.faunaManager = faunaManager;
        poolPoints = null;
        start = new PointYio();
        finish = new PointYio();
        tempPoint = new PointYio();
        stepPoint = new PointYio();

        initLoopers();
    }


    private void initLoopers() {
        loopDistance = new PmLooper<FaunaPathFindWorker>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                for (AbstractPmObjectYio pmObject : list) {
                    PmCircle pmCircle = (PmCircle) pmObject;
                    // Subtracting the radius measures clearance from the circle's edge, not from
                    // its centre.
                    float d = pmCircle.circleYio.center.distanceTo(currentPoint) - pmCircle.circleYio.radius;
                    if (d > minDistance) continue;
                    minDistance = d;
                }
            }
        };
    }


    public void apply(PointYio start, PointYio finish, float disperseRadius) {
        this.start.setBy(start);
        this.finish.setBy(finish);
        this.disperseRadius = disperseRadius;

        // Without a pool, apply only logs a message and produces no points.
        if (poolPoints == null) {
            System.out.println("FaunaPathFindWorker.apply: poolPoints not set");
            return;
        }

        update();

        poolPoints = null;
    }


    private void update() {
        poolPoints.clearExternalList();
        float distance = start.distanceTo(finish);
        double alpha = start.angleTo(finish);
        float stepSize = GraphicsYio.width * 0.12f;
        // Truncation drops the remainder; a distance of 3.5 steps yields 3 intermediate points,
        // and the appended finish covers the rest.
        int count = (int) (distance / stepSize);
        stepPoint.setBy(start);
        for (int j = 0; j < count; j++) {
            stepPoint.relocateRadial(stepSize, alpha);
            PointYio point = poolPoints.getFreshObject();
            point.setBy(stepPoint);
            pushAwayFromRocks(point, alpha);
        }
        PointYio endPoint = poolPoints.getFreshObject();
        endPoint.setBy(finish);
    }


    /**
     * Tries 20 random offsets roughly perpendicular to the path (up to 45 degrees off, on either
     * side), each up to 9% of screen width scaled by disperseRadius. It keeps the candidate with
     * the most clearance.
     */
    private void pushAwayFromRocks(PointYio pos, double alpha) {
        float bestDistance = calculateDistanceToClosestPmCircle(pos);
        for (int i = 0; i < 20; i++) {
            // Every trial starts from the unshifted step point, so offsets don't add up across
            // trials.
            tempPoint.setBy(stepPoint);
            double angle = alpha + Math.PI / 2 + Yio.getRTSV() * Math.PI / 4;
            if (YioGdxGame.random.nextBoolean()) angle += Math.PI;
            float dy = GraphicsYio.width * 0.09f * YioGdxGame.random.nextFloat() * disperseRadius;
            tempPoint.relocateRadial(dy, angle);
            float closestDistance = calculateDistanceToClosestPmCircle(tempPoint);
            // Ties are accepted, so a later candidate with equal clearance replaces the earlier
            // one.
            if (closestDistance < bestDistance) continue;
            pos.setBy(tempPoint);
            bestDistance = closestDistance;
        }
    }


    float calculateDistanceToClosestPmCircle(PointYio pos) {
        currentPoint = pos;
        // Level height serves as the result when no rock circle lies in the neighbourhood.
        minDistance = faunaManager.objectsLayer.gameController.sizeManager.levelBounds.height;
        loopDistance.apply(faunaManager.posMapRocks, currentPoint);
        return minDistance;
    }


    public void setPoolPoints(ObjectPoolYio<PointYio> poolPoints) {
        this.poolPoints = poolPoints;
    }
}
