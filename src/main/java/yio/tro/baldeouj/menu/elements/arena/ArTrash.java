/*
 * A pooled background particle that either drifts slowly as a shape from a random spot or shoots
 * off as a bubble with a given impulse. After spawning it fades in and lives until lifeFactor
 * reaches 1, then fades out until it can be removed. On each move it eases its current speed
 * toward a target speed, lets any decaying distraction push override that speed, and shifts its
 * position scaled by the refresh multiplier. It then adds the arena's global flow to the speed and
 * takes a new target from the flows manager. reset clears every field so a reused instance starts
 * from defaults.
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

public class ArTrash implements ReusableYio {

    ArTrashManager trashManager;
    public CircleYio viewPosition;
    PointYio targetSpeed, currentSpeed, previousImpulseLink;
    float deltaAngle, maxAlpha;
    public FactorYio alphaFactor, lifeFactor;
    FactorYio distractionFactor;
    PointYio distractionImpulse;
    public AtType type;


    public ArTrash(ArTrashManager trashManager) {
        this.trashManager = trashManager;
        viewPosition = new CircleYio();
        targetSpeed = new PointYio();
        currentSpeed = new PointYio();
        alphaFactor = new FactorYio();
        lifeFactor = new FactorYio();
        distractionFactor = new FactorYio();
        distractionImpulse = new PointYio();
    }


    @Override
    public void reset() {
        deltaAngle = 0;
        previousImpulseLink = null;
        type = AtType.def;
        viewPosition.reset();
        targetSpeed.reset();
        currentSpeed.reset();
        alphaFactor.reset();
        lifeFactor.reset();
        distractionFactor.reset();
        distractionImpulse.reset();
        maxAlpha = 1;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Removable only after the fade-out started by checkToFadeOut has run down to zero; a
        // trash that is still fading in is not removable, even at alpha 0.
        return alphaFactor.isInDestroyState() && alphaFactor.getValue() == 0f;
    }


    public float getAlpha() {
        // The visible alpha is the product of the arena-wide optiFactor, this trash's fade factor
        // and the maxAlpha picked at spawn.
        return trashManager.arenaUiElement.optiFactor.getValue() * alphaFactor.getValue() * maxAlpha;
    }


    /**
     * Sets the push to full strength and lets it run down with a random parameter between 0.5 and
     * 0.8; while it is nonzero, checkForDistraction replaces the current speed with the scaled
     * impulse.
     */
    void distract(PointYio resultImpulse) {
        distractionFactor.setValue(1);
        distractionFactor.destroy(MovementType.approach, 0.5 + 0.3 * YioGdxGame.random.nextDouble());
        distractionImpulse.setBy(resultImpulse);
    }


    /**
     * Shape spawn: random tilt, slow fade-in, long life, maxAlpha anywhere in (0.2, 1], and a
     * small random drift target whose length is at most 10% of the radius.
     */
    void spawn(PointYio location, AtType type) {
        viewPosition.center.setBy(location);
        viewPosition.radius = GraphicsYio.width * 0.008f;
        viewPosition.angle = Yio.getRandomAngle();
        alphaFactor.appear(MovementType.approach, 2);
        lifeFactor.appear(MovementType.simple, 0.03);
        maxAlpha = 1f - 0.8f * YioGdxGame.random.nextFloat();
        setType(type);
        randomizeTargetSpeed();
        onSpawned();
    }


    /**
     * Bubble spawn: smaller, with a faster fade-in and a shorter life than a shape, maxAlpha in
     * (0.8, 1]; current and target speed both start at the impulse, so it moves at full speed from
     * its first frame.
     */
    void spawn(PointYio location, PointYio impulse) {
        viewPosition.center.setBy(location);
        viewPosition.radius = GraphicsYio.width * 0.005f;
        alphaFactor.appear(MovementType.approach, 4);
        lifeFactor.appear(MovementType.simple, 0.4);
        maxAlpha = 1f - 0.2f * YioGdxGame.random.nextFloat();
        setType(AtType.bubble);
        currentSpeed.setBy(impulse);
        targetSpeed.setBy(impulse);
        onSpawned();
    }


    /**
     * Order matters: the fade check reads lifeFactor after it has moved, the distraction overrides
     * the eased speed before that speed is applied, and the global flow and the impulse lookup
     * only take effect on the next frame.
     */
    void move() {
        lifeFactor.move();
        alphaFactor.move();
        checkToFadeOut();
        applyRotation();
        updateCurrentSpeed();
        checkForDistraction();
        applyCurrentSpeed();
        applyGlobalFlow();
        checkForImpulse();
    }


    private void applyGlobalFlow() {
        currentSpeed.add(trashManager.arenaUiElement.globalFlow);
    }


    /**
     * Once the push has decayed to exactly zero, this returns early and easing toward targetSpeed
     * takes over again.
     */
    private void checkForDistraction() {
        if (distractionFactor.getValue() == 0) return;

        distractionFactor.move();

        currentSpeed.x = distractionFactor.getValue() * distractionImpulse.x;
        currentSpeed.y = distractionFactor.getValue() * distractionImpulse.y;
    }


    /**
     * The destroy-state check makes the fade-out start only once, on the first frame lifeFactor
     * reaches 1.
     */
    private void checkToFadeOut() {
        if (alphaFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;

        alphaFactor.destroy(MovementType.lighty, 1);
    }


    private void checkForImpulse() {
        PointYio impulse = trashManager.arenaUiElement.flowsManager.getImpulse(viewPosition.center);

        // The check compares references, so the target only changes when getImpulse returns a
        // different object than last time; a zero impulse is remembered but leaves the target as
        // it is.
        if (previousImpulseLink != null && previousImpulseLink == impulse) return;

        previousImpulseLink = impulse;

        if (impulse.x == 0 && impulse.y == 0) return;

        targetSpeed.setBy(impulse);
    }


    private void updateCurrentSpeed() {
        // Each frame closes 2% of the gap to the target, scaled by the multiplier; with target 10,
        // current 0 and multiplier 1, the speed goes to 0.2 and then 0.396.
        float flex = 0.02f * RefreshRateDetector.getInstance().multiplier;
        float dx = targetSpeed.x - currentSpeed.x;
        currentSpeed.x += flex * dx;
        float dy = targetSpeed.y - currentSpeed.y;
        currentSpeed.y += flex * dy;
    }


    private void applyCurrentSpeed() {
        viewPosition.center.x += RefreshRateDetector.getInstance().multiplier * currentSpeed.x;
        viewPosition.center.y += RefreshRateDetector.getInstance().multiplier * currentSpeed.y;
    }


    private void applyRotation() {
        if (deltaAngle == 0) return;

        viewPosition.angle += deltaAngle;
    }


    void onSpawned() {
        updateDeltaAngle();
    }


    private void randomizeTargetSpeed() {
        targetSpeed.reset();
        double angle = Yio.getRandomAngle();
        float dist = YioGdxGame.random.nextFloat() * 0.1f * viewPosition.radius;
        targetSpeed.relocateRadial(dist, angle);
    }


    /**
     * Only triangles and rectangles get a spin rate, scaled by Yio.getRTSV() and the multiplier;
     * other types leave deltaAngle as it is, and applyRotation skips them while it is zero.
     */
    private void updateDeltaAngle() {
        switch (type) {
            case triangle:
            case rectangle:
                deltaAngle = 0.04f * Yio.getRTSV() * RefreshRateDetector.getInstance().multiplier;
                break;
        }
    }


    public void setType(AtType type) {
        this.type = type;
    }
}
