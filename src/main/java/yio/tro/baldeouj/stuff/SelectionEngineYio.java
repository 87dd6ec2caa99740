/*
 * Wraps a FactorYio that jumps to 1 on selection and then runs down to 0. Alpha and growth are
 * both read from that one factor, so they stay in step.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * Touch highlight: applySelection() lights it fully, then it fades while move() is called.
 */
public class SelectionEngineYio {

    private static final double MAX_ALPHA = 0.3;
    private static final double MAX_INCREASE = 0.3;

    public FactorYio factorYio;


    public SelectionEngineYio() {
        factorYio = new FactorYio();
    }


    public void applySelection() {
        factorYio.setValue(1);
        // Starts the fade at once from full value; the highlight counts as selected until the
        // factor reaches 0.
        factorYio.destroy(MovementType.lighty, 1);
    }


    public void move() {
        factorYio.move();
    }


    public void reset() {
        factorYio.reset();
    }


    public boolean isSelected() {
        return factorYio.getValue() > 0;
    }


    public double getAlpha() {
        return MAX_ALPHA * factorYio.getValue();
    }


    /**
     * Relative growth of the highlight: zero when just selected, widening as it fades.
     */
    public double getIncreaseValue() {
        return MAX_INCREASE * (1 - factorYio.getValue());
    }
}
