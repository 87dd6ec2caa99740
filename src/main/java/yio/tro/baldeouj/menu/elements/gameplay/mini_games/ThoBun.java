/*
 * A round body drawn as a circle standing on two vertical legs over a short ground line. spawn
 * places it above the element's earth circle and sets the leg height, so spawn must run before
 * move. Each move then recomputes the legs and ground from the body's current position.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;

public class ThoBun {

    public CircleYio position;
    /**
     * Distance from the centre down to the ground line: 1.5 body radii.
     */
    float height;
    public LineYio leftLeg;
    public LineYio rightLeg;
    public LineYio ground;
    MgeThornsElement element;


    public ThoBun(MgeThornsElement element) {
        this.element = element;
        position = new CircleYio();
        leftLeg = new LineYio();
        leftLeg.setThickness(GraphicsYio.borderThickness * 3);
        rightLeg = new LineYio();
        rightLeg.setThickness(GraphicsYio.borderThickness * 3);
        ground = new LineYio();
        ground.setThickness(GraphicsYio.borderThickness * 3);
    }


    void spawn() {
        position.radius = Yio.uiFrame.width * 0.04f;
        position.center.setBy(element.earth.center);
        // The body sits a quarter UI width above the earth's surface along this angle.
        position.center.relocateRadial(element.earth.radius + Yio.uiFrame.width * 0.25f, 4.084070299863920); // 234 degrees
        height = position.radius * 1.5f;
    }


    void move() {
        updateLeg(leftLeg, -2.356194490192345); // -135 degrees
        updateLeg(rightLeg, -0.7853981633974483); // -45 degrees
        updateGround();
    }


    private void updateGround() {
        // The ground spans 1.2 radii to each side, a little wider than the body.
        ground.start.x = position.center.x - position.radius * 1.2f;
        ground.start.y = position.center.y - height;
        ground.finish.x = position.center.x + position.radius * 1.2f;
        ground.finish.y = position.center.y - height;
    }


    private void updateLeg(LineYio leg, double angle) {
        leg.thickness = GraphicsYio.borderThickness * 3;
        leg.start.setBy(position.center);
        // The leg starts at 0.9 radius from the centre. At −45° that is about 0.64r below the
        // centre, so each leg is about 0.86r long.
        leg.start.relocateRadial(position.radius * 0.9, angle);
        leg.finish.setBy(leg.start);
        // The end keeps the start's x, so the leg stays vertical.
        leg.finish.y = position.center.y - height;
    }

}
