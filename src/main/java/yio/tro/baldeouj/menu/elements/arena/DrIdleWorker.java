/*
 * Makes a paw sway before battle by rotating its end point around the drone's center. The rotation
 * follows the sine of a steadily advancing phase, scaled by activeFactor. That factor starts at 1
 * and begins fading once the battle has started. When it reaches zero, the worker stops entirely.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrIdleWorker {

    DrPaw paw;
    FactorYio activeFactor;
    float hook;
    float value;
    float speed;


    public DrIdleWorker(DrPaw paw) {
        this.paw = paw;
        activeFactor = new FactorYio();
        activeFactor.setValue(1);
        // Random phase in [0, 2π) and speed in [0.03, 0.05), so the paws do not sway in unison.
        hook = (float) (YioGdxGame.random.nextDouble() * 2 * Math.PI);
        speed = 0.03f + YioGdxGame.random.nextFloat() * 0.02f;
    }


    void move() {
        if (activeFactor.getValue() == 0) return;
        activeFactor.move();
        moveHook();
        updateValue();
        applyValue();
        checkToDeactivate();
    }


    private void checkToDeactivate() {
        if (activeFactor.isInDestroyState()) return;
        if (!paw.drone.dronesManager.arenaUiElement.hasBattleStarted()) return;
        activeFactor.destroy(MovementType.approach, 1);
    }


    private void applyValue() {
        PointYio center = paw.drone.viewPosition.center;
        PointYio endPosition = paw.endPosition;
        double angle = center.angleTo(endPosition);
        float distance = center.distanceTo(endPosition);
        // At most 0.05 rad per frame; for example, sin 0.5 at full factor adds 0.025 rad.
        double delta = value * 0.05f * activeFactor.getValue();
        endPosition.setBy(center);
        // The original distance is kept, so only the angle changes.
        endPosition.relocateRadial(distance, angle + delta);
    }


    private void updateValue() {
        value = (float) Math.sin(hook);
    }


    private void moveHook() {
        hook += speed * RefreshRateDetector.getInstance().multiplier;
    }
}
