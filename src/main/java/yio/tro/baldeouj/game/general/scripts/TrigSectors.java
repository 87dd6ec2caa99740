/*
 * Trigger that fires once viewZoomLevel exceeds 1.5 times comfortableZoomLevel, e.g. above 3 when
 * the comfortable level is 2; it then shows the sectors message.
 */
package yio.tro.baldeouj.game.general.scripts;

import yio.tro.baldeouj.game.general.CameraController;

public class TrigSectors extends SmTrigger {
    @Override
    public boolean check() {
        CameraController ctrl = objectsLayer.gameController.cameraController;
        return ctrl.viewZoomLevel > 1.5f * ctrl.comfortableZoomLevel;
    }


    @Override
    public SmAction[] generateActions() {
        return new SmAction[]{
                getShowMessageAction("tut_sectors")
        };
    }
}
