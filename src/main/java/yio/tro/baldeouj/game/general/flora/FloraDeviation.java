/*
 * Shared sway offset that many eggs and plants add to their view positions, so everything linked
 * to the same instance moves together. Two repeats toggle a wind state: turning it on also picks a
 * new target. move eases delta toward that target while wind is on, and back toward the bounds
 * center otherwise.
 */
package yio.tro.baldeouj.game.general.flora;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class FloraDeviation {

    RepeatYio<FloraDeviation> repeatEnable, repeatDisable;
    CircleYio bounds;
    PointYio delta, target;
    boolean wind;


    public FloraDeviation() {
        bounds = new CircleYio();
        delta = new PointYio();
        wind = false;
        target = new PointYio();
        initRepeats();
    }


    private void initRepeats() {
        repeatEnable = new RepeatYio<FloraDeviation>(this, 90) {
            @Override
            public void performAction() {
                parent.wind = true;
                parent.randomizeTarget();
            }
        };

        repeatDisable = new RepeatYio<FloraDeviation>(this, 55) {
            @Override
            public void performAction() {
                parent.wind = false;
            }
        };
    }


    void randomizeTarget() {
        target.setBy(bounds.center);
        // s lies in (0.5, 1], so the target sits between half and the full bounds radius from the
        // center.
        double s = 1 - YioGdxGame.random.nextDouble() * 0.5;
        target.relocateRadial(s * bounds.radius, Yio.getRandomAngle());
    }


    void move() {
        repeatEnable.move();
        repeatDisable.move();

        if (wind) {
            // During wind, delta moves toward the target with a larger step (0.1) than the slower
            // return toward rest (0.03).
            delta.approach(target, 0.1f);
        } else {
            delta.approach(bounds.center, 0.03f);
        }
    }


    public void setRadius(float radius) {
        bounds.setRadius(radius);
    }
}
