/*
 * Drives one pooled visual particle. Each move() shifts the centre by its speed scaled to the
 * refresh rate, interpolates the radius, damps speed and spin by friction, and then copies the
 * result into previousPosition. Its alpha is the larger of the fading alpha factor and a floor of
 * minAlphaValue × minAlphaFactor. It counts as removable once that alpha or the radius factor
 * reaches zero. setFriction must be called after reset(), because reset leaves correctedFriction
 * at zero, which means no damping.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.Random;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArParticle implements ReusableYio {

    public ArPaType type;
    public CircleYio position;

    PointYio speed;
    public CircleYio previousPosition;
    double friction;
    public FactorYio alphaFactor;
    public FactorYio radiusFactor;
    float startRadius;
    float targetRadius;
    /**
     * friction × refresh multiplier, captured when setFriction runs, so a later change in refresh
     * rate is not picked up.
     */
    double correctedFriction;
    FactorYio frictionFactor;
    float minAlphaValue;
    FactorYio minAlphaFactor;
    /**
     * When set, a slow particle keeps a minimum drift instead of stopping.
     */
    boolean slipperyMode;
    /**
     * Ensures only the first slow-down picks a random heading; later slow-downs keep their current
     * angle.
     */
    boolean randomizedDirection;
    double minSpeedValue;
    double rotationSpeed;

    ArParticlesManager particlesManager;
    RectangleYio tempRectangle;


    public ArParticle(ArParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        speed = new PointYio();
        previousPosition = new CircleYio();
        alphaFactor = new FactorYio();
        radiusFactor = new FactorYio();
        frictionFactor = new FactorYio();
        minAlphaFactor = new FactorYio();
        tempRectangle = new RectangleYio();

        reset();
    }


    @Override
    public void reset() {
        type = null;
        position.reset();
        speed.reset();
        previousPosition.reset();
        friction = 0;
        alphaFactor.reset();
        radiusFactor.reset();
        startRadius = 0;
        targetRadius = 0;
        correctedFriction = 0;
        frictionFactor.reset();
        minAlphaValue = 0;
        minAlphaFactor.reset();
        slipperyMode = false;
        randomizedDirection = false;
        // The stop threshold scales with the border thickness, so it follows screen size.
        minSpeedValue = 0.1 * GraphicsYio.borderThickness;
        rotationSpeed = 0;
        tempRectangle.reset();
    }


    void move() {
        // Once alpha reaches zero the factors no longer move, so the particle stays frozen.
        if (getAlpha() == 0) return;
        alphaFactor.move();
        minAlphaFactor.move();
        radiusFactor.move();
        frictionFactor.move();

        applySpeed();
        updateRadius();
        applyFriction();
        applyRotation();

        updatePreviousPosition();
    }


    private void applyRotation() {
        if (rotationSpeed == 0) return;
        position.angle += rotationSpeed * RefreshRateDetector.getInstance().multiplier;
        // Spin decays at three quarters of the linear friction rate.
        rotationSpeed *= 1 - 0.75 * correctedFriction;
    }


    private void updateAngle() {
        if (!isStroke()) return;
        position.angle = speed.getAngle();
    }


    /**
     * Sets radius, previous position and stroke heading so they are valid before the first move().
     */
    void onSpawned() {
        updateRadius();
        updatePreviousPosition();
        updateAngle();
    }


    private void updateRadius() {
        // Example: start 2, target 10, factor 0.5 gives radius 6.
        position.radius = startRadius + radiusFactor.getValue() * (targetRadius - startRadius);
    }


    private void applyFriction() {
        // frictionFactor boosts damping up to elevenfold. With correctedFriction 0.05, speed is
        // kept ×0.95 at factor 0 but only ×0.45 at factor 1.
        speed.x *= 1 - correctedFriction * (1 + frictionFactor.getValue() * 10);
        speed.y *= 1 - correctedFriction * (1 + frictionFactor.getValue() * 10);
        if (slipperyMode) {
            double dst = speed.getDistance();
            // Below the minimum, speed is reset to exactly minSpeedValue in the chosen direction.
            if (dst < minSpeedValue) {
                float angle = speed.getAngle();
                if (!randomizedDirection) {
                    randomizedDirection = true;
                    angle = (float) Yio.getRandomAngle();
                }
                speed.reset();
                speed.relocateRadial(minSpeedValue, angle);
            }
        } else {
            // Each axis is zeroed on its own, so a particle can stop sideways while still drifting
            // on the other axis.
            if (Math.abs(speed.x) < minSpeedValue) speed.x = 0;
            if (Math.abs(speed.y) < minSpeedValue) speed.y = 0;
        }
    }


    private void applySpeed() {
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(position);
    }


    public void setFriction(double friction) {
        this.friction = friction;
        correctedFriction = friction * RefreshRateDetector.getInstance().multiplier;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return getAlpha() == 0 || radiusFactor.getValue() == 0;
    }


    public float getAlpha() {
        // minAlphaFactor lets the floor fade in or out independently of the main alpha.
        return Math.max(minAlphaValue * minAlphaFactor.getValue(), alphaFactor.getValue());
    }


    public boolean isCurrentlyVisible() {
        return true;
    }


    private Random getRandom() {
        return YioGdxGame.random;
    }


    public boolean isStroke() {
        switch (type) {
            case stroke_white:
            case stroke_black:
                return true;
            default:
                return false;
        }
    }
}
