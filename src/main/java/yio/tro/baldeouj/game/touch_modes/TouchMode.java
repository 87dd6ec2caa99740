/*
 * Defines what every touch mode must provide, and the shared dispatch that wraps its handlers. The
 * static fields hold one instance of each mode. Calling createModes again replaces all four, so a
 * mode kept elsewhere from before still points at the old controller. Each reaction reads the
 * controller's currentTouch and cameraController, so both must be set before a touch is passed on.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.view.game_renders.GameRender;

/**
 * What a touch on the world does. GameController holds the current mode and passes touches to
 * the reactions below, which move the camera first, when the mode allows it, and then call the
 * mode's own handler. The modes are shared instances made once per controller by createModes().
 */
public abstract class TouchMode {

    /**
     * These are null until createModes runs, so no mode may be read before the controller has
     * built them.
     */
    public static TmDefault tmDefault;
    public static TouchMode tmNone;
    public static TouchMode tmEditor;
    public static TouchMode tmTeleport;
    public GameController gameController;
    /**
     * Starts true and becomes false only through kill(); isReadyToBeRemoved reads it.
     */
    boolean alive;


    public TouchMode(GameController gameController) {
        this.gameController = gameController;
        alive = true;
    }


    /**
     * Every mode gets the same controller, and any instances already held in these fields are
     * dropped.
     */
    public static void createModes(GameController gameController) {
        tmDefault = new TmDefault(gameController);
        tmNone = new TmNone(gameController);
        tmEditor = new TmEditor(gameController);
        tmTeleport = new TmTeleport(gameController);
    }


    public abstract void onTouchDown();


    public abstract void onTouchDrag();


    public abstract void onTouchUp();


    public abstract void move();


    /**
     * Returns true when the click was used, so the objects layer doesn't get it.
     */
    public abstract boolean onClick();


    /**
     * Key of the mode's name, shown on the simulation overlay; null shows nothing.
     */
    public abstract String getNameKey();


    public abstract void onModeBegin();


    public abstract void onModeEnd();


    public abstract boolean isCameraMovementEnabled();


    /**
     * The camera handles the touch before the mode's own handler does, so the handler runs after
     * the camera has seen the same touch.
     */
    public void touchDownReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchDown(gameController.currentTouch);
        }
        onTouchDown();
    }


    public void touchDragReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchDrag(gameController.currentTouch);
        }
        onTouchDrag();
    }


    /**
     * Unlike down and drag, the camera's touch-up gets no point.
     */
    public void touchUpReaction() {
        if (isCameraMovementEnabled()) {
            gameController.cameraController.onTouchUp();
        }
        onTouchUp();
    }


    /**
     * Returns true when the mode used the wheel, so the camera doesn't zoom.
     */
    public boolean onMouseWheelScrolled(int amount) {
        return false;
    }


    /**
     * Called when another mode replaces this one. The replaced mode stays in the controller's
     * dying list, still moving and drawn, until it is ready to be removed; by default that is at
     * its next move.
     */
    public void kill() {
        alive = false;
    }


    public boolean isReadyToBeRemoved() {
        return !alive;
    }


    /**
     * The render the game view draws on top of the world while this mode is current or dying;
     * null draws nothing.
     */
    public GameRender getRender() {
        return null;
    }


    /**
     * Shortcut used by subclasses to reach the controller's objects layer.
     */
    protected ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }
}
