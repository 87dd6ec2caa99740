/*
 * Manages pooled rubber bands that tie pairs of arena physical objects together. Link checks both
 * ends before taking a band from the pool and spawning it. To chain three objects,
 * linkThreeFurthestObjects fills nearbyObjects from the position map around a point. It then picks
 * the furthest linkable object, then the next furthest, and so on, and links them as a chain.
 * onObjectRemoved kills bands attached to an object that leaves, and move advances the pool before
 * moving every band.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class ArRubberBandsManager extends AbstractArenaManager{

    public ArrayList<ArRubberBand> rubberBands;
    ObjectPoolYio<ArRubberBand> poolRubberBands;
    /**
     * Collects physical objects from the position map; its offset is reset per query in
     * updateNearbyObjects.
     */
    PmLooper<ArRubberBandsManager> loopUpdateNearbyObjects;
    ArrayList<AbstractPhysicalObject> nearbyObjects;


    public ArRubberBandsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        rubberBands = new ArrayList<>();
        nearbyObjects = new ArrayList<>();
        initPools();
        initLoopers();
    }


    private void initLoopers() {
        loopUpdateNearbyObjects = new PmLooper<ArRubberBandsManager>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                AbstractPmObjectYio object;
                for (int i = 0; i < list.size(); i++) {
                    object = list.get(i);
                    if (!(object instanceof AbstractPhysicalObject)) continue;
                    nearbyObjects.add((AbstractPhysicalObject) object);
                }
            }
        };
    }


    private void initPools() {
        poolRubberBands = new ObjectPoolYio<ArRubberBand>(rubberBands) {
            @Override
            public ArRubberBand createObject() {
                return new ArRubberBand(ArRubberBandsManager.this);
            }
        };
    }


    @Override
    void init() {
        // Empties rubberBands through the pool so each new arena starts with no bands.
        poolRubberBands.clearExternalList();
    }


    public void link(AbstractPhysicalObject o1, AbstractPhysicalObject o2, double power) {
        if (!canBeLinked(o1)) return;
        if (!canBeLinked(o2)) return;

        ArRubberBand rb = poolRubberBands.getFreshObject();
        rb.spawn(o1, o2, power);
    }


    private boolean canBeLinked(AbstractPhysicalObject o) {
        boolean isMinion = o instanceof ArMinion;

        // A dead minion, an illusion minion or any invisible object is refused, so link quietly
        // does nothing if either end fails.
        if (isMinion && !o.isAlive()) return false;
        if (isMinion && ((ArMinion)o).illusion) return false;
        if (o.hasPassive(PassiveType.invisible)) return false;

        return true;
    }


    public boolean areLinkedTogether(AbstractPhysicalObject o1, AbstractPhysicalObject o2) {
        for (ArRubberBand rb : rubberBands) {
            if (!rb.isLinkedTo(o1)) continue;
            if (!rb.isLinkedTo(o2)) continue;
            return true;
        }
        return false;
    }


    void onObjectRemoved(AbstractPhysicalObject object) {
        // Bands already fading out are skipped so kill is issued only once per band.
        for (int i = rubberBands.size() - 1; i >= 0; i--) {
            ArRubberBand rb = rubberBands.get(i);
            if (!rb.isLinkedTo(object)) continue;
            if (rb.appearFactor.isInDestroyState()) continue;
            rb.kill();
        }
    }


    /**
     * The list parameter holds candidate objects, not bands; team -1 disables the team filter.
     * Ties keep the earlier object, e.g. distances 3, 5, 5 pick the second entry.
     */
    private AbstractPhysicalObject findFurthestLinkableObject(ArrayList<AbstractPhysicalObject> rubberBands, PointYio fromPoint, int team) {
        AbstractPhysicalObject result = null;
        float maxDistance = 0;

        AbstractPhysicalObject object;
        float distance;
        for (int i = 0; i < rubberBands.size(); i++) {
            object = rubberBands.get(i);
            if (team != -1) {
                if (object.getTeam() != team) continue;
            }

            if (!canBeLinked(object)) continue;

            distance = fromPoint.distanceTo(object.position.center);
            // The first linkable object is accepted even at distance zero; later ones must be
            // strictly further.
            if (result != null) {
                if (distance <= maxDistance) continue;
            }

            result = object;
            maxDistance = distance;
        }

        return result;
    }


    public void linkThreeFurthestObjects(PointYio fromPoint, float radius, int team) {
        updateNearbyObjects(fromPoint, radius);

        AbstractPhysicalObject o1, o2, o3;

        o1 = findFurthestLinkableObject(nearbyObjects, fromPoint, team);

        if (o1 == null) return;
        // Removing the pick makes the next search return a different object.
        nearbyObjects.remove(o1);

        o2 = findFurthestLinkableObject(nearbyObjects, fromPoint, team);

        if (o2 == null) return;
        nearbyObjects.remove(o2);

        // o2 is the middle of the chain. With only two candidates a single band is made and the
        // method returns at the o3 check.
        link(o1, o2, 1);

        o3 = findFurthestLinkableObject(nearbyObjects, fromPoint, team);

        if (o3 == null) return;

        link(o2, o3, 1);
    }


    private void updateNearbyObjects(PointYio fromPoint, float radius) {
        nearbyObjects.clear();
        // Converts the radius into sectors and adds one to cover partial sectors, e.g. radius 100
        // with sector size 40 gives 2 + 1 = 3.
        loopUpdateNearbyObjects.setOffset((int) (radius / arenaUiElement.sectorSize) + 1);
        loopUpdateNearbyObjects.apply(arenaUiElement.posMapArena, fromPoint);
    }


    @Override
    void move() {
        poolRubberBands.move();
        moveRubberBands();
    }


    private void moveRubberBands() {
        for (int i = 0; i < rubberBands.size(); i++) {
            rubberBands.get(i).move();
        }
    }
}
