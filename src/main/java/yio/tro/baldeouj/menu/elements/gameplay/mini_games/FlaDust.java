/*
 * Background dust for the flappy area. launch puts a border-thin particle at a random point in the
 * local rectangle with a slightly varied speed. move drifts it left and wraps it back to the right
 * side after it passes the left edge.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class FlaDust {

    MgeFlappyElement element;
    public CircleYio position;
    float speed;


    public FlaDust(MgeFlappyElement element) {
        this.element = element;
        position = new CircleYio();
    }


    void launch() {
        position.radius = GraphicsYio.borderThickness;

        RectangleYio rectangleYio = element.localPosition;

        position.center.x = rectangleYio.x + YioGdxGame.random.nextFloat() * rectangleYio.width;
        position.center.y = rectangleYio.y + YioGdxGame.random.nextFloat() * rectangleYio.height;

        // Base speed is 0.004 of the UI width per frame, varied by up to a fifth through
        // Yio.getRTSV().
        speed = 0.004f * Yio.uiFrame.width * (1 + 0.2f * Yio.getRTSV());
    }


    void move() {
        position.center.x -= speed * RefreshRateDetector.getInstance().multiplier;

        checkToRelaunch();
    }


    private void checkToRelaunch() {
        // Adds the full width instead of resetting, so the overshoot carries over and particles
        // keep their spacing.
        if (position.center.x > element.localPosition.x) return;
        position.center.x += element.localPosition.width;
    }

}
