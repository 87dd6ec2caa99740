/*
 * Owns the pooled swirls. An explosion spawns up to five swirls at random points within 0.2 of the
 * screen width around its center, each with random spin direction. init empties the list through
 * the pool, and move advances the pool then moves every swirl.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArSwirlsManager extends AbstractArenaManager{

    public ArrayList<ArSwirl> swirls;
    ObjectPoolYio<ArSwirl> poolSwirls;
    PointYio tempPoint;


    public ArSwirlsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        swirls = new ArrayList<>();
        tempPoint = new PointYio();
        initPools();
    }


    private void initPools() {
        poolSwirls = new ObjectPoolYio<ArSwirl>(swirls) {
            @Override
            public ArSwirl createObject() {
                return new ArSwirl(ArSwirlsManager.this);
            }
        };
    }


    @Override
    void init() {
        poolSwirls.clearExternalList();
    }


    @Override
    void move() {
        poolSwirls.move();
        moveSwirls();
    }


    void onExplosionSpawned(PointYio center) {
        ArSwirl swirl;
        double angle;
        for (int i = 0; i < 5; i++) {
            // Checked before each spawn, so the list can reach 13, e.g. starting at 10 it spawns
            // three and stops.
            if (swirls.size() > 12) return;
            // tempPoint is reused across iterations, and spawn copies it into the swirl's center.
            tempPoint.setBy(center);
            angle = Yio.getRandomAngle();
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * 0.2f * GraphicsYio.width, angle);
            swirl = poolSwirls.getFreshObject();
            // The same angle sets the offset and the drift, so swirls move roughly away from the
            // center.
            swirl.spawn(tempPoint, YioGdxGame.random.nextBoolean(), angle);
        }
    }


    private void moveSwirls() {
        for (ArSwirl swirl : swirls) {
            swirl.move();
        }
    }
}
