/*
 * Models one rising background bubble that the particles manager takes from its pool, moves each
 * frame and removes near the top. Each move first adds speed scaled by the refresh-rate
 * multiplier, then overwrites x with a sine sway around anchorX driven by the current height. The
 * horizontal path therefore depends only on y.
 */
package yio.tro.baldeouj.menu.background;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class UiBubble implements ReusableYio{

    float alpha;
    CircleYio position;
    PointYio speed;
    UiParticlesManager particlesManager;
    float anchorX, waveWidth, wavePeriod, waveOffset;


    public UiBubble(UiParticlesManager particlesManager) {
        this.particlesManager = particlesManager;
        position = new CircleYio();
        speed = new PointYio();
    }


    /**
     * Clears every field so a pooled bubble carries nothing over from its previous use; the
     * spawner sets them all again.
     */
    @Override
    public void reset() {
        position.reset();
        speed.reset();
        alpha = 0;

        anchorX = 0;
        waveWidth = 0;
        wavePeriod = 0;
        waveOffset = 0;
    }


    void move() {
        applySpeed();
        applyWave();
    }


    private void applyWave() {
        float relativeY = position.center.y;
        // The angle grows with height: a rise of 2π·wavePeriod gives one full sway, and waveOffset
        // shifts where in the swing the bubble starts.
        float angle = relativeY / wavePeriod + waveOffset;
        position.center.x = anchorX + waveWidth * (float) Math.sin(angle);
    }


    private void applySpeed() {
        // Any x change made here is replaced by applyWave right after, so only the vertical part
        // of speed has a lasting effect.
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    boolean isCurrentlyVisible() {
        return particlesManager.bounds.intersects(position);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // True once the bubble's upper edge passes the top of the bounds.
        return position.center.y + position.radius > particlesManager.bounds.y + particlesManager.bounds.height;
    }


    float getAlpha() {
        return alpha;
    }
}
