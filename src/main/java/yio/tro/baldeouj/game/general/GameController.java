/*
 * Acts as the central per-frame and input hub of the game screen. Each move advances the camera,
 * then the active and dying touch modes, then the objects layer (logic steps repeated by the speed
 * setting, visuals once), then the Steam helper. Touch events are converted to simulation
 * coordinates and offered first to the objects layer and then to the current touch mode. Switching
 * touch modes sends the old mode to a dying list that keeps animating it until it reports it can
 * be removed. Autosaving on pause or escape runs only when a set of settings, mode and timing
 * conditions all hold.
 */
package yio.tro.baldeouj.game.general;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.DebugActionsController;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.save_system.SavesManager;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.menu.ClickDetector;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.stuff.PointYio;

public class GameController {

    public ObjectsLayer objectsLayer;
    public YioGdxGame yioGdxGame;
    /**
     * Screen size in pixels, read once at construction; used as the centre reference when
     * converting touches.
     */
    public int w, h;
    /**
     * Raised on each touch down and reset to zero on touch up or resume.
     */
    public int currentTouchCount;
    public PointYio touchDownPos;
    public PointYio currentTouch;
    public CameraController cameraController;
    public DebugActionsController debugActionsController;
    public boolean voidVisible;
    ClickDetector clickDetector;
    public TouchMode touchMode;
    public GameMode gameMode;
    public PointYio currentTouchConverted;
    /**
     * Static frame counter shared across instances, reset to zero when a controller is constructed
     * and raised once per move.
     */
    public static int tick;
    /**
     * Touch modes that have been replaced but still need move calls until isReadyToBeRemoved
     * returns true.
     */
    public ArrayList<TouchMode> dyingTms;
    public SizeManager sizeManager;
    public SavesManager savesManager;
    public SpeedManager speedManager;
    public RestartManager restartManager;
    long currentTime;
    public SteamSpecificsManager steamSpecificsManager;


    public GameController(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;

        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        touchDownPos = new PointYio();
        currentTouch = new PointYio();
        cameraController = new CameraController(this);
        debugActionsController = new DebugActionsController(this);

        clickDetector = new ClickDetector();
        gameMode = null;
        currentTouchConverted = new PointYio();
        dyingTms = new ArrayList<>();

        sizeManager = new SizeManager();

        savesManager = new SavesManager(this);
        speedManager = new SpeedManager(this);

        tick = 0;

        restartManager = new RestartManager(this);
        steamSpecificsManager = new SteamSpecificsManager(this);

        TouchMode.createModes(this);
        // Stays null until defaultValues or resetTouchMode runs, and touchDown, touchUp and
        // touchDrag call it without a null check, so one of those must run before input arrives.
        touchMode = null;
    }


    public void move() {
        currentTime = System.currentTimeMillis();
        tick++;
        cameraController.move();
        moveTouchMode();
        moveObjectsLayer();
        steamSpecificsManager.move();
    }


    /**
     * Logic advances currentSpeed times per frame, while visuals advance once. Speed 3 gives three
     * logic steps and one visual step per frame; speed 0 gives no logic step, only visuals.
     */
    private void moveObjectsLayer() {
        for (int i = speedManager.currentSpeed; i > 0; i--) {
            objectsLayer.moveActually();
        }

        objectsLayer.moveVisually();
    }


    private void moveTouchMode() {
        if (touchMode != null) touchMode.move();

        // The loop walks backwards so that removing a finished mode doesn't shift the entries
        // still to be visited.
        for (int i = dyingTms.size() - 1; i >= 0; i--) {
            TouchMode tm = dyingTms.get(i);
            tm.move();
            if (tm.isReadyToBeRemoved()) {
                dyingTms.remove(tm);
            }
        }
    }


    public void defaultValues() {
        cameraController.defaultValues();
        currentTouchCount = 0;
        touchDownPos.set(0, 0);
        setTouchMode(TouchMode.tmNone);
        speedManager.defaultValues();
    }


    public void onEndCreation() {
        cameraController.onEndCreation();
        objectsLayer.onEndCreation();
    }


    public void onExitedFromRaid() {
        HideoutWorker.getInstance().onExitedFromRaid();
        savesManager.onExitedFromRaid();
    }


    public void createCamera() {
        yioGdxGame.gameView.createOrthoCam();
        cameraController.createCamera();
        yioGdxGame.gameView.updateCam();
    }


    public void createObjectsLayer() {
        // The previous layer is destroyed before being replaced, which releases its cache.
        if (objectsLayer != null) objectsLayer.onDestroy();
        objectsLayer = new ObjectsLayer(this);
    }


    public void debugActions() {
        debugActionsController.updateReferences();
        debugActionsController.debugActions();
    }


    /**
     * touchDownPos keeps the point where the gesture began. If the objects layer consumes the
     * touch, the touch mode never sees it.
     */
    public void touchDown(int screenX, int screenY) {
        currentTouchCount++;

        updateTouchPoints(screenX, screenY);
        touchDownPos.setBy(currentTouch);
        clickDetector.onTouchDown(currentTouch);

        if (objectsLayer.onTouchDown(currentTouch)) return;

        touchMode.touchDownReaction();
    }


    boolean touchedAsClick() {
        return clickDetector.isClicked();
    }


