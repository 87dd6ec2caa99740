/*
 * A short-lived beam from an attacker's hand to a target field, drawn in the attacker's team
 * color. appearFactor thickens it, and lifeFactor slides its start toward the finish until it
 * vanishes. The raysManager pool reuses rays through reset and drops them once lifeFactor's
 * progress reaches 1.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArRay implements ReusableYio{

    ArRaysManager raysManager;
    public FactorYio appearFactor;
    public PointYio start;
    public PointYio finish;
    private float defThickness;
    public LineYio viewLine;
    public FactorYio lifeFactor;
    public TeamColor color;
    float maxLength;


    public ArRay(ArRaysManager raysManager) {
        this.raysManager = raysManager;

        appearFactor = new FactorYio();
        start = new PointYio();
        finish = new PointYio();
        // With a frame width of 1000, the base thickness is 40 and the length cap is 300.
        defThickness = Yio.uiFrame.width * 0.04f;
        maxLength = Yio.uiFrame.width * 0.3f;
        viewLine = new LineYio();
        lifeFactor = new FactorYio();
    }


    @Override
    public void reset() {
        start.reset();
        finish.reset();
        appearFactor.reset();
        viewLine.reset();
        lifeFactor.reset();
        color = null;
    }


    public void spawn(ArDrone attacker, ArField target, PointYio handPos) {
        start.setBy(handPos);
        finish.setBy(target.position.center);
        appearFactor.appear(MovementType.approach, 3d);
        lifeFactor.appear(MovementType.approach, 1.2d);
        color = attacker.visualData.teamColor;
    }


    void move() {
        appearFactor.move();
        lifeFactor.move();
        updateLine();
    }


    public boolean isVisible() {
        // A ray counts as visible only after it has begun appearing and before its life has run
        // out.
        return appearFactor.getValue() > 0 && lifeFactor.getProgress() < 1;
    }


    private void updateLine() {
        viewLine.start.setBy(start);
        viewLine.finish.setBy(finish);
        // With a base of 40, a fresh ray (both factors 0) is 60 thick. At appear 1 and life 0 it
        // is 100 thick, and at both 1 it is 40 thick.
        viewLine.thickness = defThickness * (appearFactor.getValue() + (1 - lifeFactor.getValue()) * 1.5f);
        viewLine.start.x += lifeFactor.getValue() * (viewLine.finish.x - viewLine.start.x);
        viewLine.start.y += lifeFactor.getValue() * (viewLine.finish.y - viewLine.start.y);
        limitMaxLength();
    }


    private void limitMaxLength() {
        float current = viewLine.start.distanceTo(viewLine.finish);
        // When start to finish reaches maxLength or more, the finish is pulled back along the same
        // angle to exactly maxLength. The beam keeps its direction but is capped at 300 units in
        // the example.
        if (current < maxLength) return;

        double angle = viewLine.start.angleTo(viewLine.finish);
        viewLine.finish.setBy(viewLine.start);
        viewLine.finish.relocateRadial(maxLength, angle);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return lifeFactor.getProgress() == 1;
    }
}
