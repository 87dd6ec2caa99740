/*
 * A team-owned circle marker that slides into place when spawned. spawn sets the team and takes
 * its radius from RjSkullsManager, which also assigns delta. Each move() places the center at the
 * element's frame origin plus delta, then pushes it outward by 2 × radius × (1 − appear): downward
 * for markers in the lower half, upward otherwise. With radius 10 and appear 0.5 the offset is 10.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RjSkull {

    public FactorYio appearFactor;
    public CircleYio viewPosition;
    /**
     * Stays -1 until spawn sets it. It must be 0 or 1, because the manager indexes a two-entry
     * array with it.
     */
    int team;
    PointYio delta;
    RjSkullsManager skullsManager;


    public RjSkull(RjSkullsManager skullsManager) {
        this.skullsManager = skullsManager;
        appearFactor = new FactorYio();
        viewPosition = new CircleYio();
        delta = new PointYio();
        team = -1;
    }


    void spawn(int team) {
        this.team = team;
        appearFactor.appear(MovementType.approach, 1);
        viewPosition.radius = skullsManager.radius;
    }


    void move() {
        appearFactor.move();
        updateViewPosition();
    }


    private void updateViewPosition() {
        RectangleYio frame = skullsManager.rjombaUiElement.getViewPosition();
        viewPosition.center.x = frame.x + delta.x;
        viewPosition.center.y = frame.y + delta.y;
        float offset = 2 * viewPosition.radius * (1 - appearFactor.getValue());
        if (viewPosition.center.y < frame.y + frame.height / 2) {
            viewPosition.center.y -= offset;
        } else {
            viewPosition.center.y += offset;
        }
    }

}
