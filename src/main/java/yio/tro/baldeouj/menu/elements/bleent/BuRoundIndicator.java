/*
 * Marks one round in the status manager's indicator list, with its screen position and whether
 * that round has finished.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.stuff.CircleYio;

public class BuRoundIndicator {

    BuStatusManager statusManager;
    public int index;
    public CircleYio position;
    public boolean finished;


    public BuRoundIndicator(BuStatusManager statusManager, int index) {
        this.statusManager = statusManager;
        this.index = index;
        position = new CircleYio();
        finished = false;
    }


    /**
     * Relies on index matching the indicator's place in that list.
     */
    boolean isLast() {
        return index == statusManager.indicators.size() - 1;
    }
}
