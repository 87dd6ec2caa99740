/*
 * Recycles objects for a list the caller owns. Objects leave the external list for freeObjects
 * through move(), removeFromExternalList or clearExternalList. getNext takes the last free object,
 * or asks createObject for a new one, and resets it either way. move() scans only on every
 * removalFrequency-th call.
 */
package yio.tro.baldeouj.stuff.object_pool;

import java.util.ArrayList;

/**
 * Keeps the objects of an external list alive for reuse. Objects taken out of the external list
 * (by move() once they are ready to be removed, or by hand) wait in the pool, and
 * getFreshObject() hands them back, reset, before it creates new ones.
 */
public abstract class ObjectPoolYio<ObjectType extends ReusableYio> {

    ArrayList<ObjectType> externalList;
    ArrayList<ObjectType> freeObjects;
    int removalFrequency;
    /**
     * Counts calls to move() down to the next scan. It starts at 1, so the first call scans.
     */
    int removalCountDown;


    public ObjectPoolYio(ArrayList<ObjectType> externalList) {
        this.externalList = externalList;
        freeObjects = new ArrayList<>();
        removalFrequency = 1;
        removalCountDown = 1;
    }


    public abstract ObjectType createObject();


    /**
     * A reset object, added to the external list.
     */
    public ObjectType getFreshObject() {
        ObjectType object = getNext();
        externalList.add(object);
        return object;
    }


    /**
     * A reset object that is not added to the external list; give it back with add().
     */
    public ObjectType getNext() {
        ObjectType object;
        if (freeObjects.isEmpty()) {
            object = createObject();
        } else {
            // Takes from the end, which avoids shifting the list: the object freed last is the
            // first reused.
            object = freeObjects.remove(freeObjects.size() - 1);
        }
        // reset() runs on new objects too, so createObject need not set the starting state.
        object.reset();
        return object;
    }


    /**
     * Pools without touching the external list. Adding the same object twice lets getNext hand it
     * out twice.
     */
    public void add(ObjectType object) {
        freeObjects.add(object);
    }


    /**
     * Every removalFrequency calls, moves the objects that are ready to be removed from the
     * external list into the pool.
     */
    public void move() {
        removalCountDown--;
        // With frequency 3, the scan runs on the 3rd, 6th and 9th call after setRemovalFrequency,
        // and so on. A frequency of 0 or less makes every call scan, because the countdown is
        // reset to it and then drops to 0 or below.
        if (removalCountDown > 0) return;
        removalCountDown = removalFrequency;
        // Walks backwards, so removing index i does not shift the objects still to be checked.
        for (int i = externalList.size() - 1; i >= 0; i--) {
            ObjectType object = externalList.get(i);
            if (!object.isReadyToBeRemoved()) continue;
            externalList.remove(i);
            freeObjects.add(object);
        }
    }


    public void removeFromExternalList(ObjectType object) {
        // An object not in the external list is not pooled, so a second call for the same object
        // adds nothing.
        if (!externalList.remove(object)) return;
        freeObjects.add(object);
    }


    public void clearExternalList() {
        // Objects still in use are pooled without checking isReadyToBeRemoved.
        freeObjects.addAll(externalList);
        externalList.clear();
    }


    /**
     * True when no free object waits for reuse.
     */
    public boolean isEmpty() {
        return freeObjects.isEmpty();
    }


    public void setRemovalFrequency(int removalFrequency) {
        this.removalFrequency = removalFrequency;
        removalCountDown = removalFrequency;
    }


    public void showInConsole() {
        System.out.println("ObjectPoolYio: " + externalList.size() + " in use, " + freeObjects.size() + " free");
    }
}
