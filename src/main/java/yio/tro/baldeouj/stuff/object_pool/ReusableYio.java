/*
 * getNext calls reset before handing an object out, and move() calls isReadyToBeRemoved to decide
 * whether to pool it.
 */
package yio.tro.baldeouj.stuff.object_pool;

/**
 * An object that an ObjectPoolYio hands out again after it is done.
 */
public interface ReusableYio {

    void reset();


    boolean isReadyToBeRemoved();
}
