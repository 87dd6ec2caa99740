/*
 * A pooled small circle that slides from a start point toward a finish point along a given angle
 * while fading in, then fades out near the end of its road. spawn randomizes its radius, travel
 * speed, fade point and peak alpha. Each move advances both factors, possibly starts the fade,
 * then interpolates the center between start and finish.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArSmallWave implements ReusableYio {

    ArWavesManager wavesManager;
    public CircleYio position;
    FactorYio alphaFactor;
    FactorYio roadFactor;
    PointYio start, finish;
    double cutValue;
    float maxAlpha;


    public ArSmallWave(ArWavesManager wavesManager) {
        this.wavesManager = wavesManager;
        position = new CircleYio();
        alphaFactor = new FactorYio();
        start = new PointYio();
        finish = new PointYio();
        roadFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        alphaFactor.reset();
        start.reset();
        finish.reset();
        roadFactor.reset();
        maxAlpha = 1;
    }


    public float getAlpha() {
        return alphaFactor.getValue() * maxAlpha;
    }


    void spawn(PointYio point, double angle, double length) {
        alphaFactor.appear(MovementType.approach, 3);
        start.setBy(point);
        // Radius is 0.0075 of the screen width scaled by a random factor from 1 up to 1.9.
        position.radius = GraphicsYio.width * 0.0075f * (YioGdxGame.random.nextFloat() * 0.9f + 1);
        position.angle = angle;
        finish.setBy(point);
        // Travel distance is measured in wave radii, e.g. radius 5 and length 10 put the finish 50
        // units away.
        finish.relocateRadial(position.radius * length, angle);
        position.center.setBy(point);
        roadFactor.appear(MovementType.approach, 0.1 * YioGdxGame.random.nextDouble() + 0.2);
        // Fade-out begins once road progress reaches this value, somewhere in [0.8, 0.92).
        cutValue = YioGdxGame.random.nextDouble() * 0.12 + 0.8;
        // Peak opacity is randomized into (0.8, 1].
        maxAlpha = 1 - YioGdxGame.random.nextFloat() * 0.2f;
    }


    void forceAppearance() {
        alphaFactor.forceProgressTo(1);
    }


    void move() {
        alphaFactor.move();
        roadFactor.move();
        checkToFadeOut();
        updatePosition();
    }


    private void updatePosition() {
        position.center.x = start.x + roadFactor.getValue() * (finish.x - start.x);
        position.center.y = start.y + roadFactor.getValue() * (finish.y - start.y);
    }


    private void checkToFadeOut() {
        if (roadFactor.getProgress() < cutValue) return;
        // Guard keeps the fade from being restarted on every later move.
        if (alphaFactor.isInDestroyState()) return;
        alphaFactor.destroy(MovementType.lighty, 1);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Both conditions are needed, so a wave that fades early still travels until its road is
        // complete.
        return roadFactor.getProgress() == 1 && alphaFactor.getValue() == 0;
    }
}
