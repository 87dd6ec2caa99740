/*
 * Runs one paw swing in three phases: a short push along an impulse vector, a larger pull back,
 * then a settle. After the settle the worker goes inactive. Each frame move() advances the three
 * factors and starts the next phase once the previous one is nearly done. It then recomputes the
 * targets from the paw's current end, blends the end toward them, keeps the end's reach from
 * growing, and nudges the drone's velocity. The paw end position and the drone's current speed are
 * shared state written here every frame.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrSwingWorker {

    DrPaw paw;
    /**
     * Swing direction and strength: its length is the launch speed, and it turns when the drone
     * body turns.
     */
    PointYio impulse;
    PointYio forwardPosition;
    PointYio backwardsPosition;
    boolean active;
    FactorYio factor1; // to forwards
    FactorYio factor2; // to backwards
    FactorYio factor3; // to neutral position
    /**
     * Paw end as it was before this frame's blending; both the settle phase and the reach clamp
     * measure against it.
     */
    PointYio previousPosition;
    PointYio previousSpeed;
    double deltaAngle;


    public DrSwingWorker(DrPaw paw) {
        this.paw = paw;
        impulse = new PointYio();
        forwardPosition = new PointYio();
        backwardsPosition = new PointYio();
        active = false;
        factor1 = new FactorYio();
        factor2 = new FactorYio();
        factor3 = new FactorYio();
        previousPosition = new PointYio();
        previousSpeed = new PointYio();
        deltaAngle = 0;
    }


    void move() {
        if (!isActive()) return;

        moveFactors();
        checkToLaunchFactor2();
        checkToLaunchFactor3();
        checkToDeactivate();
        // The snapshot must come before the paw is moved, or pull-closer would compare against an
        // already moved end.
        updatePreviousPosition();
        // Targets are offsets from the current end, recomputed each frame, so they travel with the
        // paw.
        updateForwardPosition();
        updateBackwardsPosition();
        updatePawPosition();
        checkToPullCloser();
        checkToRotateByBody();
        modifyCurrentSpeed();
    }


    private void moveFactors() {
        factor1.move();
        factor2.move();
        factor3.move();
    }


    void onDeath() {
        if (!isActive()) return;

        factor1.destroy(MovementType.approach, 2);
        factor2.destroy(MovementType.approach, 2);
        factor3.destroy(MovementType.approach, 2);
    }


    private void checkToRotateByBody() {
        // While the weapon is focusing, the impulse keeps its direction.
        if (getDrone().weaponComponent.focusFactor.getValue() > 0) return;
        float previousAngle = paw.drone.previousSpeed.getAngle();
        float currentAngle = paw.drone.currentSpeed.getAngle();
        float deltaAngle = currentAngle - previousAngle;
        if (deltaAngle == 0) return;
        impulse.rotate(deltaAngle);
    }


    private void modifyCurrentSpeed() {
        if (paw.severed) return;

        PointYio cs = getDrone().currentSpeed;
        // Forward phase pushes the drone against the swing; impulse (10,0) at multiplier 1 takes
        // 0.002 off speed.x. The push is undone if it would bend the heading by more than 0.1 rad.
        if (factor1.isInAppearState() && factor1.getProgress() < 1) {
            float angle = cs.getAngle();
            previousSpeed.setBy(cs);
            cs.x -= RefreshRateDetector.getInstance().multiplier * 0.0002 * impulse.x;
            cs.y -= RefreshRateDetector.getInstance().multiplier * 0.0002 * impulse.y;
            if (Yio.distanceBetweenAngles(angle, cs.getAngle()) > 0.1) {
                cs.setBy(previousSpeed);
            }
        }
        if (factor2.isInAppearState() && factor2.getProgress() < 1) {
            // Pull-back phase shoves along the impulse and turns by deltaAngle, both fading to
            // zero as factor2's value reaches 1.
            double m = RefreshRateDetector.getInstance().multiplier * 0.04 * (1 - factor2.getValue());
            cs.x += m * impulse.x;
            cs.y += m * impulse.y;
            cs.rotate(deltaAngle * RefreshRateDetector.getInstance().multiplier * (1 - factor2.getValue()));
        }
    }


    private void checkToLaunchFactor3() {
        if (factor3.isInAppearState()) return;
        if (factor2.getValue() < 0.99) return;

        factor3.appear(MovementType.simple, 0.7);
    }


    private void checkToLaunchFactor2() {
        if (factor2.isInAppearState()) return;
        // At 0.97 of the forward phase the pull-back starts and the waves manager gets the swing
        // angle; the appear-state check keeps this to once per swing.
        if (factor1.getValue() < 0.97) return;

        factor2.appear(MovementType.approach, 2.5);
        getDrone().dronesManager.arenaUiElement.wavesManager.onPawSwung(paw, impulse.getAngle());
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(paw.endPosition);
    }


    private void checkToDeactivate() {
        if (!active) return;
        if (factor3.getValue() < 1) return;

        active = false;
    }


    private void updatePawPosition() {
        applyFactorToPawPosition(factor1, forwardPosition);
        applyFactorToPawPosition(factor2, backwardsPosition);
        applyFactorToPawPosition(factor3, previousPosition);
    }


    void applyFactorToPawPosition(FactorYio factorYio, PointYio dest) {
        // Zero progress means the phase hasn't started and full progress snaps to the target.
        // Otherwise the end moves the factor's value fraction of the way: value 0.25 from x 0
        // toward 8 gives x 2.
        if (factorYio.getProgress() == 0) return;

        PointYio pp = paw.endPosition;
        if (factorYio.getProgress() == 1) {
            pp.setBy(dest);
            return;
        }

        pp.x += factorYio.getValue() * (dest.x - pp.x);
        pp.y += factorYio.getValue() * (dest.y - pp.y);
    }


    private void checkToPullCloser() {
        PointYio droneCenter = getDrone().position.center;
        float currentDistance = droneCenter.distanceTo(paw.endPosition);
        float previousDistance = droneCenter.distanceTo(previousPosition);
        // The end may rotate around the drone but never reach farther; at distance 12 with a
        // snapshot of 10, it is put back at 10 along the new angle.
        if (currentDistance <= previousDistance) return;

        double angle = droneCenter.angleTo(paw.endPosition);
        paw.endPosition.setBy(droneCenter);
        paw.endPosition.relocateRadial(previousDistance, angle);
    }


    private void updateBackwardsPosition() {
        backwardsPosition.setBy(paw.endPosition);
        backwardsPosition.x -= 3 * impulse.x;
        backwardsPosition.y -= 3 * impulse.y;
    }


    private void updateForwardPosition() {
        forwardPosition.setBy(paw.endPosition);
        forwardPosition.x += 1.2 * impulse.x;
        forwardPosition.y += 1.2 * impulse.y;
    }


    void launch(double speed, double angle, double deltaAngle) {
        // A running swing can't be restarted, and all three factors restart from zero.
        if (active) return;
        this.deltaAngle = deltaAngle;

        active = true;
        impulse.reset();
        impulse.relocateRadial(speed, angle);
        factor1.reset();
        factor2.reset();
        factor3.reset();
        factor1.appear(MovementType.approach, 1);
    }


    public boolean isAffectingSpeed() {
        return !factor3.isInAppearState() && factor1.isInAppearState();
    }


    public boolean isActive() {
        return active;
    }


    private ArDrone getDrone() {
        return paw.drone;
    }
}
