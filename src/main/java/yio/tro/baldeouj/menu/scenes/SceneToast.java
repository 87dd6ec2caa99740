/*
 * Shows a short message in a toast element near the top of the screen. The scene is torn down and
 * recreated on each show, so a new message replaces any toast still visible.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.ToastElement;

public class SceneToast extends ModalSceneYio{

    private ToastElement toastElement;


    @Override
    protected void initialize() {
        toastElement = uiFactory.getToastElement()
                .setSize(0.9, 0.01)
                .centerHorizontal().alignTop(0.08)
                .setAnimation(AnimationYio.none);
        toastElement
                .setBackgroundEnabled(true)
                .setCentered(true)
                .setBackgroundOpacity(0.95)
                .setTextOpacity(0.98);
    }


    public void show(String str) {
        // Uses a life duration of 2500 when none is given.
        show(str, 2500);
    }


    public void show(String str, int lifeDuration) {
        if (isCurrentlyVisible()) {
            destroy();
        }
        create();
        // Duration and text are applied after create() on every call, including right after a
        // previous toast was destroyed.
        toastElement.setLifeDuration(lifeDuration);
        toastElement.applyText(str);
    }


    @Override
    protected boolean shouldNotTouchFocusScene() {
        return true;
    }
}
