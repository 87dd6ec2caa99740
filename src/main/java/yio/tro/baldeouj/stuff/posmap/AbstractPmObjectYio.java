/*
 * Holds the position and sector under which a PosMapYio last filed an object. The map reads
 * pmPosition right after calling updatePmPosition, and keeps pmIndex to find the object's list
 * again.
 */
package yio.tro.baldeouj.stuff.posmap;

import yio.tro.baldeouj.stuff.PointYio;

/**
 * Something a PosMapYio files by position. updatePmPosition() copies the object's current position
 * into pmPosition; the map calls it on add and on every position change.
 */
public abstract class AbstractPmObjectYio {

    public PointYio pmPosition;
    PmSectorIndex pmIndex;


    public AbstractPmObjectYio() {
        pmPosition = new PointYio();
        pmIndex = new PmSectorIndex();
    }


    protected abstract void updatePmPosition();
}
