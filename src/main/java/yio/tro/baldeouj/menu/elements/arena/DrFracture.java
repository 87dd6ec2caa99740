/*
 * One crack mark on a drone. It holds a fixed place relative to the drone's visual circle, turning
 * with it, and is repositioned only while visible. `DrFracturesComponent` sets `relativeDistance`,
 * `relativeAngle` and `da`. `viewIndex` picks one of `DIVERSITY` looks at random.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;

public class DrFracture {

    public static final int DIVERSITY = 4;

    DrFracturesComponent fracturesComponent;
    public CircleYio position;
    public boolean visible;
    double relativeDistance, relativeAngle;
    public int viewIndex;
    double da;


    public DrFracture(DrFracturesComponent fracturesComponent) {
        this.fracturesComponent = fracturesComponent;
        position = new CircleYio();
        visible = false;
        relativeDistance = 0;
        relativeAngle = 0;
        viewIndex = YioGdxGame.random.nextInt(DIVERSITY);
        da = 0;
    }


    void move() {
        if (!visible) return;

        updatePosition();
    }


    private void updatePosition() {
        CircleYio droneCircle = fracturesComponent.drone.viewPosition;
        position.radius = 0.2f * droneCircle.radius;
        position.center.setBy(droneCircle.center);
        // `relativeDistance` is in drone radii, so the mark scales with the drone.
        position.center.relocateRadial(relativeDistance * droneCircle.radius, droneCircle.angle + relativeAngle);
        // `da` gives each mark its own fixed tilt on top of the drone's rotation.
        position.angle = droneCircle.angle + da;
    }

}
