/*
 * A bomb in the evade mini-game that appears behind the protagonist and moves inside a wrapped
 * frame. spawn places it behind the protagonist with zero radius and sets its heading. move then
 * grows the radius through appearFactor, spins viewAngle, steps forward and wraps the center back
 * into localPosition.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class EvaBomb {

    MgeEvadeElement element;
    public double viewAngle;
    public CircleYio position;
    float targetRadius;
    FactorYio appearFactor;

    public EvaBomb(MgeEvadeElement element) {
        this.element = element;
        position = new CircleYio();
        appearFactor = new FactorYio();
    }


    void spawn() {
        targetRadius = 0.06f * Yio.uiFrame.width;
        CircleYio protagonistPosition = element.protagonist.position;
        position.center.setBy(protagonistPosition.center);
        // Adding PI points opposite the protagonist's angle, 3 target radii away.
        position.center.relocateRadial(3 * targetRadius, protagonistPosition.angle + Math.PI);
        // Wraps right away in case that offset left the frame.
        checkForLoop();
        position.radius = 0;
        // The heading starts backward from the protagonist, offset by 0.5 PI times Yio.getRTSV().
        position.angle = protagonistPosition.angle + Math.PI + 0.5 * Math.PI * Yio.getRTSV();
        appearFactor.appear(MovementType.approach, 1);
        // viewAngle only spins; movement follows position.angle.
        viewAngle = Yio.getRandomAngle();
    }


    void move() {
        appearFactor.move();
        updateRadius();
        rotateViewAngle();
        goForward();
        checkForLoop();
    }


    private void checkForLoop() {
        RectangleYio frame = element.localPosition;
        // Each axis wraps at most once per call, so a single step is expected to be smaller than
        // the frame.
        if (position.center.x < frame.x) position.center.x += frame.width;
        if (position.center.x > frame.x + frame.width) position.center.x -= frame.width;
        if (position.center.y < frame.y) position.center.y += frame.height;
        if (position.center.y > frame.y + frame.height) position.center.y -= frame.height;
    }


    private void rotateViewAngle() {
        viewAngle -= 0.05 * RefreshRateDetector.getInstance().multiplier;
    }


    private void goForward() {
        // The step is 10% of the current radius, so the bomb speeds up while it grows; it is
        // scaled by the refresh-rate multiplier.
        position.center.relocateRadial(0.1f * position.radius * RefreshRateDetector.getInstance().multiplier, position.angle);
    }


    private void updateRadius() {
        position.radius = appearFactor.getValue() * targetRadius;
    }

}
