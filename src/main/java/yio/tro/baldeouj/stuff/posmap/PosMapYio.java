/*
 * Keeps a width by height grid of lists, one per sector, and each object carries the index of the
 * list that holds it. The map finds an object's list only through that stored pmIndex. An object
 * that moves without onObjectChangedPosition stays in its old list, and removeObject looks there.
 * tempIndex is reused by every lookup.
 */
package yio.tro.baldeouj.stuff.posmap;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Files objects into square sectors over a rectangle, so the objects near a point are found by
 * looking at a few sectors (see PmLooper). The rectangle is copied when the map is made. An
 * object outside it is filed into the nearest border sector.
 */
public class PosMapYio {

    RectangleYio bounds;
    public float sectorSize;
    public int width;
    public int height;
    ArrayList<AbstractPmObjectYio>[][] array;
    PmSectorIndex tempIndex;


    public PosMapYio(RectangleYio rectangleYio, float sectorSize) {
        bounds = new RectangleYio();
        bounds.setBy(rectangleYio);
        this.sectorSize = sectorSize;
        // The +1 covers a partial sector at the far edge: width 100 with sector size 30 gives 4
        // columns. An exact fit such as 90 over 30 still gets the extra column.
        width = (int) (bounds.width / sectorSize) + 1;
        height = (int) (bounds.height / sectorSize) + 1;
        tempIndex = new PmSectorIndex();
        initArray();
    }


    @SuppressWarnings("unchecked")
    private void initArray() {
        // Java cannot create generic arrays, so a raw array is made and filled. Every cell gets
        // its own list, so getSector never returns null inside the map.
        array = new ArrayList[width][height];
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                array[i][j] = new ArrayList<>();
            }
        }
    }


    public void addObject(AbstractPmObjectYio object) {
        // Stores the clamped sector in the object itself, where removeObject and
        // onObjectChangedPosition look for it.
        updateIndex(object.pmIndex, object);
        array[object.pmIndex.x][object.pmIndex.y].add(object);
    }


    public void removeObject(AbstractPmObjectYio object) {
        // Removes from the sector last stored, not from one computed now.
        array[object.pmIndex.x][object.pmIndex.y].remove(object);
    }


    /**
     * Moves the object to its new sector. An object that is not in the map stays out.
     */
    public void onObjectChangedPosition(AbstractPmObjectYio object) {
        updateIndex(tempIndex, object);
        PmSectorIndex index = object.pmIndex;
        // Same sector: nothing to move.
        if (tempIndex.x == index.x && tempIndex.y == index.y) return;
        // An object missing from its stored sector's list is treated as not in the map, and it is
        // not added.
        if (!array[index.x][index.y].remove(object)) return;
        index.setBy(tempIndex);
        array[index.x][index.y].add(object);
    }


    private void updateIndex(PmSectorIndex index, AbstractPmObjectYio object) {
        object.updatePmPosition();
        index.updateByPoint(this, object.pmPosition);
        // Clamping files objects outside the map into border sectors and keeps every index valid
        // for the array.
        index.set(clamp(index.x, width), clamp(index.y, height));
    }


    private int clamp(int value, int size) {
        // Example with size 5: -2 gives 0, 7 gives 4, and 3 stays 3.
        return Math.max(0, Math.min(size - 1, value));
    }


    public void clear() {
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                array[i][j].clear();
            }
        }
    }


    /**
     * Null outside the map.
     */
    public ArrayList<AbstractPmObjectYio> getSector(int i, int j) {
        if (i < 0 || i >= width) return null;
        if (j < 0 || j >= height) return null;
        return array[i][j];
    }


    public ArrayList<AbstractPmObjectYio> getSector(PointYio point) {
        // Not clamped, so a point outside the map gives null here, even though objects there are
        // filed in border sectors.
        tempIndex.updateByPoint(this, point);
        return getSector(tempIndex.x, tempIndex.y);
    }


    public ArrayList<AbstractPmObjectYio>[][] getArray() {
        return array;
    }
}
