/*
 * Counts down a fractional timer on each move() and calls the subclass action when it reaches
 * zero, then refills it from frequency. parent is carried for the subclass to use.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.RefreshRateDetector;

/**
 * Runs performAction() once every frequency calls of move(). The count follows the refresh rate
 * multiplier, so the period stays the same in real time, unless the refresh rate is ignored.
 * A new repeat first fires after a full period, or after countDown moves when that is given.
 */
public abstract class RepeatYio<ProviderClass> {

    public ProviderClass parent;
    int frequency;
    /**
     * A double rather than an int, so fractional multiplier steps accumulate.
     */
    double countDown;
    boolean ignoreRefreshRate;


    public RepeatYio(ProviderClass parent, int frequency) {
        this(parent, frequency, frequency);
    }


    public RepeatYio(ProviderClass parent, int frequency, int countDown) {
        this.parent = parent;
        this.frequency = frequency;
        this.countDown = countDown;
        ignoreRefreshRate = false;
    }


    public abstract void performAction();


    public void move() {
        countDown -= getStep();
        // With frequency 3 and step 1 the count goes 2, 1, 0, and the action runs on the third
        // move. Any amount below zero is dropped by the reset, not carried over.
        if (countDown > 0) return;
        resetCountDown();
        performAction();
    }


    private double getStep() {
        if (ignoreRefreshRate) return 1;
        return RefreshRateDetector.getInstance().multiplier;
    }


    public void resetCountDown() {
        countDown = frequency;
    }


    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }


    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }


    public void setIgnoreRefreshRate(boolean ignoreRefreshRate) {
        this.ignoreRefreshRate = ignoreRefreshRate;
    }
}
