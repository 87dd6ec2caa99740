/*
 * Pairs a lock-pick cell with the moment the wave reaches it.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class LpwData implements ReusableYio, Comparable<LpwData> {

    LpCell cell;
    long time;


    @Override
    public void reset() {
        cell = null;
        time = 0;
    }


    @Override
    public int compareTo(LpwData compared) {
        // Entries are ordered by ascending time, the earliest first.
        return (int) (time - compared.time);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }
}