    /**
     * The converted point is updated only once the orthographic camera exists; before that it
     * keeps its last value.
     */
    public void updateTouchPoints(int x, int y) {
        currentTouch.x = x;
        currentTouch.y = y;

        if (cameraController.orthoCam != null) {
            currentTouchConverted.setBy(currentTouch);
            convertToSimulationCoordinates(currentTouchConverted);
        }
    }


    /**
     * Maps a screen point into world space around the screen centre, using camera zoom and
     * position. With w = 1000, zoom 2 and camera x 300, a screen x of 600 becomes (600 − 500) × 2
     * + 300 = 500.
     */
    public void convertToSimulationCoordinates(PointYio point) {
        point.x = (point.x - 0.5f * w) * cameraController.orthoCam.zoom + cameraController.orthoCam.position.x;
        point.y = (point.y - 0.5f * h) * cameraController.orthoCam.zoom + cameraController.orthoCam.position.y;
    }


    /**
     * The count is reset to zero rather than lowered by one, so lifting any finger ends the whole
     * multi-touch gesture.
     */
    public void touchUp(int screenX, int screenY, int pointer, int button) {
        currentTouchCount = 0;
        updateTouchPoints(screenX, screenY);
        clickDetector.onTouchUp(currentTouch);

        if (objectsLayer.onTouchUp(currentTouch)) return;

        checkForClick();
        touchMode.touchUpReaction();
    }


    private void checkForClick() {
        if (currentTouchCount != 0) return;
        if (!touchedAsClick()) return;

        onClick();
    }


    /**
     * The touch mode gets the scroll first; the camera zooms only when the mode returns false.
     */
    public void onMouseWheelScrolled(int amount) {
        if (touchMode != null) {
            if (touchMode.onMouseWheelScrolled(amount)) return;
        }

        cameraController.onMouseWheelScrolled(amount);
    }


    /**
     * Setting the same mode again does nothing. The old mode is ended before the new one begins.
     * The new mode is taken out of the dying list, so a mode picked again while it is still fading
     * stops being moved as a dying mode.
     */
    public void setTouchMode(TouchMode touchMode) {
        if (this.touchMode == touchMode) return;

        TouchMode oldTouchMode = this.touchMode;
        this.touchMode = touchMode;
        onTmEnd(oldTouchMode);
        touchMode.onModeBegin();

        Scenes.simulationOverlay.onTouchModeSet(touchMode);

        dyingTms.remove(touchMode);
    }


    /**
     * The contains check stops a mode being queued twice when it is ended more than once before it
     * disappears.
     */
    private void onTmEnd(TouchMode tm) {
        if (tm == null) return;
        tm.kill();
        tm.onModeEnd();

        if (!dyingTms.contains(tm)) {
            dyingTms.add(tm);
        }
    }


    /**
     * Editor mode gets the editor touch mode; every other mode gets the default one.
     */
    public void resetTouchMode() {
        switch (gameMode) {
            default:
                setTouchMode(TouchMode.tmDefault);
                break;
            case editor:
                setTouchMode(TouchMode.tmEditor);
                break;
        }
    }


    /**
     * When the touch mode handles the click, the camera drops its record of the last tap, and the
     * objects layer never sees the click.
     */
    private void onClick() {
        if (touchMode.onClick()) {
            cameraController.forgetAboutLastTap();
            return;
        }

        objectsLayer.onClick();
    }


    public void touchDrag(int screenX, int screenY, int pointer) {
        updateTouchPoints(screenX, screenY);
        clickDetector.onTouchDrag(currentTouch);

        if (objectsLayer.onTouchDrag(currentTouch)) return;

        touchMode.touchDragReaction();
    }


    /**
     * Touch mode is reset after the managers are set up, so the chosen mode begins with the
     * created world in place.
     */
    public void onBasicStuffCreated() {
        cameraController.onBasicStuffCreated();
        objectsLayer.onBasicStuffCreated();
        restartManager.onBasicStuffCreated();
        resetTouchMode();
    }


    public void onAdvancedStuffCreated() {
        objectsLayer.onAdvancedStuffCreated();
        cameraController.onAdvancedStuffCreated();
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void onEscapedToPauseMenu() {
        if (gameMode == null) return;

        resetTouchMode();
        applyAutosaveIfPossible();
    }


    /**
     * Skips the autosave while the encounter scene is visible, but still notifies the Steam helper
     * and statistics.
     */
    public void onPause() {
        if (steamSpecificsManager != null) {
            steamSpecificsManager.onAppPaused();
        }

        if (!Scenes.encounter.isCurrentlyVisible()) {
            applyAutosaveIfPossible();
        }

        StatisticsWorker.getInstance().onAppPaused();
    }


    /**
     * An autosave needs all of the following: the autosave setting on, a non-editor mode, no
     * caught exception, a game view covering the screen, at least 2 counted seconds of match time,
     * and auto-play off. A timeSinceMatchStarted of 1 blocks it.
     */
    public void applyAutosaveIfPossible() {
        if (!SettingsManager.getInstance().autosave) return;
        if (gameMode == GameMode.editor) return;
        if (yioGdxGame.exceptionCaught) return;
        if (!yioGdxGame.gameView.coversAllScreen()) return;
        if (objectsLayer.timeSinceMatchStarted < 2) return;
        if (DebugFlags.autoPlayMode) return;

        savesManager.applyAutosave();
    }


    /**
     * Clears any touch count left from before the pause so stale touches don't carry over.
     */
    public void onResume() {
        currentTouchCount = 0;
    }


    public void setVoidVisible(boolean b) {
        voidVisible = b;
    }
}
