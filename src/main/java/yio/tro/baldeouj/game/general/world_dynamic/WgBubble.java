/*
 * Animates one short-lived bubble that slides along a straight path from its spawn point and then
 * fades out. spawn sets the path, the size and both factors. Each move advances the factors,
 * recomputes the drawn circle from roadFactor, and starts the fade once nine-tenths of the path is
 * covered. Drawn opacity is the bubble's own alphaFactor times the manager's optiWorker alpha.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class WgBubble implements ReusableYio{

    /**
     * Start is the spawn point and finish is that point pushed out along the spawn angle, so the
     * path length is set by the ratio passed to spawn.
     */
    LineYio trajectory;
    FactorYio roadFactor;
    public FactorYio alphaFactor;
    public CircleYio viewPosition;
    WgBubblesManager wgBubblesManager;


    public WgBubble(WgBubblesManager wgBubblesManager) {
        this.wgBubblesManager = wgBubblesManager;
        trajectory = new LineYio();
        viewPosition = new CircleYio();
        roadFactor = new FactorYio();
        alphaFactor = new FactorYio();
    }


    @Override
    public void reset() {
        // Clears all four helpers so a reused pooled bubble keeps nothing from its previous path
        // or fade.
        trajectory.reset();
        viewPosition.reset();
        roadFactor.reset();
        alphaFactor.reset();
    }


    public float getAlpha() {
        return wgBubblesManager.optiWorker.getAlpha() * alphaFactor.getValue();
    }


    void move() {
        roadFactor.move();
        alphaFactor.move();

        // The position is updated before the fade check, which reads roadFactor after it has moved
        // this tick.
        updateViewPosition();
        checkToFadeOut();
    }


    public boolean isCurrentlyVisible() {
        // Each test exits early, so a bubble counts as visible only with nonzero alpha, inside the
        // camera frame, not under fog, and inside the level bounds with its radius passed as a
        // negative margin.
        if (getAlpha() == 0) return false;

        ObjectsLayer objectsLayer = wgBubblesManager.objectsLayer;

        if (!objectsLayer.gameController.cameraController.isCircleInViewFrame(viewPosition)) return false;

        if (objectsLayer.fogManager.isCoveredByFog(viewPosition)) return false;

        if (!objectsLayer.gameController.sizeManager.levelBounds.isPointInside(viewPosition.center, -viewPosition.radius)) return false;

        return true;
    }


    private void checkToFadeOut() {
        // The destroy-state guard makes the fade start once, instead of being restarted on every
        // tick after the 0.9 mark.
        if (alphaFactor.isInDestroyState()) return;
        if (roadFactor.getValue() < 0.9) return;

        alphaFactor.destroy(MovementType.lighty, 0.8);
    }


    public void spawn(PointYio position, double angle, double ratio) {
        trajectory.start.setBy(position);
        trajectory.finish.setBy(position);

        // Example: ratio 0.4 gives a path 0.4 * 0.1 = 0.04 of the screen width long.
        trajectory.finish.relocateRadial(ratio * 0.1f * GraphicsYio.width, angle);

        trajectory.updateMetrics();

        alphaFactor.appear(MovementType.approach, 1);
        roadFactor.appear(MovementType.approach, 1.2 * (1 + 0.5f * Yio.getRTSV()));

        // Radius is 0.003 of the screen width, scaled by 1 + 0.25 * Yio.getRTSV().
        viewPosition.radius = 0.003f * (1 + 0.25f * Yio.getRTSV()) * GraphicsYio.width;

        updateViewPosition();
    }


    private void updateViewPosition() {
        // At a value of exactly 1 the center snaps to finish. Otherwise the value is the fraction
        // of the way from start, so 0.5 puts the center midway.
        if (roadFactor.getValue() == 1) {
            viewPosition.center.setBy(trajectory.finish);
            return;
        }

        viewPosition.center.setBy(trajectory.start);

        viewPosition.center.x += roadFactor.getValue() * (trajectory.finish.x - trajectory.start.x);
        viewPosition.center.y += roadFactor.getValue() * (trajectory.finish.y - trajectory.start.y);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Both conditions are needed: a fresh bubble may also have low alpha while it appears, but
        // it is not in the destroy state.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
