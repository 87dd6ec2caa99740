/*
 * Builds a grid of impulse vectors covering the level bounds, and a set of flows, which are chains
 * of points that wander through the level while keeping clear of rock circles. Once the rest of
 * the world exists, onAdvancedStuffCreated spawns the flows and then fills the grid in three
 * passes: random impulses, then pushes near rocks, then pushes along flows, each pass overwriting
 * cells the previous one set. Rock lookups refill the shared nearbyPmCircles list from the rocks
 * position map before scanning it. tempPoint and currentPoint are shared scratch points, so a
 * method that uses them must not run while another one still needs their values. After setup, move
 * only advances the flows.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class WgFlowsManager {

    ObjectsLayer objectsLayer;
    public ArrayList<WgFlow> flows;
    PointYio tempPoint;
    PmLooper<WgFlowsManager> loopUpdateNearby;
    ArrayList<PmCircle> nearbyPmCircles;
    RectangleYio tempRectangle;
    PointYio currentPoint;
    /**
     * Length of one flow segment, 5% of screen width; cellSize is set equal to it, so a segment
     * spans about one grid cell.
     */
    private float step;
    public float cellSize;
    PointYio zeroImpulse;
    /**
     * Indexed [x][y]; cell (x, y) covers the square starting at levelBounds.x + x * cellSize,
     * levelBounds.y + y * cellSize, and its point is changed in place rather than replaced.
     */
    public PointYio[][] impulseMatrix;
    public int imWidth;
    public int imHeight;
    float defImpulsePower;


    public WgFlowsManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        flows = new ArrayList<>();
        tempPoint = new PointYio();
        nearbyPmCircles = new ArrayList<>();
        tempRectangle = new RectangleYio();
        currentPoint = new PointYio();
        step = GraphicsYio.width * 0.05f;
        cellSize = step * 1.0f;
        zeroImpulse = new PointYio();
        defImpulsePower = GraphicsYio.width * 0.0005f;
        initMatrix();
        initLoopers();
    }


    private void initMatrix() {
        RectangleYio levelBounds = getLevelBounds();
        // The +1 covers a partial last cell, so a width of 10.5 cells gives 11 columns.
        imWidth = (int) (levelBounds.width / cellSize) + 1;
        imHeight = (int) (levelBounds.height / cellSize) + 1;
        impulseMatrix = new PointYio[imWidth][imHeight];
        for (int x = 0; x < imWidth; x++) {
            for (int y = 0; y < imHeight; y++) {
                impulseMatrix[x][y] = new PointYio();
            }
        }
    }


    private void initLoopers() {
        // Adds every object the position map reports near the query point to nearbyPmCircles; the
        // cast means the rocks map must hold only PmCircle objects.
        loopUpdateNearby = new PmLooper<WgFlowsManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> objects) {
                for (AbstractPmObjectYio object : objects) {
                    WgFlowsManager.this.nearbyPmCircles.add((PmCircle) object);
                }
            }
        };
    }


    /**
     * Maps a world point to its cell by truncating the offset divided by cellSize: with cellSize
     * 50 and levelBounds.x 0, x = 125 gives column 2. Truncation toward zero also puts points up
     * to one cell left of or below the bounds into index 0. Points further out get zeroImpulse.
     */
    public PointYio getImpulse(PointYio location) {
        RectangleYio levelBounds = getLevelBounds();
        int x = (int) ((location.x - levelBounds.x) / cellSize);
        int y = (int) ((location.y - levelBounds.y) / cellSize);
        if (x < 0 || y < 0 || x >= imWidth || y >= imHeight) return zeroImpulse;
        return impulseMatrix[x][y];
    }


    /**
     * Each cell independently, with probability chance, gets a random direction and a length
     * between 0 and power. Cells that are skipped keep their current vector.
     */
    void randomizeImpulseMatrix(double chance, double power) {
        for (int x = 0; x < imWidth; x++) {
            for (int y = 0; y < imHeight; y++) {
                if (YioGdxGame.random.nextDouble() > chance) continue;
                impulseMatrix[x][y].relocateRadial(YioGdxGame.random.nextDouble() * power, Yio.getRandomAngle());
            }
        }
    }


    public void onAdvancedStuffCreated() {
        spawnFlows();
        // The order matters because each later pass resets the cells it touches: flows win over
        // rocks, and rocks win over random noise.
        randomizeImpulseMatrix(0.33, defImpulsePower);
        applyRocksToImpulseMatrix();
        applyFlowsToImpulseMatrix();
    }


    private void applyFlowsToImpulseMatrix() {
        for (WgFlow flow : flows) {
            for (int i = 0; i < flow.nodes.size() - 1; i++) {
                PointYio p1 = flow.nodes.get(i);
                PointYio p2 = flow.nodes.get(i + 1);
                applySingleFlowSequence(p1, p2);
            }
        }
    }


    /**
     * Walks from p1 toward p2 in four sub-steps of step / 4, one step in total, which is the
     * spacing of flow nodes. Each cell visited is reset and given twice the default power along
     * the segment direction.
     */
    void applySingleFlowSequence(PointYio p1, PointYio p2) {
        tempPoint.setBy(p1);
        double angle = p1.angleTo(p2);
        float h = step / 4;
        for (int i = 0; i < 4; i++) {
            PointYio impulse = getImpulse(tempPoint);
            impulse.reset();
            impulse.relocateRadial(defImpulsePower * 2, angle);
            tempPoint.relocateRadial(h, angle);
        }
    }


    private void applyRocksToImpulseMatrix() {
        for (int x = 0; x < imWidth; x++) {
            for (int y = 0; y < imHeight; y++) {
                updateTempPointByImpulsePosition(x, y);
                PmCircle closestPmCircle = findClosestPmCircle(tempPoint);
                if (closestPmCircle == null) continue;
                // A cell counts as touching a rock when its center lies within the rock radius
                // plus half a cell of the nearest rock's center.
                if (tempPoint.distanceTo(closestPmCircle.circleYio.center) >
                        closestPmCircle.circleYio.radius + cellSize / 2) continue;
                impulseMatrix[x][y].reset();
                double angle = closestPmCircle.circleYio.center.angleTo(tempPoint);
                // Points outward from the rock center, turned by getRTSV() times 45 degrees.
                impulseMatrix[x][y].relocateRadial(defImpulsePower, angle + Yio.getRTSV() * (Math.PI / 4));
            }
        }
    }


    void updateTempPointByImpulsePosition(int x, int y) {
        RectangleYio levelBounds = getLevelBounds();
        // Cell center; with cellSize 50, column 2 gives levelBounds.x + 125.
        tempPoint.x = levelBounds.x + x * cellSize + cellSize / 2;
        tempPoint.y = levelBounds.y + y * cellSize + cellSize / 2;
    }


    private RectangleYio getLevelBounds() {
        return objectsLayer.gameController.sizeManager.levelBounds;
    }


    private void spawnFlows() {
        double area = objectsLayer.gameController.sizeManager.getArea();
        // The flow count scales with level area over UI frame width, and truncation can give zero
        // flows on small levels.
        int amount = (int) (area * 0.006 / Yio.uiFrame.width);
        for (int i = 0; i < amount; i++) {
            spawnSingleFlow();
        }
    }


    private void spawnSingleFlow() {
        updateCurrentPointForFlowStart();
        double angle = Yio.getRandomAngle();
        // Between 15 and 64 nodes.
        int amount = YioGdxGame.random.nextInt(50) + 15;
        WgFlow wgFlow = new WgFlow(this);
        flows.add(wgFlow);
        for (int i = 0; i < amount; i++) {
            // The node is stored before stepping, so a run that succeeds every time yields amount
            // nodes, while a failed step at iteration k ends the flow with k + 1 nodes.
            addCurrentPointToFlow(wgFlow);
            boolean stepResult = updateTempPointForNextStep(angle);
            if (!stepResult) break;
            // The next heading is the direction actually taken, so the random deviations build up
            // and the flow bends gradually.
            angle = currentPoint.angleTo(tempPoint);
            currentPoint.setBy(tempPoint);
        }
    }


    /**
     * Tries up to 12 headings, each deviating from angle by 0.3 * getRTSV() radians. On false,
     * tempPoint holds the last rejected candidate.
     */
    boolean updateTempPointForNextStep(double angle) {
        updateNearbyPmCircles(currentPoint);
        for (int q = 0; q < 12; q++) {
            double multiplier = 0.3 * Yio.getRTSV();
            tempPoint.setBy(currentPoint);
            tempPoint.relocateRadial(
                    step,
                    angle + multiplier
            );
            if (isPointInValidPlaceForFlow(tempPoint)) return true;
        }
        return false;
    }


    void addCurrentPointToFlow(WgFlow wgFlow) {
        PointYio p = new PointYio();
        p.setBy(currentPoint);
        wgFlow.nodes.add(p);
    }


    private void updateCurrentPointForFlowStart() {
        // Start points are drawn from the level bounds passed through increase with a negative
        // amount. If all 250 tries fail, currentPoint keeps the last candidate even though it was
        // rejected.
        tempRectangle.setBy(getLevelBounds());
        tempRectangle.increase(-0.3 * GraphicsYio.width);
        for (int q = 0; q < 250; q++) {
            currentPoint.x = tempRectangle.x + YioGdxGame.random.nextFloat() * tempRectangle.width;
            currentPoint.y = tempRectangle.y + YioGdxGame.random.nextFloat() * tempRectangle.height;
            if (isPointInValidPlaceForFlow(currentPoint)) return;
        }
    }


    boolean isPointInValidPlaceForFlow(PointYio pointYio) {
        if (!isPointInsideLevelBounds(pointYio)) return false;
        if (!isPointFarEnoughFromRocks(pointYio)) return false;
        return true;
    }


    boolean isPointInsideLevelBounds(PointYio pointYio) {
        RectangleYio levelBounds = getLevelBounds();
        return levelBounds.isPointInside(pointYio);
    }


    private boolean isPointFarEnoughFromRocks(PointYio pointYio) {
        PmCircle closestPmCircle = findClosestPmCircle(pointYio);
        if (closestPmCircle == null) return true;
        // Clearance is measured from the rock center, 1.2 times its radius. With no rock nearby,
        // any point passes.
        float lim = 1.2f * closestPmCircle.circleYio.radius;
        return closestPmCircle.circleYio.center.distanceTo(pointYio) > lim;
    }


    PmCircle findClosestPmCircle(PointYio pointYio) {
        updateNearbyPmCircles(pointYio);
        PmCircle cl = null;
        float minDist = 0;
        for (PmCircle pmCircle : nearbyPmCircles) {
            float dist = pmCircle.circleYio.center.distanceTo(pointYio);
            // The null check lets the first circle be taken whatever its distance, so the initial
            // minDist of 0 never blocks it. The result is null only when no rock is near.
            if (cl == null || dist < minDist) {
                cl = pmCircle;
                minDist = dist;
            }
        }
        return cl;
    }


    void updateNearbyPmCircles(PointYio pointYio) {
        nearbyPmCircles.clear();
        loopUpdateNearby.apply(getPosMapRocks(), pointYio);
    }


    private PosMapYio getPosMapRocks() {
        return objectsLayer.worldGraphManager.faunaManager.posMapRocks;
    }


    public void move() {
        moveFlows();
    }


    private void moveFlows() {
        for (WgFlow flow : flows) {
            flow.move();
        }
    }
}
