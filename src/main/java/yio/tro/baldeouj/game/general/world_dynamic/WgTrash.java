/*
 * A pooled drifting particle that spins, eases toward a target velocity and fades away after a
 * fixed lifetime. spawn places it, picks a random angle and starts its fade-in and life timers,
 * then onSpawned chooses its spin and a small random target speed. Each move advances both
 * factors, starts the fade once life reaches 1, rotates, blends the current speed toward the
 * target, shifts the position and may take a new target from the flow impulse under its center. It
 * reports itself ready for removal only after the fade-out has reached zero.
 */
package yio.tro.baldeouj.game.general.world_dynamic;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class WgTrash implements ReusableYio{

    WgTrashManager trashManager;
    public WtType type;
    public CircleYio viewPosition;
    public FactorYio alphaFactor;
    public FactorYio lifeFactor;
    PointYio targetSpeed;
    PointYio currentSpeed;
    float deltaAngle;
    /**
     * Compared by reference in checkForImpulse, so a new target is taken only when the impulse
     * object returned for the position changes.
     */
    PointYio previousImpulseLink; // last impulse taken from flows


    public WgTrash(WgTrashManager trashManager) {
        this.trashManager = trashManager;
        viewPosition = new CircleYio();
        alphaFactor = new FactorYio();
        lifeFactor = new FactorYio();
        targetSpeed = new PointYio();
        currentSpeed = new PointYio();
    }


    @Override
    public void reset() {
        viewPosition.reset();
        alphaFactor.reset();
        lifeFactor.reset();
        type = null;
        deltaAngle = 0;
        targetSpeed.reset();
        currentSpeed.reset();
        previousImpulseLink = null;
    }


    public float getAlpha(){
        // The manager-wide optiWorker alpha is multiplied by this particle's own fade, so either
        // one at zero hides it; the manager skips zero-alpha trash when handling the camera.
        return trashManager.optiWorker.getAlpha() * alphaFactor.getValue();
    }


    /**
     * The radius is fixed at 0.3% of screen width here, and spawnBlood enlarges it afterwards;
     * setType must run before onSpawned because updateDeltaAngle switches on the type.
     */
    void spawn(PointYio position, WtType type) {
        viewPosition.center.setBy(position);
        viewPosition.radius = GraphicsYio.width * 0.003f;
        viewPosition.angle = Yio.getRandomAngle();

        alphaFactor.appear(MovementType.approach, 0.3);
        // lifeFactor serves as a lifetime timer: it climbs slowly and checkToFadeOut starts the
        // fade when it reaches 1.
        lifeFactor.appear(MovementType.simple, 0.01);

        setType(type);

        onSpawned();
    }


    public boolean isCurrentlyVisible(){
        ObjectsLayer objectsLayer = trashManager.objectsLayer;
        // Visible only if the circle is in the camera view, is not covered by fog, and its center
        // passes the level-bounds test with an offset of minus the radius.
        if (!objectsLayer.gameController.cameraController.isCircleInViewFrame(viewPosition)) return false;
        if (objectsLayer.fogManager.isCoveredByFog(viewPosition)) return false;
        if (!objectsLayer.gameController.sizeManager.levelBounds.isPointInside(viewPosition.center, -viewPosition.radius)) return false;
        return true;
    }


    void move(){
        // The factors advance before checkToFadeOut so it sees this tick's life value, and the
        // speed is blended before it is applied to the position.
        lifeFactor.move();
        alphaFactor.move();
        checkToFadeOut();
        applyRotation();
        updateCurrentSpeed();
        applyCurrentSpeed();
        checkForImpulse();
    }


    private void checkForImpulse() {
        PointYio impulseLink = trashManager.objectsLayer.worldGraphManager.flowsManager.getImpulse(viewPosition.center);
        // The same impulse object as last time means nothing new, so the target speed is not reset
        // every tick.
        if (previousImpulseLink != null && previousImpulseLink == impulseLink) return;
        previousImpulseLink = impulseLink;
        // A zero impulse leaves the old target in place, so the particle keeps drifting instead of
        // stopping.
        if (impulseLink.x == 0 && impulseLink.y == 0) return;
        targetSpeed.setBy(impulseLink);
    }


    private void updateCurrentSpeed() {
        // Exponential smoothing: each tick closes 2% of the gap, times the multiplier; with
        // multiplier 1, target 10 and current 0, the speed goes to 0.2 and then 0.396.
        float coef = 0.02f * RefreshRateDetector.getInstance().multiplier;
        currentSpeed.x += coef * (targetSpeed.x - currentSpeed.x);
        currentSpeed.y += coef * (targetSpeed.y - currentSpeed.y);
    }


    private void applyCurrentSpeed() {
        // The step is scaled by the refresh-rate multiplier, the same way as the blending
        // coefficient.
        viewPosition.center.x += RefreshRateDetector.getInstance().multiplier * currentSpeed.x;
        viewPosition.center.y += RefreshRateDetector.getInstance().multiplier * currentSpeed.y;
    }


    private void applyRotation() {
        if (deltaAngle == 0) return;
        viewPosition.angle += deltaAngle;
    }


    void onSpawned() {
        updateDeltaAngle();
        // The target speed has a random magnitude in [0, 0.1 × radius) and a random direction.
        targetSpeed.relocateRadial(0.1f * YioGdxGame.random.nextFloat() * viewPosition.radius, Yio.getRandomAngle());
    }


    private void updateDeltaAngle() {
        // default shares the no-spin branch, so only rectangle and triangle get a nonzero
        // deltaAngle.
        switch (type){
            default:
            case def:
            case bubble:
            case blood:
                break;
            case rectangle:
            case triangle:
                deltaAngle = Yio.getRTSV() * 0.04f * RefreshRateDetector.getInstance().multiplier;
                break;
        }
    }


    private void checkToFadeOut() {
        // Guards against re-triggering destroy every tick once the fade has begun.
        if (alphaFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;
        alphaFactor.destroy(MovementType.lighty, 0.5);
    }


    public void setType(WtType type) {
        this.type = type;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // The alpha at exactly zero alone is not enough; the fade-out must have been started as
        // well.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0;
    }
}
