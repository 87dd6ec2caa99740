/*
 * Holds an int value paired with a payback rate, both public and mutable.
 */
package yio.tro.baldeouj.menu.scenes.dialogs;

public class SlcData {

    public int value;
    public double paybackRate;


    public SlcData(int value, double paybackRate) {
        this.value = value;
        this.paybackRate = paybackRate;
    }
}
