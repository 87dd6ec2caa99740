/*
 * Groups creatures of one `FcType` that travel together. `spawn()` places them all at one random
 * point in the level bounds. Every 60 ticks the flock checks whether to pick a new target away
 * from rocks and gives each creature a path from the flock's middle point. Every 60 ticks it also
 * pushes the creatures' look-ahead circles apart. The manager calls `move()` each tick, which
 * moves the creatures and then runs both repeats.
 */
package yio.tro.baldeouj.game.general.fauna;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class FaunaFlock {

    FaunaManager faunaManager;
    public ArrayList<FaunaCreature> creatures;
    public PointYio middlePoint;
    PointYio tempPoint;
    FaunaPathFindWorker pathFindWorker;
    public FcType type;
    /**
     * Spread passed to the path finder; larger values are set for bigger types.
     */
    float disperseRadius;
    RepeatYio<FaunaFlock> repeatChangeTarget;
    ArrayList<PmCircle> nearbyPmCircles;
    PmLooper<FaunaFlock> looperNearbyCircles;
    RepeatYio<FaunaFlock> repeatCollideInside;
    /**
     * Cached from `getStrength()` at spawn and read by creatures through
     * `FaunaCreature.getStrength()`.
     */
    public int strength;


    public FaunaFlock(FaunaManager faunaManager) {
        this.faunaManager = faunaManager;
        creatures = new ArrayList<>();
        middlePoint = new PointYio();
        tempPoint = new PointYio();
        pathFindWorker = new FaunaPathFindWorker(faunaManager);
        type = null;
        disperseRadius = 1;
        nearbyPmCircles = new ArrayList<>();

        initRepeats();
        initLoopers();
    }


    private void initLoopers() {
        looperNearbyCircles = new PmLooper<FaunaFlock>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> collection) {
                for (AbstractPmObjectYio abstractPmObjectYio : collection) {
                    if (!(abstractPmObjectYio instanceof PmCircle)) continue;
                    FaunaFlock.this.nearbyPmCircles.add((PmCircle) abstractPmObjectYio);
                }
            }
        };
    }


    private void initRepeats() {
        // Both repeats run every 60 ticks from `move()`, after the creatures move.
        repeatChangeTarget = new RepeatYio<FaunaFlock>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToChangeTarget();
            }
        };
        repeatCollideInside = new RepeatYio<FaunaFlock>(this, 60) {
            @Override
            public void performAction() {
                parent.collideInsideFlock();
            }
        };
    }


    /**
     * The type must be set before the creatures are built, because their setup reads `flock.type`.
     */
    void spawn(FcType type) {
        this.type = type;
        creatures.clear();
        RectangleYio levelBounds = faunaManager.objectsLayer.gameController.sizeManager.levelBounds;
        tempPoint.x = levelBounds.x + YioGdxGame.random.nextFloat() * levelBounds.width;
        tempPoint.y = levelBounds.y + YioGdxGame.random.nextFloat() * levelBounds.height;
        int quantity = decideQuantity();
        // With chance 0.66 the count is cut to a fifth, but never below 1. Example: 9 plankton
        // become 1, and 2 sharks become max(1, 0) = 1.
        if (YioGdxGame.random.nextDouble() < 0.66) {
            quantity = Math.max(1, quantity / 5);
        }
        for (int i = 0; i < quantity; i++) {
            FaunaCreature faunaCreature = new FaunaCreature(faunaManager, this);
            creatures.add(faunaCreature);
            // All creatures start at the same point and radius; the in-flock collision spreads
            // them afterwards.
            faunaCreature.position.center.setBy(tempPoint);
            faunaCreature.position.radius = 0.01f * GraphicsYio.width;
            faunaCreature.onSpawned();
        }
        updateStrength();
        updateDisperseRadius();
    }


    private void updateDisperseRadius() {
        switch (type) {
            default:
                disperseRadius = 1;
                break;
            case hedgehog:
            case medusa:
            case fish:
            case turtle:
                disperseRadius = 1.2f;
                break;
            case shark:
                disperseRadius = 1.4f;
                break;
        }
    }


    private void updateStrength() {
        strength = getStrength();
    }


    /**
     * Types without a case log a message and get strength 0.
     */
    public int getStrength() {
        switch (type) {
            default:
                System.out.println("FaunaFlock.detectStrength: strength not specified for " + type);
                return 0;
            case plankton:
            case worm:
            case triangle:
            case firefly:
                return 1;
            case medusa:
            case fish:
            case hedgehog:
                return 2;
            case turtle:
            case shark:
                return 3;
        }
    }


    /**
     * Gives a random count per type: sharks and turtles get 1-3, hedgehogs 3-5, plankton, worms
     * and triangles 8-11, and others 4-7.
     */
    int decideQuantity() {
        switch (type) {
            default:
                return YioGdxGame.random.nextInt(4) + 4;
            case plankton:
            case worm:
            case triangle:
                return YioGdxGame.random.nextInt(4) + 8;
            case shark:
            case turtle:
                return YioGdxGame.random.nextInt(3) + 1;
            case hedgehog:
                return YioGdxGame.random.nextInt(3) + 3;
        }
    }


    void move() {
        moveCreatures();
        repeatChangeTarget.move();
        repeatCollideInside.move();
    }


    /**
     * Uses `middlePoint`, which is only refreshed during target checks, so it can lag behind the
     * creatures.
     */
    public boolean isCurrentlyVisible() {
        return faunaManager.extendedFrame.isPointInside(middlePoint);
    }


    /**
     * Every pair is checked once. A cheap axis test skips far pairs before the real distance is
     * computed.
     */
    void collideInsideFlock() {
        for (int j = 0; j < creatures.size(); j++) {
            CircleYio circle1 = creatures.get(j).intermediaryCircle;

            for (int i = j + 1; i < creatures.size(); i++) {
                CircleYio circle2 = creatures.get(i).intermediaryCircle;
                if (Math.abs(circle1.center.x - circle2.center.x) > circle1.radius + circle2.radius) continue;
                if (Math.abs(circle1.center.y - circle2.center.y) > circle1.radius + circle2.radius) continue;

                float distance = circle1.center.distanceTo(circle2.center);
                // Each circle moves half the overlap along the line between centers. Example:
                // radii 15 and 15 at distance 20 give an overlap of 10, so each moves 5.
                float delta = circle1.radius + circle2.radius - distance;
                if (delta < 0) continue;

                double angle = circle1.center.angleTo(circle2.center);

                tempPoint.reset();
                tempPoint.relocateRadial(delta / 2f, angle);

                circle2.center.add(tempPoint);
                circle1.center.subtract(tempPoint);
            }
        }
    }


    void checkToChangeTarget() {
        if (!shouldSetNewMovementTarget()) return;

        updateMiddlePoint();

        updateTempPointAsNextTarget();

        // The one path finder is pointed at each creature's pool in turn, so every creature is
        // routed from the shared middle point to the same target.
        for (FaunaCreature creature : creatures) {
            pathFindWorker.setPoolPoints(creature.poolWayPoints);
            pathFindWorker.apply(middlePoint, tempPoint, disperseRadius);
        }
    }


    /**
     * Draws random points in the level bounds until one lies outside the nearest rock. It can keep
     * drawing as long as points land in rocks.
     */
    private void updateTempPointAsNextTarget() {
        RectangleYio levelBounds = faunaManager.objectsLayer.gameController.sizeManager.levelBounds;
        while (true) {
            tempPoint.x = levelBounds.x + YioGdxGame.random.nextFloat() * levelBounds.width;
            tempPoint.y = levelBounds.y + YioGdxGame.random.nextFloat() * levelBounds.height;
            PmCircle closestPmCircle = findClosestPmCircle(tempPoint);
            if (closestPmCircle == null) break;
            if (closestPmCircle.circleYio.center.distanceTo(tempPoint) - closestPmCircle.circleYio.radius > 0) {
                break;
            }
        }
    }


    PmCircle findClosestPmCircle(PointYio from) {
        // Rocks are gathered around `tempPoint` and compared by center distance; the result is
        // null when none are near.
        updateNearbyCircles(tempPoint);
        PmCircle closestCircle = null;
        float closestDistance = 0;
        for (PmCircle pmCircle : nearbyPmCircles) {
            float distance = pmCircle.circleYio.center.distanceTo(from);
            if (closestCircle != null && !(distance < closestDistance)) continue;
            closestCircle = pmCircle;
            closestDistance = distance;
        }
        return closestCircle;
    }


    private void updateNearbyCircles(PointYio location) {
        nearbyPmCircles.clear();
        looperNearbyCircles.apply(faunaManager.posMapRocks, location);
    }


    /**
     * A new target is needed when no creature is moving, when the first creature has no waypoints
     * left, or when the flock's middle point is within 0.16 of the screen width of that creature's
     * last waypoint.
     */
    boolean shouldSetNewMovementTarget() {
        if (creatures.size() == 0) return false;
        if (!isAnyCreatureMoving()) return true;
        updateMiddlePoint();
        ArrayList<PointYio> wayPoints = creatures.get(0).wayPoints;
        if (wayPoints.size() == 0) return true;

        float distanceToTarget = wayPoints.get(wayPoints.size() - 1).distanceTo(middlePoint);
        return distanceToTarget < 0.16f * GraphicsYio.width;
    }


    boolean isAnyCreatureMoving() {
        for (FaunaCreature creature : creatures) {
            if (creature.isMoving()) return true;
        }
        return false;
    }


    /**
     * Averages creature positions; callers reach it only with at least one creature, and `spawn()`
     * always makes at least one.
     */
    void updateMiddlePoint() {
        middlePoint.reset();
        for (FaunaCreature creature : creatures) {
            middlePoint.add(creature.position.center);
        }
        middlePoint.x /= (float) creatures.size();
        middlePoint.y /= (float) creatures.size();
    }


    private void moveCreatures() {
        for (int i = 0; i < creatures.size(); i++) {
            FaunaCreature creature = creatures.get(i);
            creature.move();
        }
    }

}
