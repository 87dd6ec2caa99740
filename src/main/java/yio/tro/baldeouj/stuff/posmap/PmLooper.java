/*
 * Visits the sectors in a square around a point and hands each sector's list to process(). parent
 * is only stored here, and setOffset changes the square for later calls.
 */
package yio.tro.baldeouj.stuff.posmap;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;

/**
 * apply() calls process() for each sector of the map within offset sectors of a point: offset 1
 * gives the point's sector and its eight neighbours.
 */
public abstract class PmLooper<T> {

    T parent;
    int offset;
    PmSectorIndex index;


    public PmLooper(T parent, int offset) {
        this.parent = parent;
        this.offset = offset;
        index = new PmSectorIndex();
    }


    public abstract void process(ArrayList<AbstractPmObjectYio> list);


    public void apply(PosMapYio posMap, PointYio point) {
        // The point's sector is not clamped. For a point outside the map, only the sectors of the
        // square that fall inside the map are visited; for a point far outside, none are.
        index.updateByPoint(posMap, point);
        int x = index.x;
        int y = index.y;
        for (int i = x - offset; i <= x + offset; i++) {
            for (int j = y - offset; j <= y + offset; j++) {
                ArrayList<AbstractPmObjectYio> sector = posMap.getSector(i, j);
                if (sector == null) continue;
                process(sector);
            }
        }
    }


    public void setOffset(int offset) {
        this.offset = offset;
    }
}
