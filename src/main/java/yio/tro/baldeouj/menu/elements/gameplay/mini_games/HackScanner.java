/*
 * Estimates how many dead ends can be made in the current puzzle while its conditions still hold.
 * Wires are shuffled, and one anchor wire is taken from each connected chain. Cuts are then chosen
 * greedily: each round builds a candidate for every unused anchor on top of the cuts so far. It
 * runs the full HackUpdater on each candidate, drops the ones that violate a condition, and keeps
 * the one that sorts last. When no candidate survives, the damage of the accumulated cuts is
 * measured and capped. Candidates come from a pool backed by possibleSituations. Checking them
 * changes the live element, so perform ends by calming the conditions and applying a situation
 * with no cuts.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class HackScanner {


    MgeOldHackingElement element;
    /**
     * One wire per connected chain, rebuilt on each perform.
     */
    public ArrayList<HackWire> anchorWires;
    /**
     * The cuts accepted so far, which every candidate copies.
     */
    HackGenSituation baseSituation;
    ArrayList<HackGenSituation> possibleSituations;
    ObjectPoolYio<HackGenSituation> poolSituations;


    public HackScanner(MgeOldHackingElement element) {
        this.element = element;

        anchorWires = new ArrayList<>();
        baseSituation = new HackGenSituation(element);
        possibleSituations = new ArrayList<>();

        initPools();
    }


    private void initPools() {
        poolSituations = new ObjectPoolYio<HackGenSituation>(possibleSituations) {
            @Override
            public HackGenSituation createObject() {
                return new HackGenSituation(HackScanner.this.element);
            }
        };
    }


    /** Returns capped damage count for current generation */
    int perform() {
        element.updateCellLinks();
        updateAnchorWires();

        // This always ends. Each round adds an anchor not yet in destroyedWires, so there are at
        // most as many rounds as anchors.
        while (true) {
            HackWire wire = findSafeWire();
            if (wire == null) break;
            baseSituation.destroyedWires.add(wire);
        }

        int toReturn = countDamage();
        // Damage above 5 loses one and is then capped at 7. For example, 6 becomes 5, 8 becomes 7,
        // and 10 becomes 9 and then 7.
        if (toReturn > 5) toReturn--;
        toReturn = Math.min(toReturn, 7);

        // Candidate checks left the element in the state of the last situation tried, so its
        // conditions and wires are restored here.
        calmDown();
        returnToDefaultSituation();

        return toReturn;
    }


    /**
     * Damage is read from the element after a full updater run with every accepted cut applied.
     */
    private int countDamage() {
        baseSituation.apply();
        element.updater.apply();
        return element.damage;
    }


    private void returnToDefaultSituation() {
        baseSituation.destroyedWires.clear();
        baseSituation.apply();
    }


    private void calmDown() {
        for (HackCondition condition : element.conditions) {
            condition.calmDown();
        }
    }


    private HackWire findSafeWire() {
        updatePossibleSituations();
        removeInvalidChoices();
        Collections.sort(possibleSituations);

        // No candidate keeps all conditions, so the greedy search stops.
        if (possibleSituations.size() == 0) return null;

        // The chosen candidate is the one that sorts last under HackGenSituation's ordering.
        HackGenSituation best = possibleSituations.get(possibleSituations.size() - 1);

        return best.anchorWire;
    }


    private void removeInvalidChoices() {
        HackGenSituation situation;
        // The loop goes backwards because invalid candidates are taken out of the pool's list
        // during the loop.
        for (int i = possibleSituations.size() - 1; i >= 0; i--) {
            situation = possibleSituations.get(i);
            if (!isValid(situation)) {
                poolSituations.removeFromExternalList(situation);
            }
        }
    }


    /**
     * The situation is applied, the conditions are calmed, and the whole signal state is
     * recomputed before checking violations. A candidate is judged only on a fresh result.
     */
    private boolean isValid(HackGenSituation situation) {
        situation.apply();
        calmDown();
        element.updater.apply();
        return !element.isSomethingViolated();
    }


    private void updatePossibleSituations() {
        poolSituations.clearExternalList();
        HackGenSituation situation;

        // Each candidate is a copy of the accepted cuts plus one more anchor that is not cut yet.
        for (HackWire anchorWire : anchorWires) {
            if (baseSituation.destroyedWires.contains(anchorWire)) continue;
            situation = poolSituations.getFreshObject();
            situation.setBy(baseSituation);
            situation.destroyedWires.add(anchorWire);
            situation.anchorWire = anchorWire;
        }
    }


    private void updateAnchorWires() {
        anchorWires.clear();

        for (HackWire wire : element.wires) {
            // signalFlag, which HackUpdater uses for signals, is borrowed here as a visited mark.
            wire.signalFlag = false;
        }

        // The shuffle randomises which wire of each chain becomes its anchor, and the order in
        // which candidates are built.
        Collections.shuffle(element.wires);

        for (HackWire wire : element.wires) {
            // A wire already marked belongs to a chain that has its anchor.
            if (wire.signalFlag) continue;
            addAnchorWire(wire);
        }
    }


    private void addAnchorWire(HackWire wire) {
        anchorWires.add(wire);

        HackWire currentWire;

        currentWire = wire;
        // Walks upstream and then downstream from the wire, stopping at a wire already marked, so a
        // chain closed into a ring ends too.
        while (true) {
            currentWire.signalFlag = true;
            currentWire = currentWire.getAdjacentWire(currentWire.inputDirection);
            if (currentWire == null || currentWire.signalFlag) break;
        }

        currentWire = wire;
        while (true) {
            currentWire.signalFlag = true;
            currentWire = currentWire.getAdjacentWire(currentWire.outputDirection);
            if (currentWire == null || currentWire.signalFlag) break;
        }
    }
}
