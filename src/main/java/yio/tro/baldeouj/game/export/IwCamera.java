/*
 * Restores the camera from the "camera" section through the game controller's camera controller.
 * Exports made without a camera controller have no such section, so nothing changes.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.GameController;

public class IwCamera extends AbstractImportWorker {

    public IwCamera(GameController gameController) {
        super(gameController);
    }


    @Override
    protected String getSectionName() {
        return "camera";
    }


    @Override
    protected void apply() {
        gameController.cameraController.decode(source);
    }

}
