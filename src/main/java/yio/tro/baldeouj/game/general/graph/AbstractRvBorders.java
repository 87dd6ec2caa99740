/*
 * Road visualization built from gates: subclasses create them in initGates through addGate, and
 * move advances each gate.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

public abstract class AbstractRvBorders extends AbstractRoadVisualization {

    public ArrayList<RvGate> gates;


    public AbstractRvBorders(Link link) {
        super(link);
        gates = new ArrayList<>();

        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // run yet when initGates is called.
        initGates();
    }


    protected void addGate(boolean right, double posValue) {
        RvGate gate = new RvGate(link);
        gates.add(gate);
        gate.setRightSide(right);
        gate.setPosValue(posValue);
        gate.onInitialized();
    }


    @Override
    public void move() {
        for (RvGate gate : gates) {
            gate.move();
        }
    }


    protected abstract void initGates();
}
