/*
 * Pools SimpleCacheEngine objects through a lazily created singleton. getNext() takes a free
 * engine and resets it, or builds a new one. tagAsDisposable() marks engines, and dispose() moves
 * all marked engines to the free list at once.
 */
package yio.tro.baldeouj.stuff;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.cache_engine.SimpleCacheEngine;

/**
 * Hands out cache engines and takes them back, so dialogs reuse frame buffers instead of making
 * new ones. Engines tagged as disposable return to the pool on dispose(); their owners reset them
 * and render into them again when they next appear.
 */
public class SceFactory {

    private static SceFactory instance;
    ArrayList<SimpleCacheEngine> freeEngines;
    ArrayList<SimpleCacheEngine> taggedEngines;


    public SceFactory() {
        freeEngines = new ArrayList<>();
        taggedEngines = new ArrayList<>();
    }


    public static void initialize() {
        // Dropping the instance forgets both lists, so the next getInstance() starts with an empty
        // pool.
        instance = null;
    }


    public static SceFactory getInstance() {
        if (instance == null) {
            instance = new SceFactory();
        }
        return instance;
    }


    public SimpleCacheEngine getNext() {
        if (freeEngines.size() == 0) return new SimpleCacheEngine();
        SimpleCacheEngine simpleCacheEngine = freeEngines.remove(freeEngines.size() - 1);
        // The reset happens on hand-out, so a returned engine keeps its old contents until it is
        // reused.
        simpleCacheEngine.reset();
        return simpleCacheEngine;
    }


    public void tagAsDisposable(SimpleCacheEngine simpleCacheEngine) {
        // Ignores duplicates so one engine cannot enter the free list twice and be handed out
        // twice.
        if (taggedEngines.contains(simpleCacheEngine)) return;
        taggedEngines.add(simpleCacheEngine);
    }


    public void dispose() {
        freeEngines.addAll(taggedEngines);
        taggedEngines.clear();
    }
}
