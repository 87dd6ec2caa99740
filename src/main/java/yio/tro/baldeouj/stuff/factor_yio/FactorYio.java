/*
 * Drives a 0 to 1 animation one frame at a time. appear() and destroy() both go through launch(),
 * which sets the direction and speed. move() then steps progress by a fixed amount or by a share
 * of the gap, and maps it through the movement type's curve into value. progress and value stay
 * paired through getValueByProgress and getProgressByValue, which undo each other for every type.
 * Each step is scaled by the multiplier RefreshRateDetector supplies.
 */
package yio.tro.baldeouj.stuff.factor_yio;

import yio.tro.baldeouj.RefreshRateDetector;

/**
 * An animated value between 0 and 1. appear() sends it towards 1 and destroy() towards 0; move()
 * advances it once a frame. progress is the linear phase of the animation and value is what the
 * movement type makes of it; both reach 0 and 1 exactly. The state (appearing or destroying) stays
 * after the end is reached, until stop() or reset().
 */
public class FactorYio {

    /**
     * For simple, SIMPLE_STEP times the step is the progress per frame: at speed 1 and multiplier
     * 1, 60 frames cover 0 to 1.
     */
    private static final double SIMPLE_STEP = 1d / 60;
    private static final double INERTIA_STEP = 0.03;
    private static final double DROP_STEP = 0.03;
    /**
     * approach closes 10% of the remaining gap per frame at step 1: from 0 towards 1, progress
     * goes 0.1, 0.19, 0.271 and so on. SNAP_DISTANCE ends it once it is within 0.005, so it does
     * not creep forever.
     */
    private static final double APPROACH_SHARE = 0.1;
    /**
     * lighty moves 12% of the gap but never less than LIGHTY_MIN_STEP, so near the end it finishes
     * at a steady 0.01 per frame instead of slowing to nothing.
     */
    private static final double LIGHTY_SHARE = 0.12;
    private static final double LIGHTY_MIN_STEP = 0.01;
    private static final double SNAP_DISTANCE = 0.005;
    /**
     * A next progress within ROUNDING_ERROR of the target is set exactly to it, so move()'s
     * equality check can stop the animation despite floating drift.
     */
    private static final double ROUNDING_ERROR = 1e-9;

    float value;
    double progress;
    /**
     * 1 while appearing, -1 while destroying, 0 when stopped; move() does nothing at 0.
     */
    int direction;
    MovementType movementType;
    double speed;


    public FactorYio() {
        movementType = MovementType.simple;
        reset();
    }


    /**
     * Speed for MovementType.simple that takes the given time to cover the whole way.
     */
    public static double convertMillisToSpeed(long millis) {
        // Speed is the inverse of the time in seconds: 500 ms gives 2. With 0 ms the speed is
        // infinite, and the clamping in getNextProgress ends the animation in one frame.
        return 1000d / millis;
    }


    public void reset() {
        value = 0;
        progress = 0;
        direction = 0;
    }


    public void appear(MovementType movementType, double speed) {
        launch(movementType, speed, 1);
    }


    public void destroy(MovementType movementType, double speed) {
        launch(movementType, speed, -1);
    }


    private void launch(MovementType movementType, double speed, int direction) {
        // Progress means something different under each curve, so it is recomputed from the
        // current value when the type changes. The shown value stays put and only the rest of the
        // path changes shape. Example: a drop value of 0.75 becomes progress 1 - sqrt(0.25) = 0.5.
        if (movementType != this.movementType) {
            this.movementType = movementType;
            progress = getProgressByValue(value);
        }
        this.speed = speed;
        this.direction = direction;
    }


    /**
     * Returns true when the value changed.
     */
    public boolean move() {
        if (direction == 0) return false;
        double target = direction > 0 ? 1 : 0;
        // At the end, move() returns false but the direction stays set.
        if (progress == target) return false;

        float previousValue = value;
        progress = getNextProgress(target, speed * RefreshRateDetector.getInstance().multiplier);
        value = getValueByProgress(progress);
        // Compared as float, so a step too small to change value reports false even though
        // progress moved.
        return value != previousValue;
    }


    private double getNextProgress(double target, double step) {
        double next;
        switch (movementType) {
            default:
            case simple:
                next = progress + direction * SIMPLE_STEP * step;
                break;
            case inertia:
                next = progress + direction * INERTIA_STEP * step;
                break;
            case drop:
                next = progress + direction * DROP_STEP * step;
                break;
            case approach:
                // approach uses the gap to the target rather than direction: from 0.9 towards 1 at
                // step 1, next is 0.91. The min(1, …) keeps a large step from overshooting.
                next = progress + (target - progress) * Math.min(1, APPROACH_SHARE * step);
                if (Math.abs(target - next) < SNAP_DISTANCE) next = target;
                break;
            case lighty:
                // Example: at progress 0.5 towards 1, delta is max(0.01, 0.06) = 0.06. At 0.95 the
                // share of 0.006 is raised to 0.01.
                double delta = Math.max(LIGHTY_MIN_STEP, LIGHTY_SHARE * Math.abs(target - progress));
                next = progress + direction * Math.min(1, delta * step);
                break;
        }
        if (Math.abs(target - next) < ROUNDING_ERROR) return target;
        // Linear types can overshoot by part of a step. Clamping keeps progress in 0..1, the range
        // the curves below expect.
        if (next > 1) return 1;
        if (next < 0) return 0;
        return next;
    }


    private float getValueByProgress(double progress) {
        switch (movementType) {
            default:
                return (float) progress;
            case inertia:
                // Half a cosine wave: slow at both ends, value 0.5 at progress 0.5.
                return (float) (0.5 - 0.5 * Math.cos(Math.PI * progress));
            case drop:
                // Example: progress 0.5 gives value 0.75. When destroying, progress runs from 1
                // down, and each step lowers the value more than the one before.
                return (float) (1 - (1 - progress) * (1 - progress));
        }
    }


    private double getProgressByValue(double value) {
        switch (movementType) {
            default:
                return value;
            case inertia:
                // Undoes the inertia curve: acos of 1 - 2v lies in 0..pi for v in 0..1, so
                // dividing by pi gives progress in 0..1.
                return Math.acos(1 - 2 * value) / Math.PI;
            case drop:
                return 1 - Math.sqrt(1 - value);
        }
    }


    public void stop() {
        direction = 0;
    }


    public void setValue(double value) {
        this.value = (float) value;
        progress = getProgressByValue(value);
    }


    /**
     * Sets both as given, without deriving one from the other. The caller keeps them matching the
     * current movement type.
     */
    public void setValues(double value, double progress) {
        this.value = (float) value;
        this.progress = progress;
    }


    /**
     * Puts value on the curve of the current movement type, unlike setValues.
     */
    public void forceProgressTo(double progress) {
        this.progress = progress;
        value = getValueByProgress(progress);
    }


    public float getValue() {
        return value;
    }


    public double getProgress() {
        return progress;
    }


    public boolean isInAppearState() {
        return direction > 0;
    }


    public boolean isInDestroyState() {
        return direction < 0;
    }
}
