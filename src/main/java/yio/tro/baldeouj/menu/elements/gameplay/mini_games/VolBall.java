/*
 * Simulates the volleyball. Each move applies gravity, caps the speed, advances the position,
 * bounces off the floor and side walls, spins, resizes for the squash effect, and then resolves
 * hits with both dudes and the netting. Every collision calls onCollided, which plays a sound and
 * relaunches the shrink engine that updateRadius turns into a brief squash. The same class serves
 * the real ball and VolAi's imaginary copy; the real flag decides whether a floor hit is reported
 * to the element.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class VolBall {

    MgeVolleyballElement element;
    public CircleYio position;
    PointYio speed;
    PointYio tempImpulse;
    PointYio tempPoint;
    private float targetRadius;
    JumpEngineYio shrinkEngine;
    double da;
    boolean real;
    /**
     * Top speed: 2% of the UI height per frame, before the refresh multiplier is applied.
     */
    float limit;


    public VolBall(MgeVolleyballElement element) {
        this.element = element;
        position = new CircleYio();
        speed = new PointYio();
        tempImpulse = new PointYio();
        tempPoint = new PointYio();
        real = false;
        shrinkEngine = new JumpEngineYio();
        limit = Yio.uiFrame.height * 0.02f;
    }


    void spawn() {
        RectangleYio gamePosition = element.localPosition;

        targetRadius = Yio.uiFrame.width * 0.05f;
        position.radius = targetRadius;
        // Starts above the middle of the field, shifted right by a fraction of the border
        // thickness, with zero speed.
        position.center.x = gamePosition.x + gamePosition.width / 2 + GraphicsYio.borderThickness * 0.1f * Yio.getRTSV();
        position.center.y = gamePosition.y + gamePosition.height * 0.8f;
        speed.reset();

        onCollided();
    }


    private void onCollided() {
        SoundManager.playSound(SoundType.forbidden);
        randomizeDa();
        shrinkEngine.launch(2, 1);
    }


    private void randomizeDa() {
        da = 0.08 * Yio.getRTSV();
    }


    /**
     * Copies only the center and the speed; radius, spin and shrink state stay this ball's own.
     */
    void setBy(VolBall ball) {
        position.center.setBy(ball.position.center);
        speed.setBy(ball.speed);
    }


    /**
     * Walls are clamped before circle collisions, so a push from a dude or the netting is the last
     * correction in a frame.
     */
    void move() {
        shrinkEngine.move();
        applyGravity();
        limitSpeed();
        applySpeed();
        applyBounds();
        applyRotation();
        updateRadius();
        collideWithDudes();
        collideWithNetting();
    }


    private void limitSpeed() {
        // Once the magnitude reaches limit, the vector is rebuilt at length limit with the same
        // angle.
        float distance = speed.getDistance();
        if (distance < limit) return;

        float angle = speed.getAngle();
        speed.reset();
        speed.relocateRadial(limit, angle);
    }


    private void updateRadius() {
        position.radius = targetRadius;
        if (shrinkEngine.getValue() > 0) {
            // Shrinks by up to 10% times the engine value: a value of 0.5 gives 0.95 of
            // targetRadius.
            position.radius *= 1 - shrinkEngine.getValue() * 0.1;
        }
    }


    private void applyRotation() {
        position.angle += da * RefreshRateDetector.getInstance().multiplier;
    }


    private void collideWithDudes() {
        for (VolDude dude : element.dudes) {
            collideWithDude(dude);
        }
    }


    private void collideWithDude(VolDude dude) {
        if (position.center.distanceTo(dude.position.center) > position.radius + dude.position.radius) return;

        // The impulse is 40% of the dude's movement this frame plus a fixed push of 0.5% of the UI
        // height, pointing from dude to ball; it relies on VolDude.move saving previousPosition
        // first.
        tempImpulse.x = dude.position.center.x - dude.previousPosition.x;
        tempImpulse.y = dude.position.center.y - dude.previousPosition.y;
        tempImpulse.multiply(0.4);
        tempImpulse.relocateRadial(Yio.uiFrame.height * 0.005f, dude.position.center.angleTo(position.center));
        collideWithCircle(dude.position, tempImpulse);
    }


    private void collideWithNetting() {
        VolNetting netting = element.netting;

        CircleYio head = netting.head;
        RectangleYio trunk = netting.trunk;

        // A ball touching the post below its top is pushed to whichever side of the head's center
        // it is on, with 95% of its horizontal speed, pointed away from the post.
        if (trunk.intersects(position) && position.center.y < trunk.y + trunk.height) {
            if (position.center.x < head.center.x) {
                position.center.x = trunk.x - position.radius;
                speed.x = -0.95f * Math.abs(speed.x);
            } else {
                position.center.x = trunk.x + trunk.width + position.radius;
                speed.x = 0.95f * Math.abs(speed.x);
            }
            onCollided();
            return;
        }

        // Above the post, the round head acts as a fixed circle that adds no impulse.
        if (position.center.distanceTo(head.center) < position.radius + head.radius) {
            tempImpulse.reset();
            collideWithCircle(head, tempImpulse);
        }
    }


    private void collideWithCircle(CircleYio circle, PointYio impulse) {
        // Places the ball just outside the circle along the line between the centers, then
        // reflects it. The speed is rotated so that this line becomes the x axis, its outward
        // component is forced positive, and it is rotated back. A ball already moving away keeps
        // its speed.
        double angle = circle.center.angleTo(position.center);
        position.center.setBy(circle.center);
        position.center.relocateRadial(
                position.radius + circle.radius + GraphicsYio.borderThickness,
                angle);
        speed.rotate(-angle);
        speed.x = Math.abs(speed.x);
        speed.rotate(angle);

        speed.add(impulse);

        onCollided();
    }


    private void applyBounds() {
        RectangleYio gamePosition = element.localPosition;

        if (position.center.y < gamePosition.y + position.radius) {
            position.center.y = gamePosition.y + position.radius;
            // Floor hits don't reflect; they replace the vertical speed with a fixed upward 1% of
            // the UI height, so every bounce has the same strength.
            speed.y = Yio.uiFrame.height * 0.01f;
            onCollided();

            if (real) element.onBallTouchedFloor();
        }

        if (position.center.x < gamePosition.x + position.radius) {
            position.center.x = gamePosition.x + position.radius;

            // Side walls reflect the horizontal speed and lose 5% of it.
            speed.x = 0.95f * Math.abs(speed.x);

            onCollided();
        }

        if (position.center.x > gamePosition.x + gamePosition.width - position.radius) {
            position.center.x = gamePosition.x + gamePosition.width - position.radius;

            speed.x = -0.95f * Math.abs(speed.x);

            onCollided();
        }
    }


    private void applySpeed() {
        position.center.x += speed.x * RefreshRateDetector.getInstance().multiplier;
        position.center.y += speed.y * RefreshRateDetector.getInstance().multiplier;
    }


    private void applyGravity() {
        speed.y -= 0.0003 * Yio.uiFrame.height * RefreshRateDetector.getInstance().multiplier;

        RectangleYio gamePosition = element.localPosition;
        // While the ball is entirely above the field's top edge, gravity is applied twice.
        if (position.center.y - position.radius > gamePosition.y + gamePosition.height) {
            speed.y -= 0.0003 * Yio.uiFrame.height * RefreshRateDetector.getInstance().multiplier;
        }
    }
}
