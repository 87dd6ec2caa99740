/*
 * Places one eye and its pupil on a drone every frame. The eye sits on the drone's visual circle
 * at 0.53 of its radius, turned by `da` from the drone's facing. The pupil sits at the same spot
 * plus a smoothed offset, `delta`, that leans toward where the drone is looking. `move` computes
 * `delta` before refreshing the pupil, so the gaze direction is measured from the pupil's
 * previous-frame place.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

public class DrEye {

    public CircleYio pupilPosition;
    public CircleYio position;
    PointYio delta, tempPoint;
    DrEyesComponent eyesComponent;
    double da;
    /**
     * Set by the eyes component when the eye is torn off.
     */
    public boolean severed;


    public DrEye(DrEyesComponent eyesComponent) {
        this.eyesComponent = eyesComponent;
        pupilPosition = new CircleYio();
        position = new CircleYio();
        delta = new PointYio();
        tempPoint = new PointYio();
        da = 0;
        severed = false;
    }


    void move() {
        updatePosition();
        updateDelta();
        updatePupilPosition();
    }


    private void updatePosition() {
        ArDrone drone = getDrone();
        position.radius = 0.32f * drone.position.radius;
        position.center.setBy(drone.viewPosition.center);
        position.center.relocateRadial(0.53f * drone.viewPosition.radius, drone.viewPosition.angle + da);
        position.angle = drone.viewPosition.angle;
    }


    private void updateDelta() {
        tempPoint.reset();
        // Swarm drones look straight along their facing once the battle has started, and stay
        // centred before that. Other drones look toward their AI target, and stay centred when
        // they have none.
        switch (getDrone().getSpecialty()) {
            case swarm:
                if (getDrone().arenaUiElement.battleStarted) {
                    tempPoint.relocateRadial(pupilPosition.radius, getDrone().viewPosition.angle);
                }
                break;
            default:
                AbstractPhysicalObject targetObject = getDrone().aiComponent.targetObject;
                if (targetObject == null) break;
                // On the very first frame the pupil radius is still 0, so the offset is 0 until
                // `updatePupilPosition` has run once.
                tempPoint.relocateRadial(pupilPosition.radius, pupilPosition.center.angleTo(targetObject.getHitbox().center));
                break;
        }

        // Exponential smoothing: `delta` closes 20% of the gap per frame, scaled by the
        // refresh-rate multiplier. With multiplier 1, `delta.x` of 0 and a target of 0.01,
        // `delta.x` becomes 0.002.
        float factor = 0.2f * RefreshRateDetector.getInstance().multiplier;
        delta.x += factor * (tempPoint.x - delta.x);
        delta.y += factor * (tempPoint.y - delta.y);
    }


    private void updatePupilPosition() {
        ArDrone drone = getDrone();
        pupilPosition.radius = 0.07f * drone.position.radius;
        pupilPosition.center.setBy(drone.viewPosition.center);
        pupilPosition.center.relocateRadial(0.53f * drone.viewPosition.radius, drone.viewPosition.angle + da);
        pupilPosition.center.add(delta);
    }


    public void setDa(double da) {
        this.da = da;
    }


    private ArDrone getDrone() {
        return eyesComponent.drone;
    }

}
