/*
 * Keeps an alpha value that fades in while the camera's zoom level is below a threshold and fades
 * out otherwise. The alpha starts at 1. move must be called each frame, and getAlpha gives the
 * current value.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class SimplificationOptiWorker {

    ObjectsLayer objectsLayer;
    float zoomValue;
    FactorYio alphaFactor;


    public SimplificationOptiWorker(ObjectsLayer objectsLayer, double zoomValue) {
        this.objectsLayer = objectsLayer;
        this.zoomValue = (float) zoomValue;
        alphaFactor = new FactorYio();
        alphaFactor.setValue(1);
    }


    /**
     * The factor advances before the state check, so a zoom change crossing the threshold starts
     * fading on the next call.
     */
    public void move() {
        alphaFactor.move();

        checkToChangeState();
    }


    public float getAlpha() {
        return alphaFactor.getValue();
    }


    private void checkToChangeState() {
        // The threshold is the zoomValue passed to the constructor; a zoom level exactly equal to
        // it counts as fading out.
        if (objectsLayer.gameController.cameraController.viewZoomLevel < zoomValue) {
            if (!alphaFactor.isInAppearState()) {
                alphaFactor.appear(MovementType.approach, 1);
            }
        } else {
            if (!alphaFactor.isInDestroyState()) {
                alphaFactor.destroy(MovementType.approach, 1);
            }
        }
    }
}
