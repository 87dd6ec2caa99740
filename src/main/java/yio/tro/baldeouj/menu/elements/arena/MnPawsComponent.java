/*
 * Drives a minion's two paws from its motion on screen. Each frame it eases a heading toward the
 * direction travelled since the last frame, then advances a sine phase faster at higher speed.
 * Last, it records the current view center. That order matters, because the heading is measured
 * against the position from the frame before.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.PointYio;

public class MnPawsComponent {

    ArMinion minion;
    public MnPaw[] paws;
    public double pawDynamicX, movementAngle, sin;
    PointYio previousViewPosition;


    public MnPawsComponent(ArMinion minion) {
        this.minion = minion;
        previousViewPosition = new PointYio();
        pawDynamicX = 0;
        paws = new MnPaw[2];
        // The two paws have opposite sine multipliers, so one lengthens while the other shortens.
        paws[0] = new MnPaw(minion, 3.707079331235956);
        paws[0].sinMultiplier = 1;
        paws[1] = new MnPaw(minion, 2.5761059759436304);
        paws[1].sinMultiplier = -1;
    }


    void move() {
        updateMovementAngle();
        movePaws();
        updatePreviousViewPosition();
    }


    private void updateMovementAngle() {
        double targetMovementAngle = previousViewPosition.angleTo(minion.viewPosition.center);
        // Wraps the current heading to within half a turn of the target, so the 10% easing step
        // always goes the short way around.
        while (movementAngle > targetMovementAngle + Math.PI) {
            movementAngle -= 2 * Math.PI;
        }
        while (movementAngle < targetMovementAngle - Math.PI) {
            movementAngle += 2 * Math.PI;
        }
        movementAngle += 0.1f * (targetMovementAngle - movementAngle);
    }


    private void updatePreviousViewPosition() {
        previousViewPosition.setBy(minion.viewPosition.center);
    }


    private void movePaws() {
        float kV = minion.currentSpeed.getDistance() / 0.005f * Yio.uiFrame.width;
        // The speed factor is squared and held between 1 and 4, so the leg cycle runs from one to
        // four times its base rate.
        kV *= kV;
        if (kV < 1) kV = 1;
        if (kV > 4) kV = 4;
        pawDynamicX += RefreshRateDetector.getInstance().multiplier * 0.1 * kV;
        sin = Math.sin(pawDynamicX);
        for (int i = 0; i < paws.length; i++) {
            paws[i].move();
        }
    }


    void onSpawned() {
        for (MnPaw paw : paws) {
            paw.updateHookDelta();
        }
    }
}
