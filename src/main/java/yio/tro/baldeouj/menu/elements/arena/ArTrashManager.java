/*
 * Owns the pool of ArTrash particles for the arena. One repeat spawns particles at random points
 * inside the arena rectangle, and another wraps strays back into an enlarged copy of that
 * rectangle. move advances both repeats, the pool and every particle. On init with an empty list
 * it runs a burst of simulation steps so the arena opens already populated. Other managers add
 * bubbles through the location-and-impulse spawn, and distract pushes particles near a point
 * outward.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArTrashManager extends AbstractArenaManager {

    public ArrayList<ArTrash> trashList;
    ObjectPoolYio<ArTrash> poolTrash;
    RepeatYio<ArTrashManager> repeatSpawn;
    RepeatYio<ArTrashManager> repeatTeleportBack;
    RectangleYio tempRectangle;
    AtType[] types;
    PointYio tempPoint;


    public ArTrashManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        trashList = new ArrayList<>();
        tempRectangle = new RectangleYio();
        tempPoint = new PointYio();
        initPools();
        initRepeats();
        initTypes();
    }


    private void initPools() {
        poolTrash = new ObjectPoolYio<ArTrash>(trashList) {
            @Override
            public ArTrash createObject() {
                return new ArTrash(ArTrashManager.this);
            }
        };
    }


    private void initRepeats() {
        // The counts passed to RepeatYio set how often each action runs: 60 for wrapping and 4 for
        // spawning.
        repeatTeleportBack = new RepeatYio<ArTrashManager>(this, 60) {
            @Override
            public void performAction() {
                parent.teleportTrashBackToArena();
            }
        };

        repeatSpawn = new RepeatYio<ArTrashManager>(this, 4) {
            @Override
            public void performAction() {
                parent.spawnTrash();
            }
        };
    }


    /**
     * Repeated entries act as weights: of 12 entries, bubble is drawn 9/12 = 75% of the time, and
     * def, rectangle and triangle 1/12 each.
     */
    private void initTypes() {
        types = new AtType[] {
                AtType.def,
                AtType.bubble, AtType.bubble, AtType.bubble, AtType.bubble, AtType.bubble,
                AtType.bubble, AtType.bubble, AtType.bubble, AtType.bubble,
                AtType.rectangle,
                AtType.triangle
        };
    }


    /**
     * Strength falls off linearly over a quarter of the screen width, plus a random term; a
     * particle 0.125 width away gets relDist 0.5 plus that term, so a push of about 0.015 width
     * pointing from location toward the particle.
     */
    void distract(PointYio location) {
        float maxDist = GraphicsYio.width * 0.25f;
        for (ArTrash trash : trashList) {
            float distance = location.distanceTo(trash.viewPosition.center);
            double angle = location.angleTo(trash.viewPosition.center);
            float relDist = 1f - distance / maxDist;
            relDist += 0.1f * Yio.getRTSV();
            // Particles whose relDist ends at or below zero are left alone.
            if (relDist <= 0) continue;
            tempPoint.reset();
            tempPoint.relocateRadial(0.03f * GraphicsYio.width * relDist, angle);
            trash.distract(tempPoint);
        }
    }


    @Override
    void init() {
        performInitialSimulation();
    }


    void spawnTrash() {
        // During a battle only about one in ten scheduled spawns goes through.
        if (arenaUiElement.battleStarted) {
            if (YioGdxGame.random.nextInt(10) != 0) return;
        }

        randomizeTempPoint();
        ArTrash trash = poolTrash.getFreshObject();
        trash.spawn(tempPoint, getRandomType());
    }


    void spawnTrash(PointYio location, PointYio impulse) {
        ArTrash trash = poolTrash.getFreshObject();
        trash.spawn(location, impulse);
    }


    private void randomizeTempPoint() {
        RectangleYio position = getArenaPosition();
        tempPoint.x = position.x + YioGdxGame.random.nextFloat() * position.width;
        tempPoint.y = position.y + YioGdxGame.random.nextFloat() * position.height;
    }


    /**
     * Wraps the particle's own center in place: the arena rectangle enlarged by 0.2 of the screen
     * width serves as the wrap area, so a point leaving one side reappears on the opposite side,
     * and the loops handle points several widths out.
     */
    private void teleportTrashBackToPosition(ArTrash trash) {
        PointYio location = trash.viewPosition.center;

        RectangleYio position = getArenaPosition();
        tempRectangle.setBy(position);
        tempRectangle.increase(GraphicsYio.width * 0.2f);

        while (location.x < tempRectangle.x) location.x += tempRectangle.width;
        while (location.x > tempRectangle.x + tempRectangle.width) location.x -= tempRectangle.width;
        while (location.y < tempRectangle.y) location.y += tempRectangle.height;
        while (location.y > tempRectangle.y + tempRectangle.height) location.y -= tempRectangle.height;
    }


    private RectangleYio getArenaPosition() {
        return arenaUiElement.getPosition();
    }


    AtType getRandomType() {
        return types[YioGdxGame.random.nextInt(types.length)];
    }


    private void performInitialSimulation() {
        // Runs only while no trash exists, so initialising an arena that is already populated does
        // not add another batch.
        if (trashList.size() > 0) return;

        // 900 steps at multiplier 1, scaled by the refresh multiplier.
        int moveCount = (int) (900 * RefreshRateDetector.getInstance().multiplier);
        for (int i = 0; i < moveCount; i++) {
            move();
        }
    }


    void teleportTrashBackToArena() {
        for (ArTrash trash : trashList) {
            teleportTrashBackToPosition(trash);
        }
    }


    /**
     * Spawning and pool upkeep run before the wrap and the per-particle moves, so a particle
     * spawned this frame also moves this frame.
     */
    @Override
    void move() {
        repeatSpawn.move();
        poolTrash.move();
        repeatTeleportBack.move();
        moveTrash();
    }


    private void moveTrash() {
        for (ArTrash trash : trashList) {
            trash.move();
        }
    }
}
