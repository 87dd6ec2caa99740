/*
 * Owns the drone's four limbs. init creates them and caches a direct reference to each by type.
 * move, updateViewPositions and onDeath forward to every paw. swing launches all four swing
 * workers, with hands slower than legs. tearOff marks a paw severed and notifies the arena. init
 * must run before the other methods, because until then the array and the cached references hold
 * nulls.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.YioGdxGame;

public class DrPawsComponent {

    ArDrone drone;
    public DrPaw[] paws;
    public DrPaw rightHand;
    public DrPaw leftHand;
    public DrPaw rightLeg;
    public DrPaw leftLeg;


    public DrPawsComponent(ArDrone drone) {
        this.drone = drone;
        paws = new DrPaw[4];
    }


    void init() {
        // Every paw's joint sits 0.75 view radii out; each angle is relative to the drone's view
        // angle.
        paws[0] = createPaw(0.75, 0.9424777960769379, ApType.left_hand);
        paws[1] = createPaw(0.75, 5.340707511102648, ApType.right_hand);
        paws[2] = createPaw(0.75, 2.5132741228718345, ApType.left_leg);
        paws[3] = createPaw(0.75, 3.7699111843077517, ApType.right_leg);

        // Cached after the array is filled; getPaw returns null when no paw has the type.
        rightHand = getPaw(ApType.right_hand);
        leftHand = getPaw(ApType.left_hand);
        rightLeg = getPaw(ApType.right_leg);
        leftLeg = getPaw(ApType.left_leg);
    }


    public void tearOff(DrPaw paw) {
        // The guard makes the arena hear about each paw's severing only once.
        if (paw.severed) return;
        paw.severed = true;
        drone.dronesManager.arenaUiElement.onPawSevered(paw);
    }


    private DrPaw createPaw(double jDistance, double jAngle, ApType type) {
        DrPaw paw = new DrPaw(drone);
        paw.setJDistanceValue((float) jDistance);
        paw.setJAngle(jAngle);
        paw.setType(type);
        return paw;
    }


    void applyPawsReactionToRotation() {
        // Only the hands react to the drone turning.
        leftHand.reactToRotation();
        rightHand.reactToRotation();
    }


    void move() {
        movePaws();
    }


    private void movePaws() {
        for (DrPaw paw : paws) {
            paw.move();
        }
    }


    void updateViewPositions() {
        for (DrPaw paw : paws) {
            paw.updateViewPosition();
        }
    }


    /**
     * Compares by identity.
     */
    int indexOf(DrPaw paw) {
        for (int i = 0; i < paws.length; i++) {
            if (paws[i] == paw) return i;
        }
        return -1;
    }


    void swing(double angle, double speedFactor) {
        double maxSpeed = drone.dronesManager.maxSpeed;
        // For example, maxSpeed 10 gives hands 3.3 and legs 6.0.
        double handsSpeed = 0.33 * maxSpeed;
        double legsSpeed = 0.60 * maxSpeed;
        drone.pawsComponent.getPaw(ApType.right_hand).swingWorker.launch(handsSpeed, angle, speedFactor);
        drone.pawsComponent.getPaw(ApType.left_hand).swingWorker.launch(handsSpeed, angle, speedFactor);
        drone.pawsComponent.getPaw(ApType.right_leg).swingWorker.launch(legsSpeed, angle, speedFactor);
        drone.pawsComponent.getPaw(ApType.left_leg).swingWorker.launch(legsSpeed, angle, speedFactor);
        // Restarts the AI's swing countdown from this swing.
        drone.aiComponent.repeatSwing.resetCountDown();
    }


    void onDeath() {
        for (DrPaw paw : paws) {
            paw.onDeath();
        }
    }


    DrPaw getPawForNewBubble() {
        // Hands are picked 25% of the time and legs 75%, so each hand gets 12.5% and each leg
        // 37.5%.
        if (YioGdxGame.random.nextFloat() < 0.25f) {
            if (YioGdxGame.random.nextBoolean()) {
                return getPaw(ApType.right_hand);
            } else {
                return getPaw(ApType.left_hand);
            }
        } else {
            if (YioGdxGame.random.nextBoolean()) {
                return getPaw(ApType.right_leg);
            } else {
                return getPaw(ApType.left_leg);
            }
        }
    }


    DrPaw getPaw(ApType type) {
        for (DrPaw paw : paws) {
            if (paw.type == type) return paw;
        }
        return null;
    }

}
