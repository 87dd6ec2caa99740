/*
 * Every frame, move() runs inertia, focus and zoom easing in that order, clamps the centre to the
 * level, then pushes the state into orthoCam and frame. Touch handlers only change position and
 * speed, and move() finishes the job. The camera is unusable until createCamera(), and
 * onBasicStuffCreated() needs the level size already set. Easing steps are scaled by
 * RefreshRateDetector, so motion runs at the same speed at any refresh rate.
 */
package yio.tro.baldeouj.game.general;

import com.badlogic.gdx.graphics.OrthographicCamera;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * The game camera. position is the world point at the centre of the screen and viewZoomLevel the
 * number of world units per screen pixel, so a bigger zoom shows more of the world. Dragging pans
 * the view and lets it slide on after release; focusOnPoint() glides to a point and
 * setTargetZoomLevel() eases the zoom. move() applies the result to the game view's
 * OrthographicCamera once a frame and keeps frame equal to the visible part of the world.
 */
public class CameraController implements Encodeable {

    /**
     * 1 keeps the zoom within zoomMinimum..zoomMaximum; 0 lifts the upper limit, for the
     * WgDirector fly-over.
     */
    public static int ZOOM_CUT = 1;
    GameController gameController;
    public OrthographicCamera orthoCam;
    public PointYio position;
    public RectangleYio frame;
    public float viewZoomLevel;
    /**
     * viewZoomLevel eases toward this value; only setTargetZoomLevel() applies the zoom limits to
     * it.
     */
    float targetZoomLevel;
    public float zoomMinimum;
    public float zoomMaximum;
    public float comfortableZoomLevel;
    /**
     * Pan velocity in world units per frame at 60 Hz; each drag step sets it to that step's
     * movement.
     */
    PointYio speed;
    PointYio lastTouch;
    long lastDragTime;
    boolean touched;
    boolean locked;
    PointYio focusPoint;
    boolean focusing;
    /**
     * A System.currentTimeMillis() deadline; 0 means no slow-down is active.
     */
    long slowDownEndTime;


    public CameraController(GameController gameController) {
        this.gameController = gameController;
        orthoCam = null;
        position = new PointYio();
        frame = new RectangleYio();
        speed = new PointYio();
        lastTouch = new PointYio();
        focusPoint = new PointYio();
        zoomMinimum = 0.5f;
        comfortableZoomLevel = 1.3f;
        // Raised to fit the whole level once the level size is known.
        zoomMaximum = comfortableZoomLevel;
        defaultValues();
    }


    public void defaultValues() {
        position.reset();
        speed.reset();
        viewZoomLevel = 1;
        targetZoomLevel = 1;
        touched = false;
        lastDragTime = 0;
        locked = false;
        focusing = false;
        slowDownEndTime = 0;
    }


    /**
     * Takes the camera the game view has just made, which looks at the bottom-left part of the
     * world.
     */
    public void createCamera() {
        // The game view must already have made orthoCam, or this throws on the null camera.
        orthoCam = getGameView().orthoCam;
        position.set(orthoCam.position.x, orthoCam.position.y);
        updateCamera();
    }


    public void onBasicStuffCreated() {
        updateZoomMaximum();
    }


    /**
     * The maximum shows the whole level at once.
     */
    private void updateZoomMaximum() {
        RectangleYio levelBounds = gameController.sizeManager.levelBounds;
        // The larger of the two ratios is used, so both sides fit: a 2000 × 1000 level in a 400 ×
        // 720 viewport gives max(5, 1.39) = 5.
        float fitZoom = Math.max(
                levelBounds.width / orthoCam.viewportWidth,
                levelBounds.height / orthoCam.viewportHeight
        );
        // Small levels still allow zooming out to the comfortable level.
        zoomMaximum = Math.max(comfortableZoomLevel, fitZoom);
    }


    public void onAdvancedStuffCreated() {
        updateCamera();
    }


    /**
     * Applied now, because the game view captures its appear frame right after creation ends.
     */
    public void onEndCreation() {
        updateCamera();
    }


    public void move() {
        if (orthoCam == null) return;

        // Clamping comes after all three movements, so no combination of them leaves the centre
        // outside the level.
        moveInertia();
        moveFocus();
        moveZoom();
        limitPosition();
        updateCamera();
    }


