/*
 * Holds a drone's two eyes and moves them together. It also records which eyes are torn off. Once
 * both are severed, the drone's AI target is cleared.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.stuff.PointYio;

public class DrEyesComponent {

    public DrEye[] eyes;
    ArDrone drone;


    public DrEyesComponent(ArDrone drone) {
        this.drone = drone;

        eyes = new DrEye[2];
        for (int i = 0; i < eyes.length; i++) {
            eyes[i] = new DrEye(this);
        }

        // The eyes sit symmetrically, 0.81 rad to either side of the drone's facing.
        setAngles(0.81);
    }


    void move() {
        for (DrEye eye : eyes) {
            eye.move();
        }
    }


    public void tearOff(DrEye eye) {
        // A repeat tear-off of the same eye is ignored, so the pieces manager hears of each eye
        // only once.
        if (eye.severed) return;
        eye.severed = true;
        drone.dronesManager.arenaUiElement.piecesManager.onEyeSevered(eye);
        if (isBlind()) {
            drone.aiComponent.setTargetObject(null);
        }
    }


    public boolean isBlind() {
        for (DrEye eye : eyes) {
            if (!eye.severed) return false;
        }
        return true;
    }


    /**
     * The index must be 0 or 1, as only two eyes exist.
     */
    PointYio getPupilPosition(int i) {
        return eyes[i].pupilPosition.center;
    }


    public void setAngles(double da) {
        eyes[0].setDa(+da);
        eyes[1].setDa(-da);
    }
}
