/*
 * A ball with random size and speed that drifts in a straight line and wraps around the element's
 * rectangle. Once it is fully outside one edge, it reappears just outside the opposite edge.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class SampleBall {

    public CircleYio position;
    PointYio speed;
    MgeSampleElement element;


    public SampleBall(MgeSampleElement element) {
        this.element = element;
        position = new CircleYio();
        // The radius is random, between 1% and 2% of the UI height.
        position.radius = (YioGdxGame.random.nextFloat() + 1) * 0.01f * Yio.uiFrame.height;
        speed = new PointYio();
        // Speed is random, up to 1% of the UI height per step, in a random direction.
        speed.relocateRadial(
                YioGdxGame.random.nextDouble() * 0.01 * Yio.uiFrame.height,
                Yio.getRandomAngle()
        );
    }


    void move() {
        position.center.add(speed);
        checkToTeleportBack();
    }


    private void checkToTeleportBack() {
        RectangleYio bounds = element.localPosition;
        PointYio point = position.center;
        float r = position.radius;

        // Example: bounds from 0 to 100 and r = 5. At x = -6 the ball is placed at 105. There x −
        // r equals 100, which is not greater than 100, so the strict comparisons stop it from
        // bouncing back at once.
        if (point.x + r < bounds.x) point.x = bounds.x + bounds.width + r;
        if (point.x - r > bounds.x + bounds.width) point.x = bounds.x - r;
        if (point.y + r < bounds.y) point.y = bounds.y + bounds.height + r;
        if (point.y - r > bounds.y + bounds.height) point.y = bounds.y - r;
    }

}
