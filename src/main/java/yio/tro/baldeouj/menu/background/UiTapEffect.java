/*
 * Pushes fish near a touch away from that point for as long as lifeFactor is still rising toward
 * 1, then marks itself removable. Each object is pooled and reused, and reset restarts the
 * fade-in.
 */
package yio.tro.baldeouj.menu.background;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class UiTapEffect implements ReusableYio{

    UiParticlesManager uiParticlesManager;
    PointYio touchPoint;
    FactorYio lifeFactor;
    float maxDistance;


    public UiTapEffect(UiParticlesManager uiParticlesManager) {
        this.uiParticlesManager = uiParticlesManager;
        touchPoint = new PointYio();
        lifeFactor = new FactorYio();
        maxDistance = 0.25f * GraphicsYio.width;
    }


    @Override
    public void reset() {
        touchPoint.reset();

        lifeFactor.reset();
        lifeFactor.appear(MovementType.lighty, 1.5);
    }


    void move() {
        lifeFactor.move();

        applyEffectOnFish();
    }


    private void applyEffectOnFish() {
        if (isReadyToBeRemoved()) return;

        for (UiFish uiFish : uiParticlesManager.fishList) {
            double distance = touchPoint.distanceTo(uiFish.position.center);
            // Closeness falls from 1 at the touch to 0 at maxDistance, and cubing it keeps the
            // effect strong only close in. At half of maxDistance, k = 0.125, so speed.x grows by
            // 12.5% and the fish shifts 0.0025 of the screen width away.
            double k = 1 - distance / maxDistance;
            if (k < 0) continue;
            k = k * k * k;
            double targetAngle = touchPoint.angleTo(uiFish.position.center);
            uiFish.speed.x *= 1 + k;
            uiFish.position.center.relocateRadial(k * 0.02f * GraphicsYio.width, targetAngle);
        }
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return lifeFactor.getProgress() == 1;
    }
}
