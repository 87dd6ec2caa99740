/*
 * Draws two rows of three circles beside a link's midpoint, one row for each direction of travel,
 * and fades each row out while a moving transition on that side is near the midpoint. The
 * constructor computes circle centers once from the two node centers. On each move, repeatScanArea
 * drives scanNearbyArea, which finds, per side, the closest in-process transition heading to that
 * side's end node. It then tells that side's FactorYio to appear or to be destroyed. The factors
 * are advanced and updateRadii turns each factor value into staggered circle radii.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class RvHighway extends AbstractRoadVisualization{

    /**
     * Index 0 of each row lies toward the node that row's traffic leaves and index 2 toward the
     * node it heads to; updateRadii depends on this order.
     */
    public ArrayList<CircleYio> leftCircles, rightCircles;
    RepeatYio<RvHighway> repeatScanArea;
    PointYio tempPoint = new PointYio();
    float targetRadius;
    FactorYio leftFactor, rightFactor;
    /**
     * Position along the link, in road-factor units, that transition road factors are measured
     * against; 0.5 is the midpoint.
     */
    double posValue;


    public RvHighway(Link link) {
        super(link);
        targetRadius = GraphicsYio.borderThickness * 2.3f;
        leftFactor = new FactorYio();
        rightFactor = new FactorYio();
        posValue = 0.5;
        initCircles();
        // Circle centers are set only here; move later changes radii but never centers.
        updateLeftPositions();
        updateRightPositions();
        initRepeats();
    }


    /**
     * The scan goes through repeatScanArea, whose move is called from this object's move.
     */
    private void initRepeats() {
        repeatScanArea = new RepeatYio<RvHighway>(this, 8) {
            @Override
            public void performAction() {
                parent.scanNearbyArea();
            }
        };
    }


    @Override
    public int getVisualIndex() {
        return 1;
    }


    private void initCircles() {
        leftCircles = new ArrayList<>();
        rightCircles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            leftCircles.add(new CircleYio());
            rightCircles.add(new CircleYio());
        }
    }


    private void updateRightPositions() {
        PointYio pos1 = link.node1.position.center;
        PointYio pos2 = link.node2.position.center;
        tempPoint.set((pos1.x + pos2.x) / 2, (pos1.y + pos2.y) / 2);
        // Angle from node1 toward node2, so this row belongs to traffic finishing at node2.
        double angle = pos1.angleTo(pos2);
        float step = getStep();
        // Shifts the anchor one step to the right of the travel direction, then one step back
        // along it, so the loop places circles at -step, 0 and +step around the shifted midpoint.
        tempPoint.relocateRadial(step, angle - Math.PI / 2);
        tempPoint.relocateRadial(-step, angle);
        for (CircleYio circle : rightCircles) {
            circle.center.setBy(tempPoint);
            circle.radius = targetRadius;
            tempPoint.relocateRadial(step, angle);
        }
    }


    private void updateLeftPositions() {
        PointYio pos1 = link.node1.position.center;
        PointYio pos2 = link.node2.position.center;
        tempPoint.set((pos1.x + pos2.x) / 2, (pos1.y + pos2.y) / 2);
        // The reversed angle puts this row on the opposite side and orders it from node2 toward
        // node1, matching traffic that finishes at node1.
        double angle = pos2.angleTo(pos1);
        float step = getStep();
        tempPoint.relocateRadial(step, angle - Math.PI / 2);
        tempPoint.relocateRadial(-step, angle);
        for (CircleYio circle : leftCircles) {
            circle.center.setBy(tempPoint);
            circle.radius = targetRadius;
            tempPoint.relocateRadial(step, angle);
        }
    }


    private float getStep() {
        return GraphicsYio.borderThickness * 7.5f;
    }


    void scanNearbyArea() {
        scanSide(rightFactor, true);
        scanSide(leftFactor, false);
    }


    /**
     * Calls appear or destroy only when the factor is not already in that state, so a repeated
     * scan does not restart a running animation.
     */
    void scanSide(FactorYio factorYio, boolean right) {
        boolean targetState = getTargetFactorState(right);
        if (targetState && !factorYio.isInAppearState()) {
            factorYio.appear(MovementType.approach, 1.5);
        }
        if (!targetState && !factorYio.isInDestroyState()) {
            factorYio.destroy(MovementType.lighty, 2);
        }
    }


    /**
     * With no matching transition the row is shown. Otherwise it is hidden only when the closest
     * transition is within 0.4 of posValue: a road factor of 0.2 gives a delta of 0.3 and hides
     * the row, while 0.05 gives 0.45 and shows it.
     */
    boolean getTargetFactorState(boolean right) {
        Transition transition = findClosestTransition(right);
        if (transition == null) return true;
        double delta = Math.abs(posValue - transition.roadFactor.getValue());
        return delta > 0.4;
    }


    /**
     * Right means transitions finishing at node2, left means those finishing at node1; only
     * transitions with inProcess set count.
     */
    Transition findClosestTransition(boolean right) {
        Transition closestTransition = null;
        double minDelta = 0;
        for (Transition transition : link.currentTransitions) {
            if (!transition.inProcess) continue;
            if (right && transition.finish == link.node2
                    || !right && transition.finish == link.node1) {
                double delta = Math.abs(posValue - transition.roadFactor.getValue());
                // minDelta starts at 0, but the null check makes the first match always taken, so
                // the starting value never rejects a candidate.
                if (closestTransition == null || delta < minDelta) {
                    closestTransition = transition;
                    minDelta = delta;
                }
            }
        }
        return closestTransition;
    }


    @Override
    public void move() {
        repeatScanArea.move();
        leftFactor.move();
        rightFactor.move();
        updateRadii();
    }


    private void updateRadii(ArrayList<CircleYio> circleYios, FactorYio factorYio) {
        // At exactly 0 or 1 all three circles share one radius: zero, or the full target radius.
        if (factorYio.getValue() == 1 || factorYio.getValue() == 0) {
            for (CircleYio circleYio : circleYios) {
                circleYio.radius = targetRadius * factorYio.getValue();
            }
            return;
        }
        // While appearing, circle 0 gets sqrt(v) and circle 2 gets v squared, so the row grows
        // from the start toward the end. For v = 0.25 the radii are 0.5, 0.25 and 0.0625 of
        // targetRadius. While being destroyed, the two ends swap, so circle 0 shrinks first.
        int i1 = 2;
        int i2 = 0;
        if (!factorYio.isInAppearState()) {
            i1 = 0;
            i2 = 2;
        }
        circleYios.get(i1).radius = factorYio.getValue() * factorYio.getValue() * targetRadius;
        circleYios.get(1).radius = targetRadius * factorYio.getValue();
        circleYios.get(i2).radius = (float) (targetRadius * Math.sqrt(factorYio.getValue()));
    }


    private void updateRadii() {
        updateRadii(leftCircles, leftFactor);
        updateRadii(rightCircles, rightFactor);
    }
}
