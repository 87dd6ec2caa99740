/*
 * Pooled expanding ring. spawn centers it, sets a radius range from 13% to 26% of screen width and
 * starts three factors. move waits for the delay factor to reach 1, then grows the radius with the
 * road factor and fades alpha out once road progress reaches a quarter. The wave becomes removable
 * once alpha has fully faded.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArBigWave implements ReusableYio {

    public CircleYio position;
    FactorYio alphaFactor;
    FactorYio roadFactor;
    float startRadius;
    float finishRadius;
    ArWavesManager wavesManager;
    FactorYio delayFactor;


    public ArBigWave(ArWavesManager wavesManager) {
        this.wavesManager = wavesManager;
        position = new CircleYio();
        alphaFactor = new FactorYio();
        roadFactor = new FactorYio();
        delayFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        alphaFactor.reset();
        roadFactor.reset();
        startRadius = 0;
        finishRadius = 0;
        delayFactor.reset();
    }


    void spawn(PointYio point, double delay) {
        position.center.setBy(point);
        roadFactor.appear(MovementType.simple, 0.1d);
        startRadius = 0.13f * GraphicsYio.width;
        finishRadius = 2 * startRadius;
        alphaFactor.appear(MovementType.approach, 3d);
        delayFactor.appear(MovementType.simple, delay);
    }


    public float getAlpha() {
        // Peak opacity is capped at 0.15.
        return alphaFactor.getValue() * 0.15f;
    }


    void move() {
        delayFactor.move();
        // Nothing but the delay advances until it reaches 1, so waves spawned with different
        // delays start at staggered times.
        if (delayFactor.getValue() < 1) return;
        alphaFactor.move();
        roadFactor.move();
        updateRadius();
        checkToFadeOut();
    }


    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return;
        if (roadFactor.getProgress() < 0.25) return;
        alphaFactor.destroy(MovementType.lighty, 0.5d);
    }


    private void updateRadius() {
        // Linear in the road factor's value; e.g. at 0.5 the radius is 1.5 times startRadius.
        position.radius = startRadius + roadFactor.getValue() * (finishRadius - startRadius);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
