/*
 * Drives a one-shot jump animation. launch() arms it, and each move() advances the phase by a step
 * scaled to the refresh rate and recomputes the height. When the phase reaches 1 the engine resets
 * itself to rest at zero. setX() sets the phase directly without starting motion.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.RefreshRateDetector;

/**
 * A single jump: the value rises from 0 to the given height and falls back to 0. x is the phase of
 * the jump, from 0 to 1; the top is at x = 0.5.
 */
public class JumpEngineYio {

    /**
     * Phase gained per move() at speed 1 and multiplier 1, so 1 / 0.04 = 25 moves make one jump.
     */
    private static final double STEP = 0.04;

    public float x;
    public boolean needsToMove;
    JeyMode jeyMode;
    double speed;
    double height;
    float value;


    public JumpEngineYio() {
        jeyMode = JeyMode.def;
        reset();
    }


    public void reset() {
        x = 0;
        value = 0;
        needsToMove = false;
    }


    public void launch(double speed, double height) {
        launch(JeyMode.def, speed, height);
    }


    /**
     * Speed 1 takes 25 frames at 60 fps for the whole jump.
     */
    public void launch(JeyMode jeyMode, double speed, double height) {
        this.jeyMode = jeyMode;
        this.speed = speed;
        this.height = height;
        x = 0;
        value = 0;
        needsToMove = true;
    }


    public void move() {
        if (!needsToMove) return;
        // The refresh rate multiplier scales each step; at multiplier 2 the step is 0.08 and the
        // jump takes 13 moves.
        x += STEP * speed * RefreshRateDetector.getInstance().multiplier;
        // Landing clears needsToMove and zeroes value, so the last frame shows 0 rather than a
        // height computed past x = 1.
        if (x >= 1) {
            reset();
            return;
        }
        updateValue();
    }


    public void setX(float x) {
        this.x = x;
        updateValue();
    }


    private void updateValue() {
        switch (jeyMode) {
            default:
            case def:
                // 4x(1 - x) peaks at 1 when x = 0.5, so the top equals height; at x = 0.25 it
                // gives 0.75 of the height.
                value = (float) (height * 4 * x * (1 - x));
                break;
            case sin:
                value = (float) (height * Math.sin(Math.PI * x));
                break;
        }
    }


    public boolean isGoingUp() {
        return needsToMove && x < 0.5;
    }


    public float getValue() {
        return value;
    }
}
