/*
 * A pooled swirl particle thrown out around an explosion. spawn sets its radius and spin, a drift
 * speed pointing slightly off the given angle, a random lifetime, and whether it is a bubble. Each
 * move advances the factors, then drifts, applies friction to both speed and spin, rotates, and
 * recomputes the radius. Once the life factor reaches full, it starts the fade. Speed, spin and
 * friction are scaled by the refresh-rate multiplier.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArSwirl implements ReusableYio {

    ArSwirlsManager swirlsManager;
    public CircleYio position;
    FactorYio sizeFactor;
    FactorYio alphaFactor;
    PointYio speedCorrected;
    double deltaAngleCorrected;
    float maxRadius;
    FactorYio lifeFactor;
    public boolean bubble;
    float maxAlpha;


    public ArSwirl(ArSwirlsManager swirlsManager) {
        this.swirlsManager = swirlsManager;

        position = new CircleYio();
        sizeFactor = new FactorYio();
        alphaFactor = new FactorYio();
        speedCorrected = new PointYio();
        lifeFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        sizeFactor.reset();
        alphaFactor.reset();
        speedCorrected.reset();
        deltaAngleCorrected = 0;
        lifeFactor.reset();
        bubble = false;
        maxAlpha = 1;
    }


    void spawn(PointYio point, boolean clock, double explosionAngle) {
        position.center.setBy(point);
        // Example: getRTSV 0 gives 0.007 of the screen width, and getRTSV 1 gives 0.0091.
        maxRadius = 0.007f * (1 + 0.3f * Yio.getRTSV()) * GraphicsYio.width;
        position.angle = Yio.getRandomAngle();
        deltaAngleCorrected = (1 + 0.66 * Yio.getRTSV()) * 0.6 * RefreshRateDetector.getInstance().multiplier;
        // The clock flag flips spin direction and, below, the side of the drift offset.
        if (clock) deltaAngleCorrected *= -1;
        // Alpha starts fully visible at once while the size grows in.
        alphaFactor.setValue(1);
        sizeFactor.appear(MovementType.approach, 3);

        double angle;
        if (clock) {
            // With getRTSV 0 the drift is turned 0.1 radian to one side of the explosion angle.
            angle = explosionAngle - 0.1 * (1 + 0.2 * Yio.getRTSV());
        } else {
            angle = explosionAngle + 0.1 * (1 + 0.2 * Yio.getRTSV());
        }
        // Drift magnitude is random, from zero up to 0.004 of the screen width times the
        // multiplier.
        speedCorrected.relocateRadial(0.004 * YioGdxGame.random.nextDouble() * GraphicsYio.width * RefreshRateDetector.getInstance().multiplier, angle);
        lifeFactor.appear(MovementType.simple, 0.4 + 0.3 * Yio.getRTSV());
        bubble = YioGdxGame.random.nextFloat() < 0.25f;
        maxAlpha = 1 - YioGdxGame.random.nextFloat() * 0.1f;
    }


    public boolean isCurrentlyVisible() {
        return getAlpha() > 0;
    }


    public float getAlpha() {
        return alphaFactor.getValue() * maxAlpha;
    }


    void move() {
        sizeFactor.move();
        alphaFactor.move();
        lifeFactor.move();
        applySpeed();
        applyFriction();
        applyRotation();
        updateRadius();
        checkToStartDying();
    }


    private void checkToStartDying() {
        if (alphaFactor.isInDestroyState()) return;
        // The fade starts only when lifeFactor has fully reached 1, and the guard above prevents
        // restarting it.
        if (lifeFactor.getValue() < 1) return;
        alphaFactor.destroy(MovementType.lighty, 0.5);
    }


    private void updateRadius() {
        position.radius = sizeFactor.getValue() * maxRadius;
    }


    private void applyRotation() {
        position.angle += deltaAngleCorrected;
    }


    private void applyFriction() {
        // At multiplier 1 this keeps 0.985 of speed and spin per move, so drift and rotation decay
        // together.
        float friction = 1f - 0.015f * RefreshRateDetector.getInstance().multiplier;
        speedCorrected.x *= friction;
        speedCorrected.y *= friction;
        deltaAngleCorrected *= friction;
    }


    private void applySpeed() {
        position.center.add(speedCorrected);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Requiring the destroy state keeps a swirl whose alpha is zero but which is not fading
        // from counting as finished.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
