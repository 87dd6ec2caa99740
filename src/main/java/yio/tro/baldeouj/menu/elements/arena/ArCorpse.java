/*
 * A pooled corpse left behind by a dead minion. spawn() copies the minion's view circle and
 * movement angle, and sets the scale, spin and alpha from Yio.getRTSV(), plus a random look and a
 * lifetime of 3 to 7 seconds. While the minion is still visible the corpse stays on its center.
 * Once the minion has fully faded, the corpse takes 20% of the minion's speed and drifts with the
 * arena's flow under friction. When the life factor reaches 1 the corpse starts fading, and the
 * pool removes it once the fade has finished.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArCorpse implements ReusableYio {

    public static final int VISUAL_DIVERSITY = 4;
    public double alpha;
    float friction;
    float rotation;
    public CircleYio position;
    PointYio speed;
    PointYio flow;
    public FactorYio appearFactor;
    ArCorpsesManager corpsesManager;
    ArMinion minion; // followed until it fully disappears
    FactorYio lifeFactor;
    public int visualIndex;


    public ArCorpse(ArCorpsesManager corpsesManager) {
        this.corpsesManager = corpsesManager;
        position = new CircleYio();
        speed = new PointYio();
        flow = new PointYio();
        appearFactor = new FactorYio();
        lifeFactor = new FactorYio();
    }


    @Override
    public void reset() {
        position.reset();
        speed.reset();
        rotation = 0;
        // At multiplier 1, speed loses 0.5% each frame.
        friction = 0.005f;
        flow.reset();
        visualIndex = -1;
        appearFactor.reset();
        lifeFactor.reset();
        minion = null;
    }


    void spawn(ArMinion minion) {
        this.minion = minion;
        position.setBy(minion.viewPosition);
        position.angle = minion.pawsComponent.movementAngle;
        float scale = 1 + 0.1f * Yio.getRTSV();
        position.radius *= 0.95f * scale;
        rotation = 0.002f * Yio.getRTSV();
        flow.setBy(corpsesManager.arenaUiElement.globalFlow);
        // Larger corpses drift more slowly: a scale of 1.1 gives a factor of 0.05 / 1.21, about
        // 0.041.
        flow.multiply(0.05 / (scale * scale));
        alpha = 0.3 + 0.05 * Yio.getRTSV();
        visualIndex = YioGdxGame.random.nextInt(VISUAL_DIVERSITY);
        // nextInt(5) returns 0 to 4, so the lifetime is 3 to 7 seconds.
        int lifeTimeSeconds = 3 + YioGdxGame.random.nextInt(5);
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(lifeTimeSeconds * 1000));
        appearFactor.appear(MovementType.approach, 1);
        // Setting the value to 1 makes the corpse fully visible at once instead of fading in.
        appearFactor.setValue(1);
    }


    void move() {
        // Flow is added to speed on every frame, so drift builds up until friction balances it.
        applyGlobalFlow();
        applySpeed();
        linkToMinion();
        applyRotation();
        applyFriction();
        appearFactor.move();
        lifeFactor.move();

        checkToDisappear();
    }


    private void linkToMinion() {
        if (minion == null) return;

        // A minion appear value of exactly 0 is taken to mean the minion is gone, and the corpse
        // lets go of it.
        if (minion.appearFactor.getValue() == 0) {
            speed.setBy(minion.currentSpeed);
            speed.multiply(0.2);
            minion = null;
            return;
        }

        position.center.setBy(minion.viewPosition.center);
    }


    private void checkToDisappear() {
        // Prevents destroy() from being started again while the fade is already running.
        if (appearFactor.isInDestroyState()) return;

        if (lifeFactor.getValue() < 1) return;

        appearFactor.destroy(MovementType.lighty, 0.3);
    }


    private void applyRotation() {
        position.angle += RefreshRateDetector.getInstance().multiplier * rotation;
    }


    protected void applyFriction() {
        speed.multiply(1 - RefreshRateDetector.getInstance().multiplier * friction);
    }


    protected void applySpeed() {
        position.center.x += RefreshRateDetector.getInstance().multiplier * speed.x;
        position.center.y += RefreshRateDetector.getInstance().multiplier * speed.y;
    }


    private void applyGlobalFlow() {
        speed.add(flow);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Only a corpse that has finished fading out can be reclaimed by the pool.
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }

}
