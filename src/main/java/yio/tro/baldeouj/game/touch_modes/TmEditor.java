/*
 * Editor touch mode that passes every press, drag, release and move tick to a LongTapDetector.
 * When the detector reports a long tap, the mode plays the long-tap sound and logs it. Camera
 * movement stays enabled throughout.
 */
package yio.tro.baldeouj.game.touch_modes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.LongTapDetector;

public class TmEditor extends TouchMode {


    LongTapDetector longTapDetector;


    public TmEditor(GameController gameController) {
        super(gameController);
        initLongTapDetector();
    }


    private void initLongTapDetector() {
        // The anonymous subclass sends the detector's callback back into this mode's
        // onLongTapDetected.
        longTapDetector = new LongTapDetector(){
            @Override
            public void onLongTapDetected() {
                TmEditor.this.onLongTapDetected();
            }
        };
    }


    @Override
    public void onTouchDown() {
        longTapDetector.onTouchDown(gameController.currentTouchConverted);
    }


    @Override
    public void onTouchUp() {
        // Every release also clears the camera lock, so panning works again once this touch ends.
        longTapDetector.onTouchUp(gameController.currentTouchConverted);
        gameController.cameraController.setLock(false);
    }


    @Override
    public void onTouchDrag() {
        longTapDetector.onTouchDrag(gameController.currentTouchConverted);
    }


    @Override
    public void move() {
        // The detector is only advanced through this call, so its long-tap timing depends on move
        // being invoked.
        longTapDetector.move();
    }


    @Override
    public boolean isCameraMovementEnabled() {
        return true;
    }


    @Override
    public boolean onClick() {
        System.out.println("TmEditor.onClick");
        // Plain clicks are consumed without any editing action.
        return true;
    }


    @Override
    public String getNameKey() {
        return null;
    }


    @Override
    public void onModeBegin() {

    }


    @Override
    public void onModeEnd() {

    }


    void onLongTapDetected() {
        SoundManager.playSound(SoundType.long_tap);

        System.out.println("TmEditor.onLongTapDetected");
    }
}
