/*
 * Owns the arena's corpses through an object pool that fills the public corpses list. A minion's
 * death spawns a corpse unless the minion is an illusion or the drones manager reports corpses as
 * not relevant. Removing a corpse to make a thorn or a revived minion passes its position or the
 * corpse itself to the matching manager. move() advances every corpse and then lets the pool drop
 * the ones that are ready to be removed.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ArCorpsesManager extends AbstractArenaManager{

    public ArrayList<ArCorpse> corpses;
    PointYio zeroPoint;
    ObjectPoolYio<ArCorpse> poolCorpses;


    public ArCorpsesManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        corpses = new ArrayList<>();
        zeroPoint = new PointYio();

        initPools();
    }


    private void initPools() {
        // The pool adds fresh objects to the corpses list and removes them from it, so that list
        // must not be managed by hand.
        poolCorpses = new ObjectPoolYio<ArCorpse>(corpses) {
            @Override
            public ArCorpse createObject() {
                return new ArCorpse(ArCorpsesManager.this);
            }
        };
    }


    @Override
    void init() {
        // Empties the list when the arena is initialised.
        poolCorpses.clearExternalList();
    }


    void onMinionDied(ArMinion minion) {
        if (minion.illusion) return;
        if (!arenaUiElement.dronesManager.areMinionCorpsesRelevant()) return;
        poolCorpses.getFreshObject().spawn(minion);
    }


    void turnIntoThorn(ArCorpse corpse) {
        poolCorpses.removeFromExternalList(corpse);
        arenaUiElement.inanimateObjectsManager.spawn(AioType.thorn, corpse.position.center, corpse.speed);
    }


    void revive(ArCorpse corpse, int newTeam) {
        poolCorpses.removeFromExternalList(corpse);
        arenaUiElement.minionsManager.revive(corpse, newTeam);
    }


    @Override
    void move() {
        moveCorpses();
        // Runs after the corpses have moved, so a corpse that finishes fading this frame is
        // cleared in the same frame.
        poolCorpses.move();
    }


    private void moveCorpses() {
        for (int i = 0; i < corpses.size(); i++) {
            ArCorpse corpse = corpses.get(i);
            corpse.move();
        }
    }
}
