/*
 * Drives a drone's paddling motion. While the drone is alive and no paw swing is affecting its
 * speed, `scaleFactor` fades in. A value oscillating between -1 and 1 then waves both legs, pushes
 * the drone along its facing and turns its velocity by `deltaAngle`. Intensity eases toward the
 * value given to `setTargetIntensity`, and both the stroke rate and the push scale with it.
 * Severed legs weaken the push and replace the `deltaAngle` turn with a fixed one. `onSpawned`
 * must run before `move`, since `move` reads the cached legs.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrFlickeringComponent {

    DrPaw leftLeg, rightLeg;
    FactorYio scaleFactor;
    ArDrone drone;
    float targetIntensity, currentIntensity, value;
    boolean upwards;
    float deltaAngle;


    public DrFlickeringComponent(ArDrone drone) {
        this.drone = drone;
        scaleFactor = new FactorYio();
        targetIntensity = 0;
        currentIntensity = 0;
        value = 0;
        upwards = false;
        deltaAngle = 0;
    }


    void onSpawned() {
        leftLeg = drone.pawsComponent.getPaw(ApType.left_leg);
        rightLeg = drone.pawsComponent.getPaw(ApType.right_leg);
    }


    void move() {
        scaleFactor.move();
        checkToAppear();
        // Zero scale means fully faded out, so legs, impulse and rotation are all skipped. The
        // hide check also runs only while some scale remains.
        if (scaleFactor.getValue() == 0) return;

        checkToHide();
        updateCurrentIntensity();
        updateValue();

        updateLegPosition(leftLeg, 1);
        updateLegPosition(rightLeg, -1);

        applyImpulse();
        applyRotation();
    }


    private void applyRotation() {
        // A single severed leg takes over steering, and `deltaAngle` is not applied that frame.
        if (checkForRotationWhenSevered()) return;

        drone.currentSpeed.rotate(
                deltaAngle * scaleFactor.getValue() * currentIntensity * RefreshRateDetector.getInstance().multiplier
        );
    }


    private void applyImpulse() {
        drone.currentSpeed.relocateRadial(
                getPowerValue(),
                drone.viewPosition.angle
        );
    }


    private boolean checkForRotationWhenSevered() {
        boolean leftOne = drone.pawsComponent.leftLeg.severed;
        boolean rightOne = drone.pawsComponent.rightLeg.severed;

        // With exactly one leg severed, the velocity turns by 0.01 rad per frame at full scale and
        // intensity. The sign depends on which leg is missing.
        if (rightOne && !leftOne) {
            drone.currentSpeed.rotate(
                    -0.01 * scaleFactor.getValue() * currentIntensity * RefreshRateDetector.getInstance().multiplier
            );
            return true;
        }

        if (!rightOne && leftOne) {
            drone.currentSpeed.rotate(
                    0.01 * scaleFactor.getValue() * currentIntensity * RefreshRateDetector.getInstance().multiplier
            );
            return true;
        }

        return false;
    }


    private float getPowerValue() {
        // At full scale and intensity with both legs intact, each frame adds 0.0025 of the maximum
        // speed along the facing. With one leg severed the push drops to 0.3 of that, and with
        // both severed it drops to zero.
        return 0.0025f * scaleFactor.getValue() * currentIntensity * drone.dronesManager.maxSpeed * getSeveredMultiplier();
    }


    float getSeveredMultiplier() {
        boolean leftOne = drone.pawsComponent.leftLeg.severed;
        boolean rightOne = drone.pawsComponent.rightLeg.severed;
        if (leftOne && rightOne) return 0;
        if (!leftOne && !rightOne) return 1;

        return 0.3f;
    }


    void updateLegPosition(DrPaw leg, float side) {
        PointYio center = drone.viewPosition.center;
        double angle = center.angleTo(leg.endPosition);
        float distance = center.distanceTo(leg.endPosition);
        // The reference direction points behind the drone. The leg angle is wrapped into one turn
        // around it, so the interpolation below moves toward the back the short way round.
        double angleOfReference = drone.viewPosition.angle - Math.PI;
        while (angle > angleOfReference + Math.PI) {
            angle -= 2 * Math.PI;
        }

        while (angle < angleOfReference - Math.PI) {
            angle += 2 * Math.PI;
        }

        leg.endPosition.setBy(center);

        // The legs' radial distances swing in opposite directions by up to 0.2 of the drone radius
        // times `value`. Each leg angle is pulled toward the back by up to half the gap at full
        // scale and intensity.
        leg.endPosition.relocateRadial(
                distance + side * value * scaleFactor.getValue() * 0.2f * drone.position.radius,
                angle + scaleFactor.getValue() * 0.5 * currentIntensity * (angleOfReference - angle)
        );
    }


    private void updateValue() {
        // Each frame steps `value` by 0.25 times the intensity. At intensity 1 and multiplier 1, a
        // full swing from -1 to 1 takes 8 frames.
        float factor = RefreshRateDetector.getInstance().multiplier * 0.25f * currentIntensity;

        if (upwards) {
            value += factor;
            // `value` is clamped at the end it reached, and the direction reverses.
            if (value > 1) {
                onValueReachedMax();
            }
        } else {
            value -= factor;
            if (value < -1) {
                onValueReachedMin();
            }
        }
    }


    private void onValueReachedMin() {
        value = -1;
        upwards = true;

        // Waves are only spawned when the flicker is more than half faded in.
        if (scaleFactor.getValue() > 0.5) {
            drone.dronesManager.arenaUiElement.wavesManager.onPawFlickered(rightLeg);
        }
    }


    private void onValueReachedMax() {
        value = 1;
        upwards = false;

        if (scaleFactor.getValue() > 0.5) {
            drone.dronesManager.arenaUiElement.wavesManager.onPawFlickered(leftLeg);
        }
    }


    private void checkToAppear() {
        if (scaleFactor.isInAppearState()) return;
        if (!getTargetScaleState()) return;

        scaleFactor.appear(MovementType.approach, 1);
    }


    private void checkToHide() {
        if (scaleFactor.isInDestroyState()) return;
        if (getTargetScaleState()) return;

        scaleFactor.destroy(MovementType.approach, 1);
    }


    boolean getTargetScaleState() {
        // A dead drone, or any paw whose swing is affecting speed, makes the flicker fade out.
        if (!drone.isAlive()) return false;

        for (DrPaw paw : drone.pawsComponent.paws) {
            if (paw.swingWorker.isAffectingSpeed()) return false;
        }

        return true;
    }


    private void updateCurrentIntensity() {
        // Eases 10% of the gap toward the target intensity per frame, scaled by the refresh-rate
        // multiplier.
        currentIntensity += 0.1f * RefreshRateDetector.getInstance().multiplier * (targetIntensity - currentIntensity);
    }


    public void setTargetIntensity(float targetIntensity) {
        this.targetIntensity = targetIntensity;
    }


    public void setDeltaAngle(float deltaAngle) {
        this.deltaAngle = deltaAngle;
    }
}
