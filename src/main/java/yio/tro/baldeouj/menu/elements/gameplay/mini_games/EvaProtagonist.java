/*
 * Moves a circular figure inside the element's local rectangle. spawn puts it on the horizontal
 * centre, one fifth of the way up, and sets a small target at the rectangle's centre. Each move
 * call then steps it toward that target until it arrives.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class EvaProtagonist {

    MgeEvadeElement element;
    public CircleYio position, target;
    public boolean inMovement;


    public EvaProtagonist(MgeEvadeElement element) {
        this.element = element;
        position = new CircleYio();
        target = new CircleYio();
    }


    void spawn() {
        RectangleYio lp = element.localPosition;
        position.center.x = lp.x + lp.width / 2;
        position.center.y = lp.y + lp.height / 5;
        position.radius = 0.05f * Yio.uiFrame.width;
        position.angle = Yio.getRandomAngle();
        target.radius = 0.01f * Yio.uiFrame.width;
        target.center.x = lp.x + lp.width / 2;
        target.center.y = lp.y + lp.height / 2;
        inMovement = true;
    }


    void move() {
        goTowardsTarget();
    }


    private void goTowardsTarget() {
        if (!inMovement) return;
        position.angle = position.center.angleTo(target.center);
        // The step is a tenth of the radius, scaled by the refresh-rate multiplier.
        float currentV = 0.1f * position.radius * RefreshRateDetector.getInstance().multiplier;
        position.center.relocateRadial(currentV, position.angle);
        // Arrival is tested after the step, so the figure stops within one step of the target
        // rather than exactly on it.
        if (position.center.distanceTo(target.center) < currentV) {
            inMovement = false;
        }
    }

}
