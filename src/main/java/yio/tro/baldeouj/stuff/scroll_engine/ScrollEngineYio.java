/*
 * move() is called once a frame and branches on touched. While touched, it applies the speed set
 * since the last frame and keeps it for release. After onTouchUp, that speed decays by friction
 * while getCorrection() pulls the slider back inside the limits. slider and limits are owned here
 * but handed out by the getters, so direct changes to them skip the soft limit. a is the low end
 * and b the high end of both.
 */
package yio.tro.baldeouj.stuff.scroll_engine;

import yio.tro.baldeouj.RefreshRateDetector;

/**
 * One-dimensional scrolling: a slider (the visible window) moves inside limits. While touched, the
 * drag speed moves it and it may go past the limits by the soft limit offset. Once released it
 * keeps its speed, which friction takes away, and it is pulled back inside the limits.
 */
public class ScrollEngineYio {

    /**
     * Each frame, 20% of the remaining correction is applied: an overshoot of 10 becomes 8, then
     * 6.4, and so on. Once it is within SNAP_DISTANCE, the rest is applied at once.
     */
    private static final double RETURN_SHARE = 0.2;
    private static final double STOP_SPEED = 0.01;
    private static final double SNAP_DISTANCE = 0.5;

    SegmentYio slider;
    SegmentYio limits;
    double speed;
    double releaseSpeed;
    double friction;
    double softLimitOffset;
    boolean touched;


    public ScrollEngineYio() {
        slider = new SegmentYio();
        limits = new SegmentYio();
        speed = 0;
        releaseSpeed = 0;
        friction = 0;
        softLimitOffset = 0;
        touched = false;
    }


    public void move() {
        if (touched) {
            moveByDrag();
            return;
        }
        moveByInertia();
        pullBackInsideLimits();
    }


    private void moveByDrag() {
        relocate(speed);
        // Drag speed lasts one frame and is then cleared. A frame with no new speed therefore
        // makes the release speed 0.
        releaseSpeed = speed;
        speed = 0;
    }


    private void moveByInertia() {
        if (speed == 0) return;
        double multiplier = RefreshRateDetector.getInstance().multiplier;
        relocate(speed * multiplier);
        // Friction is a share per frame, scaled by the multiplier. max(0, …) keeps a large
        // friction from reversing the speed. Example: friction 0.1 at multiplier 1 turns speed 20
        // into 18, then 16.2.
        speed *= Math.max(0, 1 - friction * multiplier);
        // Below STOP_SPEED the motion ends instead of shrinking forever.
        if (Math.abs(speed) < STOP_SPEED) speed = 0;
    }


    private void pullBackInsideLimits() {
        double shift = getCorrection();
        if (shift == 0) return;
        // Speed that still carries the slider away from the limits, or zero speed, ends as 0, so
        // only the pull moves it back. Speed towards the limits is kept.
        if (Math.signum(speed) != Math.signum(shift)) speed = 0;
        if (Math.abs(shift) > SNAP_DISTANCE) {
            shift *= Math.min(1, RETURN_SHARE * RefreshRateDetector.getInstance().multiplier);
        }
        shiftSlider(shift);
    }


    /**
     * The shift that brings the slider inside the limits; the start wins when the slider is
     * longer than the limits.
     */
    private double getCorrection() {
        if (slider.a < limits.a) return limits.a - slider.a;
        // Example: limits 0..100 and slider 10..130 give max(-30, -10) = -10, so the slider ends
        // at 0..120.
        if (slider.b > limits.b) return Math.max(limits.b - slider.b, limits.a - slider.a);
        return 0;
    }


    /**
     * Moves the slider, no further than the soft limit offset past the limits.
     */
    public void relocate(double distance) {
        shiftSlider(distance);
        // Example: limits 0..100, soft offset 20 and slider 0..50; relocate(-30) first gives
        // -30..20, then sets it back to -20..30.
        if (slider.a < limits.a - softLimitOffset) {
            shiftSlider(limits.a - softLimitOffset - slider.a);
        } else if (slider.b > limits.b + softLimitOffset) {
            shiftSlider(Math.max(limits.b + softLimitOffset - slider.b, limits.a - softLimitOffset - slider.a));
        }
    }


    private void shiftSlider(double distance) {
        slider.a += distance;
        slider.b += distance;
    }


    /**
     * Puts the slider inside the limits at once.
     */
    public void hardCorrection() {
        shiftSlider(getCorrection());
    }


    public void giveImpulse(double impulse) {
        speed += impulse;
    }


    public void onTouchDown() {
        touched = true;
        speed = 0;
        releaseSpeed = 0;
    }


    public void onTouchUp() {
        touched = false;
        // A release right after touch down, with no drag frame between, gives speed 0.
        speed = releaseSpeed;
    }


    public void resetToBottom() {
        speed = 0;
        // No soft limit or pull applies here: the slider's a lands exactly on limits.a.
        shiftSlider(limits.a - slider.a);
    }


    public void resetToTop() {
        speed = 0;
        // A slider longer than the limits ends with its a below limits.a, since only b is aligned.
        shiftSlider(limits.b - slider.b);
    }


    public double getDistanceToTop() {
        // Positive while the slider's b is below the limit's b, and negative past it.
        return limits.b - slider.b;
    }


    public void setSpeed(double speed) {
        this.speed = speed;
    }


    public void setFriction(double friction) {
        this.friction = friction;
    }


    public void setSoftLimitOffset(double softLimitOffset) {
        this.softLimitOffset = softLimitOffset;
    }


    public void setLimits(double a, double b) {
        limits.a = a;
        limits.b = b;
    }


    public void setSlider(double a, double b) {
        slider.a = a;
        slider.b = b;
    }


    public SegmentYio getSlider() {
        return slider;
    }


    public SegmentYio getLimits() {
        return limits;
    }
}
