/*
 * Moves one pooled bubble along a straight trajectory from a spawn point toward a radial finish.
 * roadFactor sets how far along the line it sits, and alphaFactor fades it in and out. The arena's
 * global flow shifts both ends of the line. spawn must run first, since it builds the trajectory
 * and starts both factors. Past 90 percent of the road the bubble fades out, and the pool removes
 * it once alpha reaches exactly 0.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArBubble implements ReusableYio {

    ArBubblesManager bubblesManager;
    LineYio trajectory;
    public CircleYio viewPosition;
    FactorYio roadFactor;
    public FactorYio alphaFactor;
    float maxAlpha;


    public ArBubble(ArBubblesManager bubblesManager) {
        this.bubblesManager = bubblesManager;
        trajectory = new LineYio();
        viewPosition = new CircleYio();

        roadFactor = new FactorYio();
        alphaFactor = new FactorYio();
    }


    @Override
    public void reset() {
        trajectory.reset();
        viewPosition.reset();
        roadFactor.reset();
        alphaFactor.reset();
        maxAlpha = 1;
    }


    public float getAlpha() {
        // The final opacity also scales with the arena's optiFactor; for example, a factor of 0.5,
        // an alpha of 1 and a maxAlpha of 0.9 give 0.45.
        return bubblesManager.arenaUiElement.optiFactor.getValue() * alphaFactor.getValue() * maxAlpha;
    }


    void move() {
        roadFactor.move();
        alphaFactor.move();

        updateViewPosition();
        applyGlobalFlow();
        checkToFadeOut();
    }


    private void applyGlobalFlow() {
        // Both ends shift by the same amount, so the bubble drifts with the flow while its line
        // keeps the same length and direction.
        trajectory.start.add(bubblesManager.arenaUiElement.globalFlow);
        trajectory.finish.add(bubblesManager.arenaUiElement.globalFlow);
    }


    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return;
        // Fading starts at 90 percent of the road, and the destroy-state guard keeps it from being
        // restarted every tick.
        if (roadFactor.getValue() < 0.9) return;

        alphaFactor.destroy(MovementType.lighty, 0.8);
    }


    public void spawn(PointYio point, double angle, double radiusFactor) {
        trajectory.start.setBy(point);
        trajectory.finish.setBy(point);
        // The finish lies 0.25 times radiusFactor times the graphics width away; for example, a
        // radiusFactor of 0.4 gives a tenth of the width.
        trajectory.finish.relocateRadial(0.25 * radiusFactor * GraphicsYio.width, angle);
        trajectory.updateMetrics();

        alphaFactor.appear(MovementType.approach, 3);
        // The road speed is scaled by a random term around 1.2, so bubbles from one burst spread
        // out unevenly.
        roadFactor.appear(MovementType.approach, 1.2 * (1 + 0.5f * Yio.getRTSV()));

        viewPosition.radius = 0.007f * GraphicsYio.width * (1 + 0.25f * Yio.getRTSV());
        // Each bubble gets a random opacity cap between 0.8 and 1.
        maxAlpha = 1 - 0.2f * YioGdxGame.random.nextFloat();

        updateViewPosition();
    }


    private void updateViewPosition() {
        // At the end of the road the centre is copied from the finish point directly rather than
        // interpolated.
        if (roadFactor.getValue() == 1) {
            viewPosition.center.setBy(trajectory.finish);
            return;
        }

        // The centre is interpolated linearly; for example, a road value of 0.5 puts the bubble
        // halfway between start and finish.
        viewPosition.center.setBy(trajectory.start);
        viewPosition.center.x += roadFactor.getValue() * (trajectory.finish.x - trajectory.start.x);
        viewPosition.center.y += roadFactor.getValue() * (trajectory.finish.y - trajectory.start.y);
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
