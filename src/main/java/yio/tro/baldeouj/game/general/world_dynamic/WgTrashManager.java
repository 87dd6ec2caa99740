/*
 * Keeps a pooled population of WgTrash particles scattered around the camera. Each move ticks two
 * RepeatYio timers, built with 7 and 8, that call spawnTrash and handleCamera. It then copies the
 * enlarged camera frame into currentFrame, moves every particle, and then the pool and optiWorker.
 * Camera handling compares currentFrame with the previousFrame snapshot to relocate particles
 * after a zoom or a drag, so the visible area stays filled. onAdvancedStuffCreated seeds the
 * population and pre-simulates it, and spawnBlood and spawnBubble add particles at given spots.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class WgTrashManager {

    ObjectsLayer objectsLayer;
    /**
     * Passed to poolTrash, so the pool and moveTrash work on the same list.
     */
    public ArrayList<WgTrash> trashList;
    ObjectPoolYio<WgTrash> poolTrash;
    RepeatYio<WgTrashManager> repeatSpawn;
    RepeatYio<WgTrashManager> repeatHandleCamera;
    WtType[] types;
    public RectangleYio currentFrame;
    PointYio tempPoint;
    /**
     * A snapshot of currentFrame from the last camera handling, used to detect zoom and to find
     * newly revealed area.
     */
    public RectangleYio previousFrame;
    public SimplificationOptiWorker optiWorker;


    public WgTrashManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        trashList = new ArrayList<>();
        currentFrame = new RectangleYio();
        tempPoint = new PointYio();
        previousFrame = new RectangleYio();
        // Its alpha is multiplied into every particle's alpha through WgTrash.getAlpha.
        optiWorker = new SimplificationOptiWorker(objectsLayer, 1.5);

        initTypes();
        initRepeats();
        initPools();
    }


    /**
     * The duplicates weight the random pick: def 4/8 = 50%, bubble 25%, rectangle and triangle
     * 12.5% each; blood never comes from here.
     */
    private void initTypes() {
        types = new WtType[]{
                WtType.def,
                WtType.def,
                WtType.def,
                WtType.def,
                WtType.bubble,
                WtType.bubble,
                WtType.rectangle,
                WtType.triangle
        };
    }


    private void initRepeats() {
        repeatSpawn = new RepeatYio<WgTrashManager>(this, 7) {
            @Override
            public void performAction() {
                parent.spawnTrash();
            }
        };
        repeatHandleCamera = new RepeatYio<WgTrashManager>(this, 8) {
            @Override
            public void performAction() {
                parent.handleCamera();
            }
        };
    }


    private void initPools() {
        poolTrash = new ObjectPoolYio<WgTrash>(trashList) {
            @Override
            public WgTrash createObject() {
                return new WgTrash(WgTrashManager.this);
            }
        };
    }


    public void onAdvancedStuffCreated(){
        // The snapshot is taken first, then 100 particles are seeded and pre-moved, so the trash
        // is already spread and drifting when first shown.
        updatePreviousFrame();
        performInitialSimulation();
    }


    private void performInitialSimulation() {
        for (int i = 0; i < 100; i++) {
            spawnTrash();
        }
        // The tick count is scaled by the multiplier, e.g. multiplier 2 gives 600 moves.
        int moveTimes = (int) (300 * RefreshRateDetector.getInstance().multiplier);
        for (int i = 0; i < moveTimes; i++) {
            move();
        }
    }


    private RectangleYio getCameraFrame(){
        return objectsLayer.gameController.cameraController.frame;
    }


    void spawnTrash() {
        randomizeTempPointInsideCurrentFrame();
        poolTrash.getFreshObject().spawn(tempPoint, getRandomType());
    }


    public void spawnBlood(PointYio position){
        WgTrash trash = poolTrash.getFreshObject();
        trash.spawn(position, WtType.blood);
        // The radius is overridden after spawn, so blood is larger: 1% of screen width instead of
        // 0.3%.
        trash.viewPosition.radius = GraphicsYio.width * 0.01f;
    }


    public void spawnBubble(PointYio position, double angle, double linkRadius){
        WgTrash trash = poolTrash.getFreshObject();
        trash.spawn(position, WtType.bubble);
        // The speed is 1.2 × linkRadius × radius along the given angle; copying it into
        // currentSpeed makes the bubble start at full speed instead of easing in.
        trash.targetSpeed.relocateRadial(1.2 * linkRadius * trash.viewPosition.radius, angle);
        trash.currentSpeed.setBy(trash.targetSpeed);
    }


    WtType getRandomType() {
        return types[YioGdxGame.random.nextInt(types.length)];
    }


    void handleCamera() {
        handleCameraZoom();
        handleCameraDrag();
        updatePreviousFrame();
    }


    void handleCameraZoom() {
        float previousArea = previousFrame.width * previousFrame.height;
        float currentArea = currentFrame.width * currentFrame.height;
        // Previous over current area: above 1 means the frame shrank (zoom in), e.g. 200×100
        // before and 100×100 now gives 2.
        float cameraAreaRatio = previousArea / currentArea;

        if (cameraAreaRatio > 1) {
            teleportTrashFromPreviousFrameToCurrent();
            return;
        }

        for (WgTrash trash : trashList) {
            if (trash.getAlpha() == 0) continue;
            // On zoom out, each visible particle stays with probability equal to the ratio, e.g.
            // 0.25 moves about 75% into the outer area; at a ratio of 1 none move.
            if (YioGdxGame.random.nextFloat() < cameraAreaRatio) continue;

            teleportTrashToOuterPartOfFrame(trash);
        }
    }


    void teleportTrashFromPreviousFrameToCurrent() {
        for (WgTrash trash : trashList) {
            if (trash.getAlpha() == 0) continue;
            // Only particles no longer touching the frame are moved to a random point inside it.
            if (currentFrame.intersects(trash.viewPosition)) continue;

            randomizeTempPointInsideCurrentFrame();
            trash.viewPosition.center.setBy(tempPoint);
        }
    }


    private void updatePreviousFrame() {
        previousFrame.setBy(currentFrame);
    }


    private void teleportTrashToOuterPartOfFrame(WgTrash trash) {
        updateTempPointByOuterFrame();
        trash.viewPosition.center.setBy(tempPoint);
    }


    void updateTempPointByOuterFrame() {
        // Up to 250 tries for a point outside the previous frame; if all fail, the last random
        // point is used anyway.
        for (int i = 0; i < 250; i++) {
            randomizeTempPointInsideCurrentFrame();

            if (!previousFrame.isPointInside(tempPoint)) break;
        }
    }


    private void randomizeTempPointInsideCurrentFrame() {
        tempPoint.x = currentFrame.x + YioGdxGame.random.nextFloat() * currentFrame.width;
        tempPoint.y = currentFrame.y + YioGdxGame.random.nextFloat() * currentFrame.height;
    }


    void handleCameraDrag() {
        for (WgTrash trash : trashList) {
            if (trash.getAlpha() == 0) continue;
            if (currentFrame.intersects(trash.viewPosition)) continue;
            teleportTrashBackToFrame(trash);
        }
    }


    private void teleportTrashBackToFrame(WgTrash trash) {
        PointYio pos = trash.viewPosition.center;

        // Shifts by whole frame sizes, wrapping around: x = -250 with frame x 0 and width 100 goes
        // -150, -50, 50.
        while (pos.x < currentFrame.x) {
            pos.x += currentFrame.width;
        }

        while (pos.x > currentFrame.x + currentFrame.width) {
            pos.x -= currentFrame.width;
        }

        while (pos.y < currentFrame.y) {
            pos.y += currentFrame.height;
        }

        while (pos.y > currentFrame.y + currentFrame.height) {
            pos.y -= currentFrame.height;
        }
    }


    public void move(){
        // The timers run before updateCurrentFrame, so spawning and camera handling use the frame
        // from the previous tick.
        repeatSpawn.move();
        repeatHandleCamera.move();
        updateCurrentFrame();
        moveTrash();
        poolTrash.move();
        optiWorker.move();
    }


    private void updateCurrentFrame() {
        currentFrame.setBy(getCameraFrame());
        // The frame is grown by a tenth of the screen width, so particles spawn and wrap slightly
        // beyond the view.
        currentFrame.increase(GraphicsYio.width * 0.1f);
    }


    private void limitCurrentFrameByLevelBounds() {
        RectangleYio levelBounds = objectsLayer.gameController.sizeManager.levelBounds;

        float left = currentFrame.x;
        float right = currentFrame.x + currentFrame.width;
        float bottom = currentFrame.y;
        float top = currentFrame.y + currentFrame.height;

        if (left < levelBounds.x) left = levelBounds.x;
        if (right > levelBounds.x + levelBounds.width) right = levelBounds.x + levelBounds.width;
        if (bottom < levelBounds.y) bottom = levelBounds.y;
        if (top > levelBounds.y + levelBounds.height) top = levelBounds.y + levelBounds.height;

        currentFrame.set(left, bottom, right - left, top - bottom);
    }


    private void moveTrash() {
        for (WgTrash trash : trashList) {
            trash.move();
        }
    }
}
