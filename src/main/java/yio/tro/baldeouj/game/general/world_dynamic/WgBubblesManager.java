/*
 * Scatters decorative geysers and bubbles over the level. After the level is built,
 * onAdvancedStuffCreated places geysers on the bottom edges of random rocks and picks open-area
 * points that sit away from rock circles. On each tick, move advances a repeat that takes one
 * open-area point inside the camera frame and launches a burst of pooled bubbles from it. The
 * helpers share the scratch fields tempPoint, line, nearbyPmCircles and tempList. Each helper
 * writes its result into one of these, so the caller must read that result before the next helper
 * call overwrites it.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.game.general.rocks.Rock;
import yio.tro.baldeouj.menu.elements.rocks_generation.RockShape;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class WgBubblesManager {

    ObjectsLayer objectsLayer;
    public ArrayList<WgGeyser> geysers;
    LineYio line;
    PointYio tempPoint;
    PointYio middleSchemePoint;
    public ArrayList<WgBubble> bubbles;
    public ArrayList<PointYio> openAreaPoints;
    ArrayList<PmCircle> nearbyPmCircles;
    ArrayList<PointYio> tempList;
    RepeatYio<WgBubblesManager> repeatSpawnOpen;
    PmLooper<WgBubblesManager> looperUpdateNearby;
    ObjectPoolYio<WgBubble> poolBubbles;
    public SimplificationOptiWorker optiWorker;


    public WgBubblesManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        geysers = new ArrayList<>();
        line = new LineYio();
        tempPoint = new PointYio();
        middleSchemePoint = new PointYio();
        middleSchemePoint.set(0.5, 0.5);
        bubbles = new ArrayList<>();
        openAreaPoints = new ArrayList<>();
        nearbyPmCircles = new ArrayList<>();
        tempList = new ArrayList<>();
        // Bubbles multiply their own alpha by this worker's alpha in WgBubble.getAlpha.
        optiWorker = new SimplificationOptiWorker(objectsLayer, 1.7);

        initPools();
        initLoopers();
        initRepeats();
    }


    private void initRepeats() {
        repeatSpawnOpen = new RepeatYio<WgBubblesManager>(this, 420) {
            @Override
            public void performAction() {
                parent.spawnBubblesInOpenArea();
            }
        };
    }


    private void initLoopers() {
        looperUpdateNearby = new PmLooper<WgBubblesManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> touchedObjects) {
                for (AbstractPmObjectYio pmo : touchedObjects) {
                    PmCircle pmCircle = (PmCircle) pmo;
                    nearbyPmCircles.add(pmCircle);
                }
            }
        };
    }


    private void initPools() {
        // The pool is built over the bubbles list, and each new object is given this manager so it
        // can read optiWorker and objectsLayer.
        poolBubbles = new ObjectPoolYio<WgBubble>(bubbles) {
            @Override
            public WgBubble createObject() {
                return new WgBubble(WgBubblesManager.this);
            }
        };
    }


    public void onAdvancedStuffCreated() {
        spawnGeysers();
        spawnOpenAreaPoints();
    }


    private void spawnOpenAreaPoints() {
        openAreaPoints.clear();

        // Count scales with level area over UI frame width. Example: if that ratio is 5000, n = 50
        // points. Geysers use 0.002, which gives 10.
        int n = (int) (0.01 * objectsLayer.gameController.sizeManager.getArea() / Yio.uiFrame.width); // average density

        for (int i = 0; i < n; i++) {
            updateTempPointForOpenAreaPoint();

            // A new PointYio is added each time because tempPoint is a shared scratch point that
            // the next try overwrites.
            PointYio pointYio = new PointYio();
            pointYio.setBy(tempPoint);
            openAreaPoints.add(pointYio);
        }
    }


    void updateTempPointForOpenAreaPoint() {
        RectangleYio bounds = objectsLayer.gameController.sizeManager.levelBounds;

        // A try is accepted only when a rock circle lies near the point and the point is farther
        // than twice that circle's radius from its center. A point with no circle nearby is
        // rejected and tried again. If none of the 250 tries passes, tempPoint keeps the last
        // random point.
        for (int i = 0; i < 250; i++) { // max tries = 250
            tempPoint.x = bounds.x + YioGdxGame.random.nextFloat() * bounds.width;
            tempPoint.y = bounds.y + YioGdxGame.random.nextFloat() * bounds.height;

            updateNearbyPmCircles(tempPoint);

            PmCircle closestPmCircle = findClosestPmCircle(nearbyPmCircles, tempPoint);

            if (closestPmCircle == null) continue;

            float distance = closestPmCircle.circleYio.center.distanceTo(tempPoint);

            if (distance > 2 * closestPmCircle.circleYio.radius) break;
        }
    }


    PmCircle findClosestPmCircle(ArrayList<PmCircle> nearbyPmCircles, PointYio spawnPoint) {
        PmCircle minPmCircle = null;
        float minDistance = 0;

        for (PmCircle pmCircle : nearbyPmCircles) {
            float distance = pmCircle.circleYio.center.distanceTo(spawnPoint);
            // The first circle is always taken. After that, only a strictly smaller distance
            // replaces it, so ties keep the earlier circle. An empty list returns null.
            if (minPmCircle != null && !(distance < minDistance)) continue;
            minPmCircle = pmCircle;
            minDistance = distance;
        }

        return minPmCircle;
    }


    void updateNearbyPmCircles(PointYio point) {
        nearbyPmCircles.clear();
        // The looper's process callback appends each touched rock circle near the point to
        // nearbyPmCircles. The list was cleared just before, so it holds only this query's
        // circles.
        looperUpdateNearby.apply(objectsLayer.worldGraphManager.faunaManager.posMapRocks, point);
    }


    public void spawnGeysers() {
        geysers.clear();
        int n = (int) (0.002 * objectsLayer.gameController.sizeManager.getArea() / Yio.uiFrame.width); // average density

        for (int i = 0; i < n; i++) {
            spawnRandomGeyser();
        }
    }


    private void spawnRandomGeyser() {
        Rock rock = getRandomRock();
        if (rock == null) return;

        RockShape bottomShape = getBottomShape(rock);
        // The bottom shape is the first shape with height 0. A rock without one gets no geyser, so
        // fewer than n geysers may appear.
        if (bottomShape == null) return;

        int side = YioGdxGame.random.nextInt(bottomShape.points.size());

        updateLineByShapeSide(rock, bottomShape, side);
        pickRandomPointOnLine();

        WgGeyser wgGeyser = new WgGeyser(this);
        wgGeyser.position.center.setBy(tempPoint);
        wgGeyser.position.radius = GraphicsYio.borderThickness * 3;
        // The geyser points perpendicular to the chosen edge, tilted by 0.5 * Yio.getRTSV().
        wgGeyser.position.angle = line.angle + Math.PI / 2 + 0.5 * Yio.getRTSV();

        geysers.add(wgGeyser);
    }


    void pickRandomPointOnLine() {
        tempPoint.setBy(line.start);

        float percent = YioGdxGame.random.nextFloat();

        tempPoint.x += percent * (line.finish.x - line.start.x);
        tempPoint.y += percent * (line.finish.y - line.start.y);
    }


    void updateLineByShapeSide(Rock rock, RockShape shape, int side) {
        ArrayList<PointYio> points = shape.points;

        int nextSide = side + 1;
        // The last side wraps to the first point, closing the polygon. Example: with 4 points,
        // side 3 is the edge from point 3 to point 0.
        if (nextSide == points.size()) nextSide = 0;

        updateTempPointBySchemePoint(rock, points.get(side));
        // Each call to updateTempPointBySchemePoint overwrites tempPoint, so the start is copied
        // into line before the finish is computed.
        line.setStart(tempPoint);

        updateTempPointBySchemePoint(rock, points.get(nextSide));
        line.setFinish(tempPoint);
    }


    void updateTempPointBySchemePoint(Rock rock, PointYio schemePoint) {
        float distance = middleSchemePoint.distanceTo(schemePoint);
        double angle = middleSchemePoint.angleTo(schemePoint);

        tempPoint.setBy(rock.position.center);
        // Scheme points sit around the middle point (0.5, 0.5). The distance from the middle is
        // scaled by twice the rock radius, so a scheme point 0.5 away lands exactly one rock
        // radius from the rock center. The angle is turned by the rock's own angle.
        tempPoint.relocateRadial(distance * 2 * rock.position.radius, rock.position.angle + angle);
    }


    void spawnBubble(PointYio position, double angle, double ratio) {
        WgBubble bubble = poolBubbles.getFreshObject();
        bubble.spawn(position, angle, ratio);
    }


    RockShape getBottomShape(Rock rock) {
        ArrayList<RockShape> shapes = rock.scheme.shapes;

        for (RockShape shape : shapes) {
            if (shape.height != 0) continue;

            return shape;
        }

        return null;
    }


    private Rock getRandomRock() {
        ArrayList<Rock> rocks = objectsLayer.worldGraphManager.rocksManager.rocks;
        // The random index assumes rocks is not empty.
        int index = YioGdxGame.random.nextInt(rocks.size());

        return rocks.get(index);
    }


    void spawnBubblesInOpenArea() {
        updateTempListByFrame();

        // When no open-area point lies in the camera frame, this cycle spawns nothing.
        if (tempList.size() == 0) return;

        PointYio point = tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        // nextInt(7) gives 0 to 6, so each burst has 6 to 12 bubbles, all from the same point at
        // random angles.
        int cnt = 6 + YioGdxGame.random.nextInt(7); // max = 12

        for (int i = 0; i < cnt; i++) {
            // doubleRandom lies in (0.5, 1], so the ratio 0.4 * d² lies in (0.1, 0.4]. Example: d
            // = 0.5 gives 0.1, which is a path 0.01 of the screen width long.
            double doubleRandom = 1 - 0.5 * YioGdxGame.random.nextDouble();
            spawnBubble(point, Yio.getRandomAngle(), 0.4 * doubleRandom * doubleRandom);
        }
    }


    private void updateTempListByFrame() {
        tempList.clear();

        CameraController cameraController = objectsLayer.gameController.cameraController;
        for (PointYio openAreaPoint : openAreaPoints) {
            if (!cameraController.isPointInViewFrame(openAreaPoint, 0)) continue;
            tempList.add(openAreaPoint);
        }
    }


    public void move() {
        // New bubbles are spawned first, so they move on the same tick. The pool is stepped after
        // all bubbles have moved.
        repeatSpawnOpen.move();
        moveGeysers();
        moveBubbles();
        poolBubbles.move();
        optiWorker.move();
    }


    private void moveBubbles() {
        for (WgBubble bubble : bubbles) {
            bubble.move();
        }
    }


    private void moveGeysers() {
        for (WgGeyser geyser : geysers) {
            geyser.move();
        }
    }

}
