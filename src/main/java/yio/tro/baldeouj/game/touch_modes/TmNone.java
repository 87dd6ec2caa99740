/*
 * Inert touch mode: every touch handler does nothing, clicks are reported as unhandled by
 * returning false, and camera movement is disabled, so the world ignores input until another mode
 * replaces this one.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;

public class TmNone extends TouchMode{

    public TmNone(GameController gameController) {
        super(gameController);
    }

    @Override
    public void onTouchDown() {

    }


    @Override
    public void onTouchUp() {

    }


    @Override
    public void onTouchDrag() {

    }


    @Override
    public void move() {

    }


    @Override
    public boolean onClick() {
        return false;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    @Override
    public boolean isCameraMovementEnabled() {
        return false;
    }


    @Override
    public String getNameKey() {
        return null;
    }
}
