/*
 * Places a weapon beside the drone's right hand and runs its firing cycle. The cycle is a start
 * check, a focus phase that turns the weapon toward the target, a shot handed to the magic
 * manager, then recoil and cooldown. Each frame move() rebuilds the view position from the hand
 * before applying focus and recoil, so those offsets never pile up across frames.
 * startFiringProcess arms readyToFire, and the shot happens in checkToFire once focus is fully in.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrWeaponComponent {

    public static final int RAYGUN_VISUAL_DIVERSITY = 3;
    public static final int WAND_VISUAL_DIVERSITY = 3;
    ArDrone drone;
    public CircleYio viewPosition;
    /**
     * The paw swing logic reads this and stops turning its impulse while the value is above zero.
     */
    public FactorYio focusFactor;
    FactorYio recoilFactor;
    double recoilAngle;
    boolean readyToFire;
    PointYio tempPoint;
    FactorYio cooldownFactor;


    public DrWeaponComponent(ArDrone drone) {
        this.drone = drone;

        viewPosition = new CircleYio();
        focusFactor = new FactorYio();
        recoilFactor = new FactorYio();
        recoilAngle = 0;
        readyToFire = false;
        tempPoint = new PointYio();
        cooldownFactor = new FactorYio();
    }


    void move() {
        focusFactor.move();
        recoilFactor.move();
        cooldownFactor.move();

        updateViewPosition();
        applyFocus();
        checkToFire();
        // Recoil comes after the shot, so this frame's muzzle point is free of it.
        applyRecoil();
    }


    private void applyRecoil() {
        // Pushes the weapon back along angle plus pi by up to half its radius, shrinking as the
        // factor decays from 1.
        double distance = recoilFactor.getValue() * 0.5f * viewPosition.radius;
        viewPosition.center.relocateRadial(distance, recoilAngle);
    }


    void startRecoil() {
        recoilFactor.reset();
        recoilFactor.setValue(1);
        recoilFactor.destroy(MovementType.simple, 0.6);
        recoilAngle = viewPosition.angle + Math.PI;
    }


    private void checkToFire() {
        if (!readyToFire) return;
        if (focusFactor.getValue() < 1) return;
        // readyToFire is cleared before firing so one focus gives one shot; the focus then winds
        // down.
        if (!focusFactor.isInAppearState()) return;

        readyToFire = false;
        fire();
        onFired();
    }


    private void onFired() {
        resetFocus();
    }


    private void resetFocus() {
        focusFactor.destroy(MovementType.approach, 2.5);
    }


    private void fire() {
        launchCooldown();
        tempPoint.setBy(viewPosition.center);
        tempPoint.relocateRadial(viewPosition.radius, viewPosition.angle);
        boolean fired = drone.dronesManager.arenaUiElement.magicManager.fire(drone, tempPoint, viewPosition.angle);
        // Cooldown runs whether or not the magic manager reports a shot; recoil only when it does.
        if (!fired) return;

        startRecoil();
    }


    void onBattleStarted() {
        cooldownFactor.setValue(1);
        int time = (int) (drone.variation.startingCooldown + Yio.getRTSV() * 100);
        // Milliseconds become a factor speed, so the value falls from 1 to 0 over that time.
        cooldownFactor.destroy(MovementType.simple, FactorYio.convertMillisToSpeed(time));
    }


    private void launchCooldown() {
        cooldownFactor.setValue(1);
        cooldownFactor.destroy(MovementType.simple, FactorYio.convertMillisToSpeed(drone.variation.cooldown));
    }


    private void applyFocus() {
        if (focusFactor.getValue() == 0) return;

        viewPosition.angle = getFocusedAngle(viewPosition.center, viewPosition.angle);
    }


    double getFocusedAngle(PointYio focusPoint, double currentAngle) {
        double targetAngle;
        switch (drone.getSpecialty()) {
            // Unlisted specialties fall into swarm and keep the current angle.
            default:
            case swarm:
                targetAngle = currentAngle;
                break;
            case shooter:
                AbstractPhysicalObject target = drone.aiComponent.targetObject;
                if (target == null) return currentAngle;
                targetAngle = focusPoint.angleTo(target.getHitbox().center);
                break;
            case support:
                targetAngle = focusPoint.angleTo(drone.aiComponent.targetFieldPosition);
                break;
        }
        while (targetAngle > currentAngle + Math.PI) targetAngle -= 2 * Math.PI;
        while (targetAngle < currentAngle - Math.PI) targetAngle += 2 * Math.PI;
        return currentAngle + focusFactor.getValue() * (targetAngle - currentAngle);
    }


    boolean canStartFiringProcess() {
        if (drone.variation.specialty == DroneSpecialty.shooter && drone.aiComponent.targetObject == null) return false;
        if (drone.pawsComponent.rightHand.severed) return false;
        if (drone.isBlind()) return false;
        if (drone.getSpecialty() == DroneSpecialty.swarm) return false;
        if (isOnCooldown()) return false;
        // An active focus means a shot is already being prepared.
        if (focusFactor.isInAppearState()) return false;
        if (drone.hasPassive(PassiveType.paralysis)) return false;
        if (drone.getSpecialty() == DroneSpecialty.support && drone.hasPassive(PassiveType.confusion)) return false;

        return true;
    }


    void startFiringProcess() {
        focusFactor.appear(MovementType.approach, 3);
        readyToFire = true;
    }


    public boolean isOnCooldown() {
        return cooldownFactor.getValue() > 0;
    }


    private void updateViewPosition() {
        DrPaw rightHand = drone.pawsComponent.rightHand;
        viewPosition.radius = drone.viewPosition.radius * 1.15f;
        viewPosition.angle = rightHand.viewPosition.angle + 1.2566370801612687;
        viewPosition.center.setBy(rightHand.viewPosition.center);
        viewPosition.center.relocateRadial(rightHand.viewPosition.radius * 0.22, rightHand.viewPosition.angle - 0.9424778335276408);
    }
}
