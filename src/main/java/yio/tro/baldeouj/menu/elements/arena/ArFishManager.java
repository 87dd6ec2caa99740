/*
 * Keeps the pooled list of fish. A repeat timer in move calls spawnRandomFish; each move then
 * ticks the pool and moves every fish. init empties the list and runs move many times, so fish are
 * already on screen at the start. While a battle is on, most spawn attempts are skipped.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArFishManager extends AbstractArenaManager {

    ObjectPoolYio<ArFish> poolFish;
    public ArrayList<ArFish> fishList;
    RepeatYio<ArFishManager> repeatSpawn;


    public ArFishManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        fishList = new ArrayList<>();

        initPools();
        initRepeats();
    }


    private void initRepeats() {
        // Repeat timer, built with 20, that calls spawnRandomFish from move.
        repeatSpawn = new RepeatYio<ArFishManager>(this, 20) {
            @Override
            public void performAction() {
                parent.spawnRandomFish();
            }
        };
    }


    private void initPools() {
        poolFish = new ObjectPoolYio<ArFish>(fishList) {
            @Override
            public ArFish createObject() {
                return new ArFish(ArFishManager.this);
            }
        };
    }


    @Override
    void init() {
        poolFish.clearExternalList();

        // refill screen with fish
        int moveLimit = (int) (RefreshRateDetector.getInstance().multiplier * 10 * 60);
        for (int i = 0; i < moveLimit; i++) {
            move();
        }
    }


    void spawnRandomFish() {
        if (arenaUiElement.battleStarted) {
            // During a battle only about one attempt in 15 goes ahead.
            if (YioGdxGame.random.nextInt(15) != 0) return;
        }
        poolFish.getFreshObject().spawn();
    }


    @Override
    void move() {
        repeatSpawn.move();
        poolFish.move();
        moveFish();
    }

    private void moveFish() {
        // fishList must not gain or lose entries inside this for-each loop, or its iterator
        // throws.
        for (ArFish arFish : fishList) {
            arFish.move();
        }
    }
}