    private void moveInertia() {
        if (touched) return;
        if (speed.x == 0 && speed.y == 0) return;

        float multiplier = RefreshRateDetector.getInstance().multiplier;
        position.x += multiplier * speed.x;
        position.y += multiplier * speed.y;
        // Speed loses 10% per frame, regardless of the refresh-rate multiplier.
        speed.x *= 0.9f;
        speed.y *= 0.9f;
        // Below a small fraction of the screen width the slide stops completely, so isMoving() can
        // turn false.
        if (Math.abs(speed.x) + Math.abs(speed.y) < 0.0005f * GraphicsYio.width) {
            speed.reset();
        }
    }


    /**
     * A slow-down makes the glide about three times slower until it ends.
     */
    private void moveFocus() {
        if (!focusing) return;

        float k = 0.1f;
        if (System.currentTimeMillis() < slowDownEndTime) {
            k = 0.03f;
        }
        // The clamp to 1 keeps a large multiplier from carrying the step past the focus point.
        k = Math.min(1, k * RefreshRateDetector.getInstance().multiplier);
        position.x += k * (focusPoint.x - position.x);
        position.y += k * (focusPoint.y - position.y);
        // The last tiny step is snapped to the point exactly, which ends focusing.
        if (position.distanceTo(focusPoint) < 0.001f * GraphicsYio.width) {
            position.setBy(focusPoint);
            focusing = false;
        }
    }


    private void moveZoom() {
        if (viewZoomLevel == targetZoomLevel) return;

        // At 60 Hz each frame closes 15% of the remaining gap; from 1 toward 2 the first step
        // reaches 1.15.
        float k = Math.min(1, 0.15f * RefreshRateDetector.getInstance().multiplier);
        viewZoomLevel += k * (targetZoomLevel - viewZoomLevel);
        if (Math.abs(targetZoomLevel - viewZoomLevel) < 0.001f) {
            viewZoomLevel = targetZoomLevel;
        }
    }


    /**
     * The centre of the view never leaves the level.
     */
    private void limitPosition() {
        RectangleYio levelBounds = gameController.sizeManager.levelBounds;
        // Only the centre is clamped, so at high zoom the frame can still show space beyond the
        // level's edge.
        position.x = Math.max(levelBounds.x, Math.min(levelBounds.x + levelBounds.width, position.x));
        position.y = Math.max(levelBounds.y, Math.min(levelBounds.y + levelBounds.height, position.y));
    }


    private void updateCamera() {
        if (orthoCam == null) return;

        orthoCam.position.set(position.x, position.y, 0);
        orthoCam.zoom = viewZoomLevel;
        updateFrame();
        // The game view refreshes its own state from the updated camera and picks the texture
        // quality for the new zoom.
        getGameView().updateCam();
        getGameView().updateZoomQuality();
    }


    private void updateFrame() {
        // With zoom 2 and a 400 × 720 viewport, the frame is 800 × 1440 world units, centred on
        // position.
        frame.width = viewZoomLevel * orthoCam.viewportWidth;
        frame.height = viewZoomLevel * orthoCam.viewportHeight;
        frame.x = position.x - frame.width / 2;
        frame.y = position.y - frame.height / 2;
    }


    /**
     * The touch methods take screen points; a drag moves the world along with the finger.
     */
    public void onTouchDown(PointYio touchPoint) {
        touched = true;
        focusing = false;
        speed.reset();
        lastTouch.setBy(touchPoint);
        lastDragTime = System.currentTimeMillis();
    }


    public void onTouchDrag(PointYio touchPoint) {
        if (!touched) return;

        if (!locked) {
            // The finger's screen movement is scaled by the zoom, so the world point under the
            // finger stays under it; moving the finger right moves the centre left.
            speed.x = viewZoomLevel * (lastTouch.x - touchPoint.x);
            speed.y = viewZoomLevel * (lastTouch.y - touchPoint.y);
            position.x += speed.x;
            position.y += speed.y;
        }
        // lastTouch keeps updating while locked, so unlocking in the middle of a drag causes no
        // jump.
        lastTouch.setBy(touchPoint);
        lastDragTime = System.currentTimeMillis();
    }


