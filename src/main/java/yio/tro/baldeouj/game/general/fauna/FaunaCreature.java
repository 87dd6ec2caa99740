/*
 * Simulates one sea creature of a flock and moves it toward the flock's waypoints in three layers.
 * `intermediaryCircle` jumps ahead toward the first waypoint every `UPDATE_FREQUENCY` ticks and is
 * pushed out of nearby rocks. `position` creeps toward that circle by `step` each tick, and
 * `viewPosition` eases after `position` for drawing. The owning flock calls `move()` every tick
 * and fills `wayPoints` through `poolWayPoints`. A periodic stuck check kills a creature that
 * stays in the same position-map sector, and `respawnFactor` later brings it back at the same
 * spot.
 */
package yio.tro.baldeouj.game.general.fauna;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.graph.SimplificationOptiWorker;
import yio.tro.baldeouj.game.general.rocks.PmCircle;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class FaunaCreature extends AbstractPmObjectYio{

    /**
     * Ticks between jumps of `intermediaryCircle`; that repeat ignores the refresh rate, while
     * `step` is scaled by it.
     */
    public static final int UPDATE_FREQUENCY = 20;
    /**
     * Distance `position` moves per tick toward `intermediaryCircle`; it also sets the jump length
     * (×21) and the waypoint-reached threshold (×60), and is set in `updateStep()`.
     */
    private float step;

    FaunaManager faunaManager;
    /**
     * Simulated location used for movement, rock pushing and the position map; `viewPosition` only
     * follows it.
     */
    CircleYio position;
    public CircleYio viewPosition;
    FaunaFlock flock;
    public ArrayList<PointYio> wayPoints;
    ObjectPoolYio<PointYio> poolWayPoints;
    /**
     * Look-ahead point that `position` steers toward; its radius is 1.5 times `position.radius`
     * and is used for rock and in-flock collisions.
     */
    public CircleYio intermediaryCircle;
    ArrayList<PmCircle> nearbyPmCircles;
    RepeatYio<FaunaCreature> repeatUpdateIntermediaryCircle;
    PmLooper<FaunaCreature> looperNearbyCircles;
    /**
     * View center from the previous tick, so `getTargetAngle()` can take the heading from real
     * motion.
     */
    PointYio previousPosition;
    FactorYio pulseFactor;
    /**
     * Depth of the pulse: `getPulseValue()` runs from 1 down to 1 - 0.4 = 0.6.
     */
    float pulseSize;
    FactorYio lifeFactor;
    /**
     * Counts the dead time after `kill()`; when it reaches 1, `checkToRespawn()` makes
     * `lifeFactor` appear again.
     */
    FactorYio respawnFactor;
    RepeatYio<FaunaCreature> repeatCheckStuck;
    /**
     * Sector recorded at the previous stuck check, compared with `currentPmIndex` at the next one.
     */
    PmSectorIndex previousPmIndex;
    PmSectorIndex currentPmIndex;
    SimplificationOptiWorker optiWorker;


    public FaunaCreature(FaunaManager faunaManager, FaunaFlock flock) {
        this.faunaManager = faunaManager;
        this.flock = flock;
        position = new CircleYio();
        viewPosition = new CircleYio();
        wayPoints = new ArrayList<>();
        intermediaryCircle = new CircleYio();
        nearbyPmCircles = new ArrayList<>();
        previousPosition = new PointYio();
        pulseFactor = new FactorYio();
        pulseSize = 0.4f;
        lifeFactor = new FactorYio();
        respawnFactor = new FactorYio();
        previousPmIndex = new PmSectorIndex();
        currentPmIndex = new PmSectorIndex();
        // The second argument is random in [1.2, 2.1), so each creature gets its own value.
        optiWorker = new SimplificationOptiWorker(
                faunaManager.objectsLayer,
                YioGdxGame.random.nextDouble() * 0.9 + 1.2
        );

        initPools();
        initRepeats();
        initLoopers();
        initPulse();
    }


    /**
     * Advances the pulse by a random 0..998 steps, so creatures of one flock do not pulse in sync.
     */
    private void initPulse() {
        int r = YioGdxGame.random.nextInt(999);
        for (int i = 0; i < r; i++) {
            movePulse();
        }
    }


    private void initLoopers() {
        // Collects only `PmCircle` rocks from the sectors the looper visits into
        // `nearbyPmCircles`; other objects are skipped.
        looperNearbyCircles = new PmLooper<FaunaCreature>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> collection) {
                for (AbstractPmObjectYio abstractPmObjectYio : collection) {
                    if (!(abstractPmObjectYio instanceof PmCircle)) continue;
                    FaunaCreature.this.nearbyPmCircles.add((PmCircle) abstractPmObjectYio);
                }
            }
        };
    }


    private void initRepeats() {
        repeatUpdateIntermediaryCircle = new RepeatYio<FaunaCreature>(this, UPDATE_FREQUENCY) {
            @Override
            public void performAction() {
                parent.moveIntermediaryCircle();
            }
        };
        // Jumps happen every 20 ticks whatever the refresh rate, and each jump is `21 * step`,
        // with the multiplier already in `step`.
        repeatUpdateIntermediaryCircle.setIgnoreRefreshRate(true);

        // Every 600 ticks the creature is checked for being stuck.
        repeatCheckStuck = new RepeatYio<FaunaCreature>(this, 600) {
            @Override
            public void performAction() {
                parent.checkToDieIfGotStuck();
            }
        };
    }


    private void initPools() {
        // New waypoints come from this pool and are kept in `wayPoints` itself; reached ones leave
        // through `removeFromExternalList`.
        poolWayPoints = new ObjectPoolYio<PointYio>(wayPoints) {
            @Override
            public PointYio createObject() {
                return new PointYio();
            }
        };
    }


    /**
     * Visible only when alpha is non-zero, the view circle is inside the camera frame and fog does
     * not cover it.
     */
    public boolean isCurrentlyVisible() {
        if (getAlpha() == 0) return false;
        if (!faunaManager.objectsLayer.gameController.cameraController.isPointInViewFrame(viewPosition.center, viewPosition.radius)) {
            return false;
        }
        if (faunaManager.objectsLayer.fogManager.isCoveredByFog(viewPosition)) return false;

        return true;
    }


    public int getStrength() {
        return flock.strength;
    }


    public boolean isAlive() {
        return lifeFactor.isInAppearState();
    }


    /**
     * Combines the alpha from `optiWorker` with the life fade, so a dead or respawning creature
     * fades out.
     */
    public float getAlpha() {
        return optiWorker.getAlpha() * lifeFactor.getValue();
    }


    boolean isMoving() {
        return wayPoints.size() > 0;
    }


    /**
     * Must run after `position` is set: it copies it into the view and look-ahead circles, sets
     * `step` and fades the creature in from zero life.
     */
    void onSpawned() {
        viewPosition.setBy(position);
        checkToIncreaseViewRadius();
        updateIntermediaryCircle();
        updateStep();
        viewPosition.angle = Yio.getRandomAngle();
        lifeFactor.reset();
        lifeFactor.appear(MovementType.approach, 0.25);
    }


    /**
     * Leaves `position` unchanged; only the life fade drops and the respawn timer restarts at
     * speed 0.03, with blood at the drawn location.
     */
    void kill() {
        lifeFactor.reset();
        respawnFactor.reset();
        respawnFactor.appear(MovementType.simple, 0.03);
        faunaManager.spawnBlood(viewPosition.center);
    }


    private void updateIntermediaryCircle() {
        intermediaryCircle.setBy(position);
        // Example: `position.radius` 0.01 × width 1000 = 10 gives a look-ahead radius of 15.
        intermediaryCircle.radius *= 1.5f;
    }


    private void updateStep() {
        // Example: width 1000 gives a step of 1.5; a shark gets 1.125 and a medusa 0.75, then both
        // are scaled by the refresh multiplier.
        step = 0.0015f * GraphicsYio.width;

        switch (flock.type) {
            case shark:
            case turtle:
            case worm:
                step *= 0.75;
                break;
            case medusa:
            case plankton:
                step *= 0.5;
                break;
        }
        step *= RefreshRateDetector.getInstance().multiplier;
    }


    /**
     * Only the drawn size changes per type; `position.radius` and collisions are unaffected.
     */
    private void checkToIncreaseViewRadius() {
        switch (flock.type) {
            case shark:
                viewPosition.radius *= 1.5f;
                break;
            case worm:
                viewPosition.radius *= 0.66f;
                break;
            case triangle:
                viewPosition.radius *= 0.7f;
                break;
            case turtle:
                viewPosition.radius *= 1.2f;
                break;
        }
    }


    /**
     * Runs from the 20-tick repeat. The circle jumps toward the first waypoint, is pushed out of
     * rocks, and drops the waypoint once it was close.
     */
    void moveIntermediaryCircle() {
        if (wayPoints.size() == 0) return;
        PointYio target = wayPoints.get(0);
        // Distance is measured before the jump, so arrival reflects the pre-jump gap. Example:
        // step 1.5 gives a threshold of 90 and a jump of 31.5.
        float distance = intermediaryCircle.center.distanceTo(target);
        double angle = intermediaryCircle.center.angleTo(target);
        intermediaryCircle.center.relocateRadial(getJumpDistance(), angle);

        collideWithRocks();

        if (distance > step * 60) return;

        poolWayPoints.removeFromExternalList(target);

        // Reorients `position.angle` toward the new first waypoint, or randomly for wandering
        // types.
        updateTargetAngle();
    }


    private float getJumpDistance() {
        return step * 21;
    }


    private void collideWithRocks() {
        // Rock pushing runs only while the flock's middle point is near the screen; off-screen
        // creatures may pass through rocks.
        if (!flock.isCurrentlyVisible()) return;

        updateNearbyCircles();
        if (nearbyPmCircles.size() == 0) return;
        PmCircle closestPmCircle = findClosestPmCircle(intermediaryCircle.center);
        collideWithPmCircle(closestPmCircle);
    }


    void collideWithPmCircle(PmCircle pmCircle) {
        float distance = pmCircle.circleYio.center.distanceTo(intermediaryCircle.center);
        // Does nothing unless the circles touch or overlap.
        if (pmCircle.circleYio.radius + intermediaryCircle.radius - distance < 0) return;

        double angle = pmCircle.circleYio.center.angleTo(intermediaryCircle.center);

        // Moves the circle to just outside the rock along the line from the rock's center, with a
        // margin of 1.5 times the look-ahead radius.
        intermediaryCircle.center.setBy(pmCircle.circleYio.center);
        intermediaryCircle.center.relocateRadial(pmCircle.circleYio.radius + 1.5f * intermediaryCircle.radius, angle);

        // Then keeps only the direction and puts the circle exactly one jump from `position`, so
        // steering speed is unchanged.
        pushIntermediaryCircleFromPosition();
    }


    private void pushIntermediaryCircleFromPosition() {
        double angle = position.center.angleTo(intermediaryCircle.center);
        intermediaryCircle.center.setBy(position.center);
        intermediaryCircle.center.relocateRadial(getJumpDistance(), angle);
    }


    /**
     * Picks the rock whose edge is nearest by subtracting the radius from the center distance; it
     * returns null for an empty list, which callers rule out first.
     */
    PmCircle findClosestPmCircle(PointYio from) {
        PmCircle closestCircle = null;
        float closestDistance = 0;
        for (int i = 0; i < nearbyPmCircles.size(); i++) {
            PmCircle pmCircle = nearbyPmCircles.get(i);
            float distance = pmCircle.circleYio.center.distanceTo(from);
            distance -= pmCircle.circleYio.radius;
            if (closestCircle == null || distance < closestDistance) {
                closestCircle = pmCircle;
                closestDistance = distance;
            }
        }
        return closestCircle;
    }


    private void updateNearbyCircles() {
        nearbyPmCircles.clear();
        looperNearbyCircles.apply(faunaManager.posMapRocks, intermediaryCircle.center);
    }


    /**
     * Kills a live creature whose position-map sector is the same as at the previous check, 600
     * ticks earlier, then records the current sector.
     */
    void checkToDieIfGotStuck() {
        if (!isAlive()) return;
        currentPmIndex.updateByPoint(faunaManager.posMapCreatures, position.center);
        if (currentPmIndex.equals(previousPmIndex)) {
            kill();
        }
        previousPmIndex.updateByPoint(faunaManager.posMapCreatures, position.center);
    }


    /**
     * Order matters: the life and respawn state is updated before movement, the view eases after
     * `position` moves, and `previousPosition` is saved after the view so the next heading spans
     * one tick.
     */
    void move() {
        optiWorker.move();

        repeatCheckStuck.move();

        lifeFactor.move();
        checkToRespawn();

        repeatUpdateIntermediaryCircle.move();

        moveTowardsIntermediaryCircle();

        movePulse();

        updateViewPosition();

        updatePreviousPosition();

        // Lets the creature position map re-sector this object from `position.center`, via
        // `updatePmPosition()`.
        faunaManager.posMapCreatures.onObjectChangedPosition(this);
    }


    /**
     * While dead, `respawnFactor` runs; once it reaches 1 the creature fades back in slowly at
     * speed 0.1.
     */
    private void checkToRespawn() {
        if (isAlive()) return;

        respawnFactor.move();
        if (respawnFactor.getValue() < 1) return;

        lifeFactor.appear(MovementType.approach, 0.1);
    }


    private void movePulse() {
        if (!isPulseEnabled()) return;

        pulseFactor.move();
        // Bounces the factor between 0 and 1: when it is full it starts shrinking, and when it is
        // empty it starts growing, each at speed 0.5.
        if (pulseFactor.getProgress() == 1 && !pulseFactor.isInDestroyState()) {
            pulseFactor.destroy(MovementType.simple, 0.5);
        }
        if (pulseFactor.getProgress() == 0 && !pulseFactor.isInAppearState()) {
            pulseFactor.appear(MovementType.simple, 0.5);
        }
    }


    public float getPulseValue() {
        if (!isPulseEnabled()) return 1;

        return 1 - pulseSize * pulseFactor.getValue();
    }


    public boolean isPulseEnabled() {
        switch (flock.type) {
            default:
                return false;
            case triangle:
            case medusa:
            case turtle:
                return true;
        }
    }


    private void updatePreviousPosition() {
        previousPosition.setBy(viewPosition.center);
    }


    private void updateViewPosition() {
        // Eases 20% of the remaining gap per tick, scaled by the refresh multiplier.
        float approach = 0.2f * RefreshRateDetector.getInstance().multiplier;

        viewPosition.center.x += (position.center.x - viewPosition.center.x) * approach;
        viewPosition.center.y += (position.center.y - viewPosition.center.y) * approach;

        updateViewAngle(approach);
    }


    private void updateViewAngle(float approach) {
        double targetAngle = getTargetAngle();

        switch (flock.type) {
            default:
                viewPosition.angle = targetAngle;
                break;
            case firefly:
            case plankton:
            case hedgehog:
                // Wandering types turn gradually. The current angle is first wrapped to within π
                // of the target so the easing takes the shorter way round.
                prepareViewPositionAngle(targetAngle);
                viewPosition.angle += 0.2f * approach * (targetAngle - viewPosition.angle);
                break;
        }
    }


    private double getTargetAngle() {
        switch (flock.type) {
            default:
                // Other types face the direction the drawn body moved since the last tick.
                return previousPosition.angleTo(viewPosition.center);
            case plankton:
            case hedgehog:
            case firefly:
                return position.angle;
        }
    }


    private void moveTowardsIntermediaryCircle() {
        double angle = position.center.angleTo(intermediaryCircle.center);
        position.center.relocateRadial(step, angle);
    }


    /**
     * Directed types face the first waypoint from the look-ahead circle; firefly, plankton and
     * hedgehog pick a random heading at each waypoint.
     */
    private void updateTargetAngle() {
        if (wayPoints.size() == 0) return;

        switch (flock.type) {
            default:
                PointYio targetPoint = wayPoints.get(0);
                position.angle = intermediaryCircle.center.angleTo(targetPoint);
                break;
            case firefly:
            case plankton:
            case hedgehog:
                position.angle = Yio.getRandomAngle();
                break;
        }
    }


    @Override
    protected void updatePmPosition() {
        pmPosition.setBy(position.center);
    }


    /**
     * Shifts by whole turns until the gap to the target is within [-π, π]. Example: angle 5.5 and
     * target 0.2 gives 5.5 - 2π ≈ -0.78.
     */
    private void prepareViewPositionAngle(double targetAngle) {
        while (viewPosition.angle > targetAngle + Math.PI) {
            viewPosition.angle -= 2 * Math.PI;
        }

        while (viewPosition.angle < targetAngle - Math.PI) {
            viewPosition.angle += 2 * Math.PI;
        }
    }


    @Override
    public String toString() {
        return "[" + flock.type + "]";
    }
}
