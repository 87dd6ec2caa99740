/*
 * Positions one limb of a drone each frame. The joint and end point are first reset to fixed
 * offsets on the drone's view circle. The end point is then bent against the drone's visual speed
 * and, unless the drone is paralyzed, moved further by the swing and idle workers.
 * updateViewPosition turns the joint and end point into the circle used to draw the limb. Because
 * updateEndPosition overwrites endPosition at the start of move, any adjustment must come after it
 * in the same frame.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.game.general.drones.PawType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;

public class DrPaw {

    public ArDrone drone;
    float jDistanceValue;
    double jAngle;
    public PointYio joint;
    public PointYio endPosition;
    public ApType type;
    DrSwingWorker swingWorker;
    public CircleYio viewPosition;
    PointYio tempPoint;
    DrIdleWorker idleWorker;
    public boolean severed;


    public DrPaw(ArDrone drone) {
        this.drone = drone;

        jDistanceValue = 0;
        jAngle = 0;
        joint = new PointYio();
        endPosition = new PointYio();
        type = null;
        swingWorker = new DrSwingWorker(this);
        viewPosition = new CircleYio();
        tempPoint = new PointYio();
        idleWorker = new DrIdleWorker(this);
        severed = false;
    }


    void move() {
        updateJointPosition();
        updateEndPosition();
        // Runs after the reset so the drift builds on the fresh end point.
        applyFlow();

        // Paralysis freezes the swing and idle motion but not the base placement and flow.
        if (drone.hasPassive(PassiveType.paralysis)) return;

        swingWorker.move();
        idleWorker.move();
    }


    public void updateViewPosition() {
        viewPosition.radius = getVpRadius();
        viewPosition.angle = joint.angleTo(endPosition);
        viewPosition.center.setBy(endPosition);
        // Moves the circle center back from the end point toward the joint by 0.85 of its radius,
        // so the drawn limb ends near endPosition.
        viewPosition.center.relocateRadial(viewPosition.radius * -0.85f, viewPosition.angle);
    }


    private float getVpRadius() {
        return 1.15f * drone.viewPosition.radius;
    }


    void reactToRotation() {
        double previousAngle = drone.previousViewAngle;
        double dAngle = drone.viewPosition.angle - previousAngle;

        if (dAngle == 0) return;

        float distance = drone.viewPosition.center.distanceTo(endPosition);
        double angle = drone.viewPosition.center.angleTo(endPosition);

        // The turn is amplified by 10 divided by the refresh multiplier and clamped to ±0.2 rad.
        // For example, a 0.01 rad turn at multiplier 1 gives 0.1, while a 0.05 turn gives 0.5,
        // which is clamped to 0.2.
        dAngle *= 10f / RefreshRateDetector.getInstance().multiplier;

        if (dAngle > 0.2) dAngle = 0.2;
        if (dAngle < -0.2) dAngle = -0.2;

        endPosition.setBy(drone.viewPosition.center);
        endPosition.relocateRadial(distance, angle + dAngle);
    }


    private void applyFlow() {
        float distance = drone.viewPosition.center.distanceTo(endPosition);
        // Pushes the end point opposite the drone's visual speed, then restores the original
        // distance, so only the paw's direction changes.
        endPosition.x -= 5 * drone.visualSpeed.x;
        endPosition.y -= 5 * drone.visualSpeed.y;
        double angle = drone.viewPosition.center.angleTo(endPosition);

        endPosition.setBy(drone.viewPosition.center);
        endPosition.relocateRadial(distance, angle);
    }


    private void updateEndPosition() {
        endPosition.setBy(drone.viewPosition.center);
        // The end point sits 1.7 view radii from the center; the joint sits jDistanceValue radii
        // out. Both are at the drone's angle plus jAngle.
        endPosition.relocateRadial(1.7f * drone.viewPosition.radius, drone.viewPosition.angle + jAngle);
    }


    private void updateJointPosition() {
        joint.setBy(drone.viewPosition.center);
        joint.relocateRadial(jDistanceValue * drone.viewPosition.radius, drone.viewPosition.angle + jAngle);
    }


    void onDeath() {
        swingWorker.onDeath();
    }


    public PawType getViewType() {
        // Relies on this paw being in pawsComponent, since indexOf returns -1 otherwise.
        int index = drone.pawsComponent.indexOf(this);
        return drone.visualData.pawTypes[index];
    }


    public void setJDistanceValue(float value) {
        jDistanceValue = value;
    }


    public void setJAngle(double value) {
        jAngle = value;
    }


    public void setType(ApType type) {
        this.type = type;
    }
}
