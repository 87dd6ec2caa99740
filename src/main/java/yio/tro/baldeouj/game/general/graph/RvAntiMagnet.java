/*
 * Draws a marker at the middle of a link and pushes it aside as a moving transition passes. The
 * nearest in-process transition is looked up through a RepeatYio. Each move recomputes the
 * marker's circle from the fixed hook point and that transition's road progress.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class RvAntiMagnet extends AbstractRoadVisualization {

    PointYio hook;
    RepeatYio<RvAntiMagnet> repeatUpdateClosestTransition;
    public CircleYio viewPosition;
    double posValue = 0.5;
    Transition closestTransition = null;
    double effectDistance = 0.2;

    public RvAntiMagnet(Link link) {
        super(link);
        initHook();
        initViewPosition();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdateClosestTransition = new RepeatYio<RvAntiMagnet>(this, 10) {
            @Override
            public void performAction() {
                parent.updateClosestTransition();
            }
        };
    }


    private void initViewPosition() {
        viewPosition = new CircleYio();
        viewPosition.center.setBy(hook);
        viewPosition.radius = 5 * GraphicsYio.borderThickness;
    }


    private void initHook() {
        hook = new PointYio();
        PointYio a = link.node1.position.center;
        PointYio b = link.node2.position.center;
        hook.setBy(a);
        // A posValue of 0.5 puts the hook halfway from node1 to node2.
        hook.x += posValue * (b.x - a.x);
        hook.y += posValue * (b.y - a.y);
    }


    @Override
    public void move() {
        repeatUpdateClosestTransition.move();
        updateViewPosition();
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(hook);
        if (closestTransition == null) return;
        // Within effectDistance the push fades linearly with distance and peaks at 0.35 of the
        // gap; a transition 0.1 away gives (1 - 0.1 / 0.2) * 0.35 = 0.175 and moves the marker
        // away from the transition's position.
        double distance = Math.abs(posValue - closestTransition.roadFactor.getValue());
        if (distance > effectDistance) return;
        double mod = 1 - distance / effectDistance;
        mod *= 0.35;
        viewPosition.center.x += mod * (hook.x - closestTransition.position.center.x);
        viewPosition.center.y += mod * (hook.y - closestTransition.position.center.y);
    }


    void updateClosestTransition() {
        // The current transition is kept while it stays within effectDistance, so a rescan happens
        // only once it has moved away or when none is set.
        if (closestTransition != null) {
            double distance = Math.abs(posValue - closestTransition.roadFactor.getValue());
            if (distance < effectDistance) return;
        }

        closestTransition = findClosestTransition();
    }


    Transition findClosestTransition() {
        Transition result = null;
        double resultDistance = 0;
        // Transitions not in process are skipped; if none remain, the result is null and the
        // marker stays on its hook.
        for (Transition transition : link.currentTransitions) {
            if (!transition.inProcess) continue;
            double distance = Math.abs(posValue - transition.roadFactor.getValue());
            if (result == null || distance < resultDistance) {
                result = transition;
                resultDistance = distance;
            }
        }
        return result;
    }


    @Override
    public int getVisualIndex() {
        return 4;
    }
}
