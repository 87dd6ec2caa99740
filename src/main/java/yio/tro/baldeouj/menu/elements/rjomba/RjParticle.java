/*
 * A pooled explosion particle. Each move() slides it from start toward finish along wayFactor and
 * scales its radius as appearFactor rises or falls. Once lifeFactor reaches 1 it begins fading
 * out, and it reports itself ready for removal when that fade ends. The manager fills its fields
 * after getFreshObject, and reset clears them for reuse.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class RjParticle implements ReusableYio, Comparable<RjParticle> {

    RjParticlesManager particlesManager;
    public CircleYio viewPosition;
    public FactorYio appearFactor;
    PointYio start, finish;
    FactorYio wayFactor;
    public RjPaType type;
    /**
     * Radius the particle settles at; the drawn radius differs from it only while appearFactor is
     * below 1.
     */
    float targetRadius;
    FactorYio lifeFactor;
    /**
     * Centre from the previous frame, used to aim stroke particles along their motion.
     */
    private PointYio previousPosition;
    public FactorYio brightnessFactor;


    public RjParticle(RjParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
        start = new PointYio();
        finish = new PointYio();
        wayFactor = new FactorYio();
        lifeFactor = new FactorYio();
        brightnessFactor = new FactorYio();
        previousPosition = new PointYio();
    }


    @Override
    public void reset() {
        viewPosition.reset();
        appearFactor.reset();
        start.reset();
        finish.reset();
        wayFactor.reset();
        type = null;
        targetRadius = 0;
        lifeFactor.reset();
        brightnessFactor.reset();
        previousPosition.reset();
    }


    void move() {
        appearFactor.move();
        wayFactor.move();
        lifeFactor.move();
        brightnessFactor.move();

        updateViewPosition();
        checkToDie();
    }


    private void checkToDie() {
        // This guard stops the fade from restarting on every frame after life ends.
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;

        appearFactor.destroy(MovementType.simple, 0.5);
    }


    private void updateViewPosition() {
        previousPosition.setBy(viewPosition.center);
        viewPosition.center.setBy(start);
        // center.x was just set to start, so the result is start + way × (finish − start); e.g.
        // start 0, finish 100 and way 0.3 give 30.
        viewPosition.center.x += wayFactor.getValue() * (finish.x - viewPosition.center.x);
        viewPosition.center.y += wayFactor.getValue() * (finish.y - viewPosition.center.y);
        updateRadius();
        updateAngle();
    }


    public boolean isStroke() {
        switch (type) {
            case stroke_red:
            case stroke_white:
                return true;
            default:
                return false;
        }
    }


    private void updateAngle() {
        if (!isStroke()) return;

        viewPosition.angle = previousPosition.angleTo(viewPosition.center);
    }


    private void updateRadius() {
        viewPosition.radius = targetRadius;
        // While appearing, the radius grows from 0.8× to 1× the target as the value goes from 0 to
        // 1. While fading, it grows from 1× to 1.2× as the value falls to 0; e.g. a value of 0.5
        // gives 0.9× or 1.1×.
        if (appearFactor.getValue() == 1) return; // optimization

        if (appearFactor.isInAppearState()) {
            viewPosition.radius *= (1 - (1 - appearFactor.getValue()) * 0.2f);
        } else {
            viewPosition.radius *= (1 + (1 - appearFactor.getValue()) * 0.2f);
        }
    }


    public float getAlpha() {
        return appearFactor.getValue();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }


    @Override
    public int compareTo(RjParticle o) {
        // Orders by targetRadius, smallest first; the difference is scaled by 1000 and truncated,
        // so radii closer than 0.001 compare as equal.
        return (int) (1000 * (targetRadius - o.targetRadius));
    }
}
