/*
 * Turns a point into a sector's column and row by flooring its offset from the map's corner,
 * divided by the sector size.
 */
package yio.tro.baldeouj.stuff.posmap;

import yio.tro.baldeouj.stuff.PointYio;

/**
 * Column x and row y of a sector of a PosMapYio. A point outside the map gives an index outside it.
 */
public class PmSectorIndex {

    public int x;
    public int y;


    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }


    public void setBy(PmSectorIndex index) {
        set(index.x, index.y);
    }


    public void updateByPoint(PosMapYio posMap, PointYio point) {
        // floor rather than a cast, so a point just left of the map gives -1, not 0. With bounds.x
        // 0 and sector size 10, x -3 gives column -1 and x 25 gives column 2.
        x = (int) Math.floor((point.x - posMap.bounds.x) / posMap.sectorSize);
        y = (int) Math.floor((point.y - posMap.bounds.y) / posMap.sectorSize);
    }
}
