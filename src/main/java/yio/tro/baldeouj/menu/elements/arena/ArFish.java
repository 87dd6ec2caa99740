/*
 * Decorative fish that swim across the arena, reused through a pool. spawn places a fish just past
 * a radius around the screen center, pointing back inward, and picks its size, its shark flag and
 * its speed at random. Each move turns the heading by a fixed step and moves the fish forward
 * along it. The fish may be removed only after lifeFactor finishes and the fish no longer overlaps
 * the arena's view position.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class ArFish implements ReusableYio {

    ArFishManager fishManager;
    public CircleYio position;
    FactorYio lifeFactor;
    PointYio screenCenter;
    double deltaAngle;
    float speedValue;
    public boolean shark;


    public ArFish(ArFishManager fishManager) {
        this.fishManager = fishManager;

        position = new CircleYio();
        lifeFactor = new FactorYio();
        screenCenter = new PointYio();
    }


    @Override
    public void reset() {
        position.reset();
        lifeFactor.reset();
        shark = false;
        deltaAngle = 0;
        // Screen center is read again on each reset, so a reused fish uses the current GraphicsYio
        // size.
        screenCenter.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
    }


    void spawn() {
        position.center.setBy(screenCenter);

        double angle = Yio.getRandomAngle();
        float rMax = 1.05f * screenCenter.getDistance();
        position.center.relocateRadial(rMax, angle);
        // Facing angle + π points the fish back toward the screen center; the 0.3 × getRTSV term
        // turns it off that line.
        position.angle = angle + Math.PI + 0.3 * Yio.getRTSV();
        lifeFactor.appear(MovementType.simple, 0.05);

        // Radius runs from 1.2% to about 2% of the screen width; a width of 1000 gives 12 to about
        // 20.
        position.radius = (1 + YioGdxGame.random.nextFloat() * 0.66f) * 0.012f * GraphicsYio.width;
        // About one fish in four is a shark.
        shark = YioGdxGame.random.nextFloat() < 0.25f;
        // Speed is 0.3% to 0.45% of the width per move, times the refresh-rate multiplier; the
        // turn step below uses the same multiplier.
        speedValue = RefreshRateDetector.getInstance().multiplier * 0.003f * GraphicsYio.width * (YioGdxGame.random.nextFloat() * 0.5f + 1);
        deltaAngle = 0.02 * RefreshRateDetector.getInstance().multiplier * Yio.getRTSV();
    }


    private void applySpeed() {
        position.center.relocateRadial(speedValue, position.angle);
    }


    public boolean isCurrentlyVisible() {
        return fishManager.arenaUiElement.getViewPosition().intersects(position);
    }


    void move() {
        lifeFactor.move();
        applyRotation();
        applySpeed();
    }

    private void applyRotation() {
        position.angle += deltaAngle;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Both conditions must hold, so a fish stays in the list while it is still on view.
        return lifeFactor.getProgress() == 1 && !isCurrentlyVisible();
    }
}
