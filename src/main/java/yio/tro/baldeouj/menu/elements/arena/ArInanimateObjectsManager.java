/*
 * Owns the pooled list of inanimate objects and their lifecycle. spawn takes a fresh pool object,
 * lets it set itself up, gives it an initial speed and registers it in the position map; remove
 * takes it out of both the list and the map. move steps the objects from back to front because an
 * object's own move can remove it (mines, black holes). init calls onRemoved on each object and
 * empties the list.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArInanimateObjectsManager extends AbstractArenaManager{

    /**
     * spawn refuses only when the count is above this, so the list can reach 201 objects.
     */
    public static final int LIMIT = 200;
    public ArrayList<ArInanimateObject> inanimateObjects;
    /**
     * Backed by inanimateObjects, so pool additions and removals change that list directly.
     */
    ObjectPoolYio<ArInanimateObject> poolInanimateObjects;
    PointYio tempImpulse;
    /**
     * Origin that objects measure their speed against in shouldHurtOnCollision; it is never moved.
     */
    PointYio zeroPoint;


    public ArInanimateObjectsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        inanimateObjects = new ArrayList<>();
        tempImpulse = new PointYio();
        zeroPoint = new PointYio();

        initPools();
    }


    private void initPools() {
        poolInanimateObjects = new ObjectPoolYio<ArInanimateObject>(inanimateObjects) {
            @Override
            public ArInanimateObject createObject() {
                return new ArInanimateObject(ArInanimateObjectsManager.this);
            }
        };
    }


    @Override
    void init() {
        clearList();
    }


    private void clearList() {
        for (int i = 0; i < inanimateObjects.size(); i++) {
            inanimateObjects.get(i).onRemoved();
        }
        poolInanimateObjects.clearExternalList();
    }


    /**
     * Returns the first object of the given type in list order, or null if none exists.
     */
    public ArInanimateObject findObject(AioType type) {
        ArInanimateObject object;
        for (int i = 0; i < inanimateObjects.size(); i++) {
            object = inanimateObjects.get(i);
            if (object.type == type) return object;
        }

        return null;
    }


    /**
     * Replaces the object with a minion at its view position; the minion starts at level 2 when
     * the spawn succeeds.
     */
    public void revive(ArInanimateObject aio, int playerNumber) {
        remove(aio);
        ArMinion minion = arenaUiElement.minionsManager.spawn(null, aio.viewPosition.center, playerNumber);
        if (minion != null) {
            minion.level = 2;
        }
    }


    /**
     * Shares tempImpulse as a zero impulse; the object copies it with setBy, so reuse is harmless.
     */
    public ArInanimateObject spawn(AioType type, PointYio center) {
        tempImpulse.reset();
        return spawn(type, center, tempImpulse);
    }


    /**
     * Returns null above LIMIT, so callers must check before using the result.
     */
    public ArInanimateObject spawn(AioType type, PointYio center, PointYio impulse) {
        if (inanimateObjects.size() > LIMIT) return null;

        ArInanimateObject object = poolInanimateObjects.getFreshObject();
        object.spawn(type, center);
        object.currentSpeed.setBy(impulse);

        arenaUiElement.posMapArena.addObject(object);

        return object;
    }


    void remove(ArInanimateObject object) {
        poolInanimateObjects.removeFromExternalList(object);
        arenaUiElement.posMapArena.removeObject(object);
    }


    /**
     * Spawns three wands near the arena center: sqrt of a uniform random spreads them evenly over
     * a disk of radius 3% of UI width, each pushed outward along its own angle. Needs a non-empty
     * drone list, since nextInt(0) throws, and a non-null spawn result.
     */
    public void doSpawnSomeObjectsForDebug() {
        RectangleYio position = arenaUiElement.getPosition();
        PointYio tempPoint = new PointYio();
        PointYio tempImpulse = new PointYio();

        double delta, angle;
        ArInanimateObject object;
        for (int i = 0; i < 3; i++) {
            angle = Yio.getRandomAngle();

            tempPoint.x = position.x + position.width / 2;
            tempPoint.y = position.y + position.height / 2;
            delta = 0.03f * Math.sqrt(YioGdxGame.random.nextFloat());
            tempPoint.relocateRadial(delta * Yio.uiFrame.width, angle);

            tempImpulse.reset();
            tempImpulse.relocateRadial(Yio.uiFrame.width * 0.015f, angle);
            object = spawn(AioType.wand, tempPoint, tempImpulse);
            ArrayList<ArDrone> dronesList = arenaUiElement.dronesManager.drones;
            ArDrone randomDrone = dronesList.get(YioGdxGame.random.nextInt(dronesList.size()));
            object.setOwner(randomDrone);
        }
    }


    @Override
    void move() {
        moveObjects();
    }


    /**
     * Iterates backwards and rechecks the index, since a move can shrink the list by removing this
     * or other objects.
     */
    private void moveObjects() {
        ArInanimateObject object;
        for (int i = inanimateObjects.size() - 1; i >= 0; i--) {
            if (i >= inanimateObjects.size()) break;
            object = inanimateObjects.get(i);
            object.move();
        }
    }
}
