/*
 * Holds an ordered list of node points linked to a flows manager. Its per-tick move method has an
 * empty body.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;

public class WgFlow {

    WgFlowsManager flowsManager;
    public ArrayList<PointYio> nodes;

    public WgFlow(WgFlowsManager wgFlowsManager) {
        this.flowsManager = wgFlowsManager;
        nodes = new ArrayList<>();
    }

    void move() {

    }
}
