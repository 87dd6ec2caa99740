/*
 * Simulates the bird of the flappy mini game. spawn places it at a fifth of the local rectangle's
 * width and half its height, then gives it an upward kick. Each move applies velocity, then
 * gravity, then vertical wrapping, and only then moves both wings. Wings read this bird's position
 * and vertical speed, so they must move after it. Speeds are measured in radii, which scale with
 * the UI width.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class FlaBird {

    MgeFlappyElement element;
    public CircleYio position;
    PointYio speed;
    public FlaWing leftWing, rightWing;


    public FlaBird(MgeFlappyElement element) {
        this.element = element;
        position = new CircleYio();
        speed = new PointYio();

        initWings();
    }


    /**
     * Base angles sit 0.1π beyond horizontal on each side: 1.1π on the left and -0.1π on the
     * right.
     */
    private void initWings() {
        leftWing = new FlaWing(this, false, 1.1 * Math.PI);
        rightWing = new FlaWing(this, true, -0.1 * Math.PI);
    }


    void spawn() {
        position.radius = 0.04f * Yio.uiFrame.width;

        RectangleYio rectangleYio = element.localPosition;
        position.center.x = rectangleYio.x + rectangleYio.width * 0.2f;
        position.center.y = rectangleYio.y + rectangleYio.height * 0.5f;

        speed.reset();

        jump();
    }


    void move() {
        applySpeed();
        applyGravity();
        checkForLoop();

        leftWing.move();
        rightWing.move();
    }


    private void checkForLoop() {
        RectangleYio rectangleYio = element.localPosition;
        // Wraps instead of clamping: leaving through the bottom edge brings the bird back at the
        // top, and the reverse.
        if (position.center.y < rectangleYio.y) {
            position.center.y += rectangleYio.height;
        }

        if (position.center.y > rectangleYio.y + rectangleYio.height) {
            position.center.y -= rectangleYio.height;
        }
    }


    void jump() {
        // Jump replaces the vertical speed instead of adding to it. At gravity of 0.025 radius per
        // frame and a multiplier of 1, the 0.5 radius lift decays to zero after 20 frames.
        speed.y = 0.5f * position.radius;
        SoundManager.playSound(SoundType.jump);
    }


    private void applySpeed() {
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    private void applyGravity() {
        speed.y -= 0.025 * position.radius * RefreshRateDetector.getInstance().multiplier;
    }

}
