/*
 * Moves a pooled traffic marker along a link, driven by roadFactor going from 0 to 1. Its position
 * is the start center plus the factor times delta, plus a sideways offset of one start radius.
 * That offset fades in near the start and out near the finish. On launch it registers with the
 * link's currentTransitions and notifies both nodes. When the factor completes it leaves the link
 * and notifies the finish node, and the pool may then reuse it.
 */
package yio.tro.baldeouj.game.general.graph;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class Transition implements ReusableYio {

    TransitionsManager transitionsManager;
    public Node start, finish;
    public FactorYio roadFactor;
    public CircleYio position;
    public PointYio delta, offset;
    PointYio previousPosition;
    /**
     * Fraction of the road at each end over which the side offset ramps between 0 and 1.
     */
    float magnetCut;
    public int viewIndex;
    public boolean inProcess;
    private Link link; // ref


    public Transition(TransitionsManager transitionsManager) {
        this.transitionsManager = transitionsManager;

        roadFactor = new FactorYio();
        position = new CircleYio();
        delta = new PointYio();
        offset = new PointYio();
        previousPosition = new PointYio();
    }


    @Override
    public void reset() {
        start = null;
        finish = null;
        roadFactor.reset();
        position.reset();
        delta.reset();
        offset.reset();
        magnetCut = 0;
        previousPosition.reset();
        viewIndex = -1;
        inProcess = false;
    }


    void launch(Node start, Node finish, float speed, int viewIndex) {
        this.start = start;
        this.finish = finish;
        this.viewIndex = viewIndex;
        // A view index of -1 falls back to 0.
        if (viewIndex == -1) this.viewIndex = 0;
        // Delta must be set before the offset, whose angle is taken from it.
        updateDelta();
        updateOffset();
        updateMagnetCut();
        launchRoadFactor(start, finish, speed);
        position.center.setBy(start.position.center);
        position.radius = start.position.radius * 1.1f;
        position.angle = start.position.center.angleTo(finish.position.center);
        // Seeds the previous position at the start, so the first move's heading is measured from
        // there.
        updatePreviousPosition();
        notifyLinkAboutLaunch();
        start.onTransitionLaunched();
        finish.onTransitionLaunched();
        inProcess = true;
    }


    private void notifyLinkAboutLaunch() {
        // A missing link leaves link null, and nothing is registered.
        link = start.findLinkLeadingTo(finish);

        if (link == null) return;

        link.currentTransitions.add(this);
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(position.center);
    }


    private void launchRoadFactor(Node start, Node finish, float speed) {
        float distance = start.position.center.distanceTo(finish.position.center);
        // Rate is inversely proportional to link length, so travel time grows with distance. For
        // example, width 1000, distance 200 and speed 1 give coef 0.5 and rate 0.25.
        float coef = 0.1f * GraphicsYio.width / distance;
        roadFactor.reset();
        roadFactor.appear(MovementType.simple, coef * 0.5 * speed);
    }


    private void updateMagnetCut() {
        float distance = start.position.center.distanceTo(finish.position.center);
        // Three start radii as a fraction of link length. For example, radius 10 over distance 200
        // gives 0.15.
        magnetCut = start.position.radius / distance * 3;
    }


    private void updateOffset() {
        float angle = delta.getAngle();
        offset.reset();
        // Shifts by one start radius a quarter turn clockwise from the travel direction, keeping
        // the marker off the link's center line.
        offset.relocateRadial(start.position.radius, angle - 0.5*Math.PI);
    }


    private void updateDelta() {
        delta.x = finish.position.center.x - start.position.center.x;
        delta.y = finish.position.center.y - start.position.center.y;
    }


    void move() {
        if (!inProcess) return;

        roadFactor.move();
        // Finishing is checked before the position update, so the final frame still draws at the
        // end point.
        checkForFinish();
        updatePosition();
        updatePreviousPosition();
    }


    private void checkForFinish() {
        if (!inProcess) return;
        if (roadFactor.getProgress() < 1) return;

        inProcess = false;
        onFinished();
    }


    private void onFinished() {
        link.currentTransitions.remove(this);
        finish.onTransitionFinished();
    }


    private void updatePosition() {
        position.center.setBy(start.position.center);

        position.center.x += roadFactor.getValue() * delta.x;
        position.center.y += roadFactor.getValue() * delta.y;

        position.center.x += getOffsetValue() * offset.x;
        position.center.y += getOffsetValue() * offset.y;

        position.angle = previousPosition.angleTo(position.center); // ! previous position is needed
    }


    private float getOffsetValue() {
        float value = roadFactor.getValue();
        // With magnetCut 0.15, value 0.05 gives 0.33, value 0.5 gives 1, and value 0.9 gives (1 -
        // 0.9) / 0.15 = 0.67.
        if (value < magnetCut) return value / magnetCut;

        value = 1 - value;
        if (value < magnetCut) return value / magnetCut;

        return 1;
    }


    public boolean isCurrentlyVisible() {
        // Hidden before it starts or after it ends, when either node is still unknown, off camera,
        // or under fog.
        if (roadFactor.getProgress() == 0) return false;
        if (roadFactor.getProgress() == 1) return false;
        if (start.scoutState == ScoutState.unknown) return false;
        if (finish.scoutState == ScoutState.unknown) return false;
        if (!transitionsManager.objectsLayer.gameController.cameraController.isCircleInViewFrame(position)) return false;
        if (transitionsManager.objectsLayer.fogManager.isCoveredByFog(position)) return false;
        return true;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return roadFactor.getProgress() == 1;
    }

}