    /**
     * After release the view slides on with the speed of the last drag step, unless the finger
     * rested for more than 100 ms before it let go.
     */
    public void onTouchUp() {
        touched = false;
        // Without a recent drag step, speed would hold a stale value, and the view would slide
        // after the finger had stopped.
        if (System.currentTimeMillis() - lastDragTime > 100) {
            speed.reset();
        }
    }


    /**
     * Drops the movement of the last touch, so a click that did something leaves the view still.
     */
    public void forgetAboutLastTap() {
        speed.reset();
    }


    /**
     * While locked, drags don't move the view.
     */
    public void setLock(boolean locked) {
        this.locked = locked;
    }


    public void focusOnPoint(PointYio point) {
        focusPoint.setBy(point);
        focusing = true;
        speed.reset();
    }


    public void focusImmediately(PointYio point, double zoom) {
        focusing = false;
        speed.reset();
        position.setBy(point);
        setTargetZoomLevel((float) zoom);
        // The zoom jumps straight to the limited target, so no easing follows.
        viewZoomLevel = targetZoomLevel;
        updateCamera();
    }


    /**
     * Glides to the next focus point more slowly for the given number of milliseconds.
     */
    public void applySlowDown(int duration) {
        slowDownEndTime = System.currentTimeMillis() + duration;
    }


    public void setTargetZoomLevel(float zoomLevel) {
        // The lower limit always applies; the upper one applies only while ZOOM_CUT is not 0.
        targetZoomLevel = Math.max(zoomMinimum, zoomLevel);
        if (ZOOM_CUT != 0) {
            targetZoomLevel = Math.min(zoomMaximum, targetZoomLevel);
        }
    }


    /**
     * A positive delta zooms out.
     */
    public void changeZoomLevel(double delta) {
        setTargetZoomLevel((float) (targetZoomLevel + delta));
    }


    /**
     * Each wheel step changes the zoom by a quarter of its value, at least 0.1; scrolling down
     * zooms out.
     */
    public void onMouseWheelScrolled(int amount) {
        // From target 2, one step down adds 0.5, giving 2.5; from 0.2 the 0.1 floor gives 0.3.
        changeZoomLevel(amount * Math.max(0.1, targetZoomLevel / 4));
    }


    public boolean isMoving() {
        if (focusing) return true;
        if (viewZoomLevel != targetZoomLevel) return true;
        return speed.x != 0 || speed.y != 0;
    }


    /**
     * Points within offset of the frame count as inside; a negative offset shrinks the frame.
     */
    public boolean isPointInViewFrame(PointYio point, float offset) {
        if (point.x < frame.x - offset) return false;
        if (point.x > frame.x + frame.width + offset) return false;
        if (point.y < frame.y - offset) return false;
        if (point.y > frame.y + frame.height + offset) return false;
        return true;
    }


    public boolean isCircleInViewFrame(CircleYio circle) {
        return isPointInViewFrame(circle.center, circle.radius);
    }


    /**
     * Texture quality for the current zoom: 2 (full) up to 1.5, 1 (low) up to 3, then 0 (lowest).
     */
    public int getCurrentZoomQuality() {
        if (viewZoomLevel <= 1.5f) return 2;
        if (viewZoomLevel <= 3) return 1;
        return 0;
    }


    /**
     * "x y zoom", with the position in screen widths, like the node positions of a level code.
     */
    @Override
    public String encode() {
        // Storing the position in screen widths lets a save made on one screen size load on
        // another; decode() multiplies by the width again.
        return position.x / GraphicsYio.width + " " + position.y / GraphicsYio.width + " " + viewZoomLevel;
    }


    public void decode(String source) {
        String[] parts = source.split(" ");
        // Sources with fewer than three parts are ignored; a non-numeric part makes
        // Float.parseFloat throw.
        if (parts.length < 3) return;

        PointYio point = new PointYio();
        point.set(Float.parseFloat(parts[0]) * GraphicsYio.width, Float.parseFloat(parts[1]) * GraphicsYio.width);
        focusImmediately(point, Float.parseFloat(parts[2]));
    }


    private GameView getGameView() {
        return gameController.yioGdxGame.gameView;
    }


    @Override
    public String toString() {
        return "(" + position.x + ", " + position.y + ") zoom " + viewZoomLevel;
    }
}
