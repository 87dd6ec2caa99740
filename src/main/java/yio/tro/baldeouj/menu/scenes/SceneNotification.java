/*
 * Shows a notification element drawn above the game view. show creates the scene, sets the
 * message, and enables auto-hide unless the caller passes false. onAppear forces the element to
 * the top of the scene's elements each time the scene appears.
 */
package yio.tro.baldeouj.menu.scenes;

import yio.tro.baldeouj.menu.elements.NotificationElement;

public class SceneNotification extends ModalSceneYio {


    public NotificationElement notificationElement;


    @Override
    public void initialize() {
        notificationElement = uiFactory.getNotificationElement()
                .setPosition(0, 0.95, 1, 0.05)
                .enableTopInsetPixel()
                .setOnTopOfGameView(true);
    }


    @Override
    protected void onAppear() {
        super.onAppear();
        forceElementToTop(notificationElement);
    }


    public void show(String message) {
        // The single-argument form always allows auto-hide.
        show(message, true);
    }


    public void show(String message, boolean allowAutoHide) {
        create();
        notificationElement.setMessage(message);
        // With allowAutoHide false, enableAutoHide is not called, so this method leaves hiding to
        // other code.
        if (allowAutoHide) {
            notificationElement.enableAutoHide();
        }
    }
}
