/*
 * Models one pooled blood particle for fauna effects. spawn places it at a point with a radius of
 * 1% of screen width, a random angle, one of three view indices and a small random drift scaled by
 * the refresh-rate multiplier. move advances the appear factor and adds the drift each call.
 * Visibility and removal both depend on getAlpha, so the pool can reclaim the particle once its
 * alpha reaches 0.
 */
package yio.tro.baldeouj.game.general.fauna;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class FaunaBlood implements ReusableYio {

    FaunaManager faunaManager;
    PointYio speed;
    public CircleYio position;
    public FactorYio appearFactor;
    public int viewIndex;


    public FaunaBlood(FaunaManager faunaManager) {
        this.faunaManager = faunaManager;
        position = new CircleYio();
        appearFactor = new FactorYio();
        speed = new PointYio();
    }


    /**
     * Clears all state so the pool can hand this object to a new spawn.
     */
    @Override
    public void reset() {
        position.reset();
        appearFactor.reset();
        speed.reset();
        viewIndex = 0;
    }


    void spawn(PointYio pos) {
        position.center.setBy(pos);
        position.radius = GraphicsYio.width * 0.01f;
        position.angle = Yio.getRandomAngle();
        // Starts fully shown, then destroy is called so alpha falls as the factor's value drops.
        appearFactor.setValue(1);
        appearFactor.destroy(MovementType.lighty, 0.1);
        speed.reset();
        // Drift per move is 0.003 of the radius times the refresh-rate multiplier, in a random
        // direction independent of the sprite angle.
        speed.relocateRadial(RefreshRateDetector.getInstance().multiplier * 0.003f * position.radius, Yio.getRandomAngle());
        viewIndex = YioGdxGame.random.nextInt(3);
    }


    void move() {
        appearFactor.move();
        applySpeed();
    }


    public boolean isCurrentlyVisible() {
        // The alpha check comes first, so faded particles skip the camera and fog tests.
        if (getAlpha() == 0) return false;

        if (!faunaManager.objectsLayer.gameController.cameraController.isPointInViewFrame(position.center, position.radius)) return false;
        if (faunaManager.objectsLayer.fogManager.isCoveredByFog(position)) return false;

        return true;
    }


    private void applySpeed() {
        position.center.add(speed);
    }


    public float getAlpha() {
        // Multiplies the manager-wide blood alpha by the 0.2 cap and the particle's own fade, so
        // either source reaching 0 hides it.
        return faunaManager.optiWorkerBlood.getAlpha() * 0.2f * appearFactor.getValue();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return getAlpha() == 0;
    }
}
