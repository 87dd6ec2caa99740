/*
 * Holds one flow's path as an ordered list of points, together with the manager that built it.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;

public class ArFlow {

    public ArrayList<PointYio> nodes;
    ArFlowsManager flowsManager;


    public ArFlow(ArFlowsManager flowsManager) {
        this.flowsManager = flowsManager;
        nodes = new ArrayList<>();
    }
}
