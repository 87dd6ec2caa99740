/*
 * Stores one arrangement of cut wires for the hacking element. apply restores it by healing every
 * wire and then cutting the listed ones. Instances are pooled objects that are never flagged for
 * removal, and they sort by the row of their anchor wire.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class HackGenSituation implements ReusableYio, Comparable<HackGenSituation> {

    MgeOldHackingElement element;
    HackWire anchorWire;
    ArrayList<HackWire> destroyedWires;


    public HackGenSituation(MgeOldHackingElement element) {
        this.element = element;
        destroyedWires = new ArrayList<>();
    }


    @Override
    public void reset() {
        destroyedWires.clear();
        anchorWire = null;
    }


    /**
     * Only the destroyed-wire list is copied; reset leaves anchorWire null, so the caller must set
     * it before any compareTo.
     */
    void setBy(HackGenSituation sourceSituation) {
        reset();
        destroyedWires.addAll(sourceSituation.destroyedWires);
    }


    void apply() {
        for (int i = 0; i < element.wires.size(); i++) {
            HackWire wire = element.wires.get(i);
            wire.heal();
        }

        for (int i = 0; i < destroyedWires.size(); i++) {
            HackWire wire = destroyedWires.get(i);
            wire.cut();
        }
    }


    @Override
    public int compareTo(HackGenSituation o) {
        // Ascending by anchor row: an anchor at y = 2 sorts before one at y = 9. anchorWire must
        // be non-null on both sides.
        return anchorWire.cell.y - o.anchorWire.cell.y;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }
}
