/*
 * Models one fish swimming sideways across the menu background, spawned and recycled through the
 * manager's pool. Each move adds speed scaled by the refresh-rate multiplier. It then recomputes
 * speed.x from the base speed and a sine of the current x, so the fish speeds up and slows down as
 * it travels. The new speed takes effect on the next move. Removal depends on travel direction,
 * read from the sign of speed.x.
 */
package yio.tro.baldeouj.menu.background;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class UiFish implements ReusableYio{

    CircleYio position;
    PointYio speed;
    float alpha;
    UiParticlesManager particlesManager;
    /**
     * defSpeed is the base horizontal speed that the wave scales.
     */
    float waveSize, wavePeriod, waveOffset, defSpeed;


    public UiFish(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;

        position = new CircleYio();
        speed = new PointYio();
    }


    @Override
    public void reset() {
        position.reset();
        speed.reset();
        alpha = 0;

        waveSize = 0;
        wavePeriod = 0;
        waveOffset = 0;

        defSpeed = 0;
    }


    void move() {
        applySpeed();
        applyWave();
    }


    private void applyWave() {
        float relativeX = position.center.x;
        float angle = relativeX / wavePeriod + waveOffset;
        // As spawned, waveSize stays below 0.7, so the factor stays between 0.3 and 1.7 and
        // speed.x keeps the sign of defSpeed; e.g. waveSize 0.5 and sin 1 give 1.5·defSpeed.
        speed.x = defSpeed * (1 + waveSize * (float) Math.sin(angle));
    }


    private void applySpeed() {
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    boolean isCurrentlyVisible() {
        return particlesManager.bounds.intersects(position);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        RectangleYio bounds = particlesManager.bounds;
        if (speed.x > 0) {
            // Moving right, the fish counts as gone once its whole circle is past the right edge;
            // the next branch mirrors this for the left edge.
            return position.center.x - position.radius > bounds.x + bounds.width;
        } else if (speed.x < 0) {
            return position.center.x + position.radius < bounds.x;
        } else {
            // A zero speed.x gives no direction to test against, so the fish is kept.
            System.out.println("UiFish.isReadyToBeRemoved: warning, speed must not be zero");
            return false;
        }
    }


    float getAlpha() {
        return alpha;
    }
}
