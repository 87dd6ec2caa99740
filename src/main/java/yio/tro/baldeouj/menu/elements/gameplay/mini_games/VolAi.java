/*
 * Steers the second volleyball dude without input. On each move after activation, it can refresh a
 * predicted ball position by simulating a copy of the ball ahead. It then walks the dude toward
 * that point within the dude's range and jumps when the ball is falling low over that range.
 * activate must be called first, since it binds the dude and the ball and sets active.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class VolAi {

    MgeVolleyballElement element;
    VolDude dude;
    VolBall ball; // reference
    boolean active;
    public PointYio prediction;
    /**
     * Copy of the ball that updatePrediction advances; its real flag stays false, so its floor
     * bounces never reach element.onBallTouchedFloor.
     */
    VolBall imaginaryBall;
    RepeatYio<VolAi> repeatPredict;


    public VolAi(MgeVolleyballElement element) {
        this.element = element;
        dude = null;
        ball = null;
        active = false;
        prediction = new PointYio();
        imaginaryBall = new VolBall(element);
        initRepeats();
    }


    private void initRepeats() {
        repeatPredict = new RepeatYio<VolAi>(this, 3) {
            @Override
            public void performAction() {
                parent.updatePrediction();
            }
        };
    }


    void activate() {
        active = true;
        dude = element.dudes.get(1); // secondary dude
        ball = element.ball;
    }


    void move() {
        if (!active) return;

        // Between refreshes triggered by repeatPredict, the dude keeps following the last stored
        // prediction.
        repeatPredict.move();

        moveHorizontallyTowardsPrediction();
        checkToJump();
    }


    private void checkToJump() {
        if (!dude.canJump()) return;
        if (!shouldJump()) return;

        dude.jump();
    }


    /**
     * Jumps when the predicted point lies inside the dude's range, the ball is moving down and its
     * center is below 80% of the field height.
     */
    private boolean shouldJump() {
        if (prediction.x < dude.bounds.a) return false;
        if (prediction.x > dude.bounds.b) return false;

        RectangleYio position = element.localPosition;

        if (ball.speed.y < 0 && ball.position.center.y < position.y + position.height * 0.8f) return true;

        return false;
    }


    private void moveHorizontallyTowardsPrediction() {
        if (prediction.x < dude.bounds.a) return;
        if (prediction.x > dude.bounds.b) return;

        float targetDestination = prediction.x + ball.position.radius / 2;

        // limit
        RectangleYio position = element.localPosition;
        // Keeps the target at least 1.5 ball radii from the right wall; when the ball lies near
        // the floor, the dude returns to the middle of its range instead.
        targetDestination = Math.min(targetDestination, position.x + position.width - ball.position.radius * 1.5f);
        if (isBallAtTheBottom()) targetDestination = (float) ((dude.bounds.a + dude.bounds.b) / 2);

        float dX = targetDestination - dude.position.center.x;
        // Within one dude radius of the target, the dude stays where it is.
        if (Math.abs(dX) < dude.position.radius) return;

        float maxSpeed = dude.getMovementSpeed() * 1.5f;
        // The step is dX clamped to ±1.5 times the movement speed; with dude radius r the cap is
        // 0.375r, so dX = 2r moves the dude 0.375r.
        float useSpeed = Math.max(Math.min(dX, maxSpeed), -maxSpeed);
        dude.position.center.x += useSpeed;
        dude.onWalked();
        dude.applyBounds();
    }


    private boolean isBallAtTheBottom() {
        RectangleYio position = element.localPosition;
        return ball.position.center.y < position.y + dude.height + ball.position.radius;
    }


    private void updatePrediction() {
        imaginaryBall.setBy(element.ball);

        double refreshRate = RefreshRateDetector.getInstance().refreshRate;
        // At a refreshRate of 60 this gives 6 moves of the imaginary ball.
        int steps = (int) (refreshRate * 0.1);
        for (int i = 0; i < steps; i++) {
            imaginaryBall.move();
        }

        prediction.setBy(imaginaryBall.position.center);
    }
}
