/*
 * Scatters clusters ("layings") of small flora eggs around rocks and animates them. spawn picks a
 * number of layings from the world area. For each laying it searches for a point just outside a
 * random rock, places a random count of eggs around it, and relaxes overlaps by pushing eggs apart
 * and out of the closest nearby rock. It then finalizes the eggs and computes the laying's
 * bounding circle. The nearby-rock list is a scratch buffer shared by the spawn-point check and
 * the rock collision pass, so for each laying the check must run before the collisions. move
 * advances the opti worker and the eggs of layings that are on screen.
 */
package yio.tro.baldeouj.game.general.flora;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.game.general.rocks.Rock;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class EggsManager {

    FeType[] feTypes;
    /**
     * Fills nearbyRocks with the rock circles that the position map reports around a given point.
     */
    PmLooper<EggsManager> pmLooperUpdateNearby;
    ObjectsLayer objectsLayer;
    public ArrayList<FeLaying> layings;
    PointYio spawnPoint;
    /**
     * Scratch list refilled by updateNearbyRocks; after updateSpawnPoint it holds the rocks around
     * the final spawn point, and collideEggsWithRocks reuses that content.
     */
    ArrayList<PmCircle> nearbyRocks;
    PointYio tempPoint;
    private float defRadius;
    /**
     * Eggs of the laying being built right now; cleared per laying, while the laying keeps its own
     * list of the same eggs.
     */
    ArrayList<FloraEgg> tempEggs;
    public SimplificationOptiWorker optiWorker;


    public EggsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        layings = new ArrayList<>();
        spawnPoint = new PointYio();
        nearbyRocks = new ArrayList<>();
        tempPoint = new PointYio();
        // Base egg radius as a fraction of screen width, varied per egg in getRadiusForNewEgg.
        defRadius = GraphicsYio.width * 0.006f;
        tempEggs = new ArrayList<>();
        optiWorker = new SimplificationOptiWorker(objectsLayer, 1.2);

        initFeTypes();
        initLoopers();
    }


    private void initFeTypes() {
        // Weighted pool for random choice: bubble appears 4 times, egg twice and web once, so
        // bubble gets 4 of 7 picks.
        feTypes = new FeType[]{
                FeType.bubble,
                FeType.bubble,
                FeType.bubble,
                FeType.bubble,
                FeType.egg,
                FeType.egg,
                FeType.web
        };
    }


    private void initLoopers() {
        pmLooperUpdateNearby = new PmLooper<EggsManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> pmItemsList) {
                for (AbstractPmObjectYio abstractPmObjectYio : pmItemsList) {
                    // The cast assumes the rock position map holds only PmCircle objects.
                    PmCircle pmCircle = (PmCircle) abstractPmObjectYio;
                    EggsManager.this.nearbyRocks.add(pmCircle);
                }
            }
        };
    }


    public void spawn() {
        layings.clear();
        // The laying count scales with world area divided by UI width; e.g. area 4,000,000 and
        // width 400 give 0.001·4,000,000/400 = 10 layings. The int cast drops fractions, so a
        // small world can get none.
        int amount = (int) (0.001 * objectsLayer.gameController.sizeManager.getArea() / Yio.uiFrame.width);
        for (int i = 0; i < amount; i++) {
            updateSpawnPoint();
            spawnLaying();
        }
    }


    private void spawnLaying() {
        // 12 + nextInt(25) yields 12 to 36 eggs.
        int eggs = 12 + YioGdxGame.random.nextInt(25);
        tempEggs.clear();
        FeType type = getRandomFeType();
        FeLaying eggLaying = new FeLaying(objectsLayer);
        layings.add(eggLaying);
        for (int i = 0; i < eggs; i++) {
            tempPoint.setBy(spawnPoint);
            // Every egg starts on a circle of radius borderThickness around the spawn point, in a
            // random direction; the collision passes then spread them out.
            tempPoint.relocateRadial(GraphicsYio.borderThickness, Yio.getRandomAngle());

            FloraEgg floraEgg = new FloraEgg(this);
            floraEgg.position.center.setBy(tempPoint);
            floraEgg.position.setRadius(getRadiusForNewEgg());
            floraEgg.setType(type);
            floraEgg.setDeviation(objectsLayer.worldGraphManager.floraManager.getRandomDeviation());
            eggLaying.eggs.add(floraEgg);
            tempEggs.add(floraEgg);
        }
        // Eggs are finalized before the bounding circle is computed, so the circle covers their
        // final, jittered positions.
        collideTempEggs();
        eggLaying.updatePosition();
    }


    private void collideTempEggs() {
        // Twelve alternating passes: separating eggs can push some into a rock, and the rock pass
        // can push them back together, so repeating lets both settle. Each egg-egg pass costs
        // quadratic work per laying.
        for (int i = 0; i < 12; i++) {
            collideEggsWithEachOther();
            collideEggsWithRocks();
        }
        for (FloraEgg floraEgg : tempEggs) {
            floraEgg.onSpawned();
        }
    }


    private void collideEggsWithRocks() {
        // findClosestNearbyRock returns null on an empty list, so this guard is required.
        if (nearbyRocks.size() == 0) return;
        for (FloraEgg floraEgg : tempEggs) {
            PmCircle closestRock = findClosestNearbyRock(floraEgg.position.center);
            float d = closestRock.circleYio.center.distanceTo(floraEgg.position.center);

            float collisionSize = closestRock.circleYio.radius + floraEgg.position.radius;
            float overlap = collisionSize - d;
            if (overlap < 0) continue;

            // Pushes the egg outward along the rock-to-egg direction by exactly the overlap, so it
            // ends touching the rock circle; e.g. rock radius 10, egg radius 2 and distance 9 give
            // overlap 3 and a new distance of 12. Only the closest rock counts per pass.
            double a = closestRock.circleYio.center.angleTo(floraEgg.position.center);
            floraEgg.position.center.relocateRadial(overlap, a);
        }
    }


    private void collideEggsWithEachOther() {
        CircleYio b1, b2;
        float d, overlap;
        for (int i = 0; i < tempEggs.size(); i++) {
            b1 = tempEggs.get(i).position;
            for (int j = i + 1; j < tempEggs.size(); j++) {
                b2 = tempEggs.get(j).position;
                // bounding box rejection
                if (Math.abs(b1.center.x - b2.center.x) > b1.radius + b2.radius) continue;
                if (Math.abs(b1.center.y - b2.center.y) > b1.radius + b2.radius) continue;
                // metric rejection
                d = b1.center.distanceTo(b2.center);
                overlap = b1.radius + b2.radius - d;
                if (overlap < 0) continue;
                // process collision
                double a = b1.center.angleTo(b2.center);
                // Each egg moves half the overlap away from the other, so an isolated pair ends
                // just touching; e.g. radii 3 and 3 at distance 4 give overlap 2, each moves 1,
                // and the distance becomes 6. The angle a is taken before either move.
                b1.center.relocateRadial(overlap / 2, a + Math.PI);
                b2.center.relocateRadial(overlap / 2, a);
            }
        }

    }


    FeType getRandomFeType() {
        return feTypes[YioGdxGame.random.nextInt(feTypes.length)];
    }


    /**
     * The radius is defRadius scaled by the factor 1 + 0.2·Yio.getRTSV().
     */
    float getRadiusForNewEgg() {
        return (1 + 0.2f * Yio.getRTSV()) * defRadius;
    }


    private void updateSpawnPoint() {
        // Up to 500 attempts; if none passes, the last candidate is kept, so spawnPoint is always
        // set after this loop.
        for (int i = 0; i < 500; i++) {
            Rock rock = getRandomRock();
            spawnPoint.setBy(rock.position.center);
            // The candidate lies at 1.25 times the chosen rock's radius from its center, just
            // beyond the rock's edge.
            spawnPoint.relocateRadial(1.25f * rock.position.radius, Yio.getRandomAngle());
            if (isSpawnPointInValidPlace()) break;
        }
    }


    void updateNearbyRocks(PointYio spawnPoint) {
        nearbyRocks.clear();
        pmLooperUpdateNearby.apply(objectsLayer.worldGraphManager.faunaManager.posMapRocks, spawnPoint);
    }


    boolean isSpawnPointInValidPlace() {
        updateNearbyRocks(spawnPoint);
        // A point is valid when no rock circle is near, or when the closest one's center is more
        // than 1.05 of that rock's radius away, which puts the point outside it with a small
        // margin.
        if (nearbyRocks.size() == 0) return true;
        PmCircle closestRock = findClosestNearbyRock(spawnPoint);
        if (spawnPoint.distanceTo(closestRock.circleYio.center) > 1.05f * closestRock.circleYio.radius) return true;
        return false;
    }


    /**
     * Linear scan; returns null for an empty list, and on equal distances keeps the first rock
     * because the comparison is strict.
     */
    PmCircle findClosestNearbyRock(PointYio spawnPoint) {
        PmCircle closestRock = null;
        float d, minD = 0;
        for (PmCircle pmCircle : nearbyRocks) {
            d = pmCircle.circleYio.center.distanceTo(spawnPoint);
            if (closestRock == null || d < minD) {
                minD = d;
                closestRock = pmCircle;
            }
        }
        return closestRock;
    }


    /**
     * Requires at least one rock, since nextInt(0) throws IllegalArgumentException.
     */
    Rock getRandomRock() {
        ArrayList<Rock> list = objectsLayer.worldGraphManager.rocksManager.rocks;
        return list.get(YioGdxGame.random.nextInt(list.size()));
    }


    public void move() {
        optiWorker.move();

        moveEggs();
    }


    private void moveEggs() {
        for (FeLaying feLaying : layings) {
            // Eggs of off-screen or fogged layings keep their last view position until the laying
            // is visible again.
            if (!feLaying.isCurrentlyVisible()) continue;
            for (FloraEgg floraEgg : feLaying.eggs) {
                floraEgg.move();
            }
        }
    }


}
