/*
 * Spawns attack rays from a pool that writes into the public rays list. Each frame it updates the
 * pool first and then moves every ray; init empties the list for a new battle.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArRaysManager extends AbstractArenaManager{

    public ArrayList<ArRay> rays;
    ObjectPoolYio<ArRay> poolRays;


    public ArRaysManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        rays = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        poolRays = new ObjectPoolYio<ArRay>(rays) {
            @Override
            public ArRay createObject() {
                return new ArRay(ArRaysManager.this);
            }
        };
    }


    @Override
    void init() {
        poolRays.clearExternalList();
    }


    void spawn(ArDrone attacker, ArField target, PointYio handPos) {
        // The fresh object comes back reset, so spawn only has to set the endpoints, the factors
        // and the color.
        ArRay ray = poolRays.getFreshObject();
        ray.spawn(attacker, target, handPos);
    }


    @Override
    void move() {
        poolRays.move();
        moveRays();
    }


    private void moveRays() {
        // An index loop over the current size covers the whole list after the pool update.
        for (int i = 0; i < rays.size(); i++) {
            rays.get(i).move();
        }
    }
}
