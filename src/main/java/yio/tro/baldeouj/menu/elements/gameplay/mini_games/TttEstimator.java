/*
 * Scores a situation: an o win gives 99999 and an x win -99999. Otherwise each empty cell looks in
 * eight directions at the run of stones beside it, capped at 5. Runs of one are skipped, and a
 * same-state run on the opposite side is added to the length. The length is cubed if the run ends
 * at an empty cell and squared if not; runs of the side to move count double and negative.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class TttEstimator {

    TttSituation situation;
    PmSectorIndex index;


    public TttEstimator() {
        index = new PmSectorIndex();
    }


    int estimate(TttSituation situation) {
        this.situation = situation;

        if (situation.winner == TttState.x) return -99999;
        if (situation.winner == TttState.o) return 99999;

        int estimation = 0;

        for (int sx = 0; sx < situation.width; sx++) {
            for (int sy = 0; sy < situation.height; sy++) {
                estimation += estimateCell(sx, sy);
            }
        }

        return estimation;
    }


    private int estimateCell(int sx, int sy) {
        if (getState(sx, sy) != TttState.empty) return 0;
        int e = 0;

        for (int i = 0; i < 8; i++) {
            if (getAdjacentState(sx, sy, i) == TttState.empty) continue;
            int cl = measureChain(sx, sy, i);
            if (cl == 1) continue;

            int freeShiftBonus = isFreelyHanging(sx, sy, i) ? 3 : 2;
            int additionalChainBonus = getSupplementaryChainLength(sx, sy, i);
            cl += additionalChainBonus;

            if (getAdjacentState(sx, sy, i) != situation.turn) {
                // The compound assignment truncates the double to int; a free run of 3 adds 27 for
                // the other side or subtracts 54 for the side to move.
                e += Math.pow(cl, freeShiftBonus);
            } else {
                e -= 2 * Math.pow(cl, freeShiftBonus);
            }
        }

        return e;
    }


    private int getSupplementaryChainLength(int sx, int sy, int i) { // in opposite direction
        TttState state = getAdjacentState(sx, sy, i);
        int j = getOppositeDirection(i);
        if (getAdjacentState(sx, sy, j) != state) return 0;
        return measureChain(sx, sy, j);
    }


    private TttState getAdjacentState(int sx, int sy, int i) {
        setIndex(sx, sy);
        relocateIndex(i);
        return getIndexState();
    }


    private boolean isFreelyHanging(int sx, int sy, int i) {
        setIndex(sx, sy);
        relocateIndex(i);
        TttState initialState = getIndexState();

        int length = 0;

        do {
            length++;
            relocateIndex(i);
        } while (getIndexState() == initialState && length != 5);

        return getIndexState() == TttState.empty;
    }


    /**
     * Counts cells in direction i, starting with the neighbour, that share the neighbour's state;
     * a neighbour o, then o, then empty gives 2.
     */
    private int measureChain(int sx, int sy, int i) {
        setIndex(sx, sy);
        relocateIndex(i);
        TttState initialState = getIndexState();

        int length = 0;

        do {
            length++;
            relocateIndex(i);
        } while (getIndexState() == initialState && length != 5);

        return length;
    }


    void setIndex(int sx, int sy) {
        index.x = sx;
        index.y = sy;
    }


    /**
     * Steps are delegated to the situation, so its own index is overwritten on each call.
     */
    void relocateIndex(int i) {
        situation.index.setBy(index);
        situation.relocateIndex(i);
        index.setBy(situation.index);
    }


    TttState getState(int sx, int sy) {
        setIndex(sx, sy);
        return getIndexState();
    }


    TttState getIndexState() {
        situation.setIndex(index.x, index.y);
        return situation.getIndexState();
    }


    /**
     * Directions i and i + 4, modulo 8, are opposite.
     */
    private int getOppositeDirection(int i) {
        int result = i + 4;
        if (result > 7) result = i - 4;
        return result;
    }

}
