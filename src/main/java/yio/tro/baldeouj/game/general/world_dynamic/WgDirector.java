/*
 * Drives the camera automatically when the debug flag wgDirector is set. The setup sets
 * CameraController.ZOOM_CUT to 0, fixes a pan step at angle π/2 with a length of multiplier *
 * 0.0015 of the screen width, and fixes a zoom step. Each move pans and zooms the camera by those
 * steps scaled by a factor that is made to appear at speed 0.1.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class WgDirector {

    ObjectsLayer objectsLayer;
    PointYio delta;
    FactorYio factorYio;
    float dz;


    public WgDirector(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        delta = new PointYio();
        factorYio = new FactorYio();
    }


    public void onAdvancedStuffCreated() {
        // With the flag off, none of this setup runs. dz then stays at its Java default of 0, and
        // delta and factorYio are left untouched.
        if (!DebugFlags.wgDirector) return;

        CameraController.ZOOM_CUT = 0;
        factorYio.appear(MovementType.approach, 0.1);
        delta.relocateRadial(RefreshRateDetector.getInstance().multiplier * 0.0015f * GraphicsYio.width, Math.PI / 2);
        dz = 0.0003f;
    }


    public void move() {
        factorYio.move();
        CameraController cc = objectsLayer.gameController.cameraController;

        cc.position.x += delta.x * factorYio.getValue();
        cc.position.y += delta.y * factorYio.getValue();

        // Zoom changes by dz times the same factor that scales the pan, so both ease in together.
        cc.changeZoomLevel(dz * factorYio.getValue());
    }

}
