/*
 * Represents a large drifting translucent circle that WgGradientsManager keeps in an object pool.
 * appearFactor drives fade-in and fade-out, and getAlpha multiplies it by a weight that falls off
 * as the camera zooms out. Each move drifts the circle by a fixed speed. A slow periodic check
 * starts the fade-out once the circle no longer intersects the level bounds, and
 * isReadyToBeRemoved reports when that fade has finished.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class WgGradient implements ReusableYio {

    WgGradientsManager wgGradientsManager;
    public CircleYio position;
    public FactorYio appearFactor;
    PointYio speed;
    RepeatYio<WgGradient> repeatCheckToDie;
    float bottomZoom;
    float topZoom;
    float maximumAlphaValue;


    public WgGradient(WgGradientsManager wgGradientsManager) {
        this.wgGradientsManager = wgGradientsManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        speed = new PointYio();
        bottomZoom = 1.3f;
        topZoom = 2.1f;
        maximumAlphaValue = 0.12f;
        initRepeats();
    }


    private void initRepeats() {
        repeatCheckToDie = new RepeatYio<WgGradient>(this, 600) {
            @Override
            public void performAction() {
                parent.checkToDie();
            }
        };
    }


    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        speed.reset();
    }


    public float getAlpha() {
        float viewZoomLevel = wgGradientsManager.objectsLayer.gameController.cameraController.viewZoomLevel;
        if (viewZoomLevel > topZoom) return 0;
        if (viewZoomLevel < bottomZoom) return maximumAlphaValue * appearFactor.getValue();
        // Falls linearly between bottomZoom and topZoom: at zoom 1.7 the weight is 1 - 0.4 / 0.8 =
        // 0.5, giving 0.06 times the factor. The literal 0.12 equals maximumAlphaValue's initial
        // value, so the curve meets the lower branch at bottomZoom.
        return (1 - ((viewZoomLevel - bottomZoom) / (topZoom - bottomZoom))) *
                0.12f * appearFactor.getValue();
    }


    public boolean isCurrentlyVisible() {
        // A zero alpha skips the camera test.
        if (getAlpha() == 0) return false;
        return wgGradientsManager.objectsLayer.gameController.cameraController
                .isCircleInViewFrame(position);
    }


    void move() {
        repeatCheckToDie.move();
        appearFactor.move();
        applySpeed();
    }


    void checkToDie() {
        // A circle already fading out is skipped, so kill runs only once per life.
        if (appearFactor.isInDestroyState()) return;
        if (wgGradientsManager.objectsLayer.gameController.sizeManager.levelBounds.intersects(position)) return;
        kill();
    }


    void randomizeSpeed() {
        // Reset first because relocateRadial moves the point from where it is. The speed per move
        // is up to 0.006 radius, scaled by the refresh-rate multiplier, in a random direction.
        speed.reset();
        speed.relocateRadial(
                RefreshRateDetector.getInstance().multiplier * YioGdxGame.random.nextFloat() * 0.006f * position.radius,
                Yio.getRandomAngle()
        );
    }


    void kill() {
        appearFactor.destroy(MovementType.lighty, 0.2);
    }


    private void applySpeed() {
        position.center.add(speed);
    }


    void forceAppearance() {
        appearFactor.setValue(1);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Both conditions are needed, since a fresh gradient also starts at value 0 before it
        // appears.
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
