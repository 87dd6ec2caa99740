/*
 * Simulates the arena's non-living bodies (rocks, wands, thorns, magnets, antimagnets, mines,
 * black holes) that the manager takes from a pool, spawns and steps each frame. spawn sets the
 * type, radius and look, then onSpawned tunes friction, spin, neighbour search range or timers for
 * that type. move runs a fixed sequence: flow, speed, friction, spin, view smoothing, base move,
 * wall clamp, hitbox, object collisions, position map update, then the type's effect and possible
 * self-removal. nearbyObjects is refilled only inside collideWithObjects, and the effects that run
 * later in the same step read that list.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

public class ArInanimateObject extends AbstractPhysicalObject implements ReusableYio {

    /**
     * Bound for the random visualIndex of rocks; every other type gets a single variant.
     */
    public static final int ROCK_VISUAL_DIVERSITY = 4;
    ArInanimateObjectsManager manager;
    public AioType type;
    /**
     * Neighbours found through the position map, excluding this object; effects read it after
     * collisions refilled it, and on skipped steps it still holds the last list.
     */
    ArrayList<AbstractPhysicalObject> nearbyObjects;
    PmLooper<ArInanimateObject> loopUpdateNearbyObjects;
    /**
     * Flipped on every move, so wall and object collisions run only on alternate steps.
     */
    private boolean skipCollision;
    /**
     * Speed threshold (0.1% of UI width) above which a non-thorn object hurts what it hits.
     */
    float tenderSpeedValue;
    PointYio tempPoint;
    PointYio tempImpulse;
    public int visualIndex;
    FactorYio appearFactor;
    RepeatYio<ArInanimateObject> repeatFire;
    /**
     * Angular speed added to the view angle each step, scaled by the refresh multiplier and
     * decayed by rotFriction.
     */
    float rotation;
    float rotFriction;
    long spawnTime;
    ArDrone owner;
    /**
     * Internal time at which a mine explodes; set only for mines in onSpawned.
     */
    long detonationTime;
    /**
     * Pull radius of a black hole; also used to size its sector search.
     */
    private float reachDistance;


    public ArInanimateObject(ArInanimateObjectsManager manager) {
        super(manager.arenaUiElement);
        this.manager = manager;
        nearbyObjects = new ArrayList<>();
        skipCollision = false;
        tenderSpeedValue = Yio.uiFrame.width * 0.001f;
        tempPoint = new PointYio();
        tempImpulse = new PointYio();
        appearFactor = new FactorYio();

        initLoopers();
        initRepeats();
    }


    private void initRepeats() {
        // Advanced only from applyEffect for wands, so only wands ever call fire.
        repeatFire = new RepeatYio<ArInanimateObject>(this, 90) {
            @Override
            public void performAction() {
                parent.fire();
            }
        };
    }


    private void initLoopers() {
        // Starts with a sector offset of 1; onSpawned widens it per type. Non-physical entries and
        // this object itself are skipped.
        loopUpdateNearbyObjects = new PmLooper<ArInanimateObject>(this, 1) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                AbstractPmObjectYio pmObject;
                for (int i = 0; i < list.size(); i++) {
                    pmObject = list.get(i);
                    if (!(pmObject instanceof AbstractPhysicalObject)) continue;
                    if (pmObject == ArInanimateObject.this) continue;

                    ArInanimateObject.this.nearbyObjects.add((AbstractPhysicalObject) pmObject);
                }
            }
        };
    }


    @Override
    public boolean isAnimate() {
        return false;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    /**
     * Called by the pool when the object is recycled; fields not cleared here are reassigned by
     * spawn and onSpawned.
     */
    @Override
    public void reset() {
        type = null;
        owner = null;
        appearFactor.reset();
        onReset();
    }


    /**
     * skipCollision is cleared first so the initial wall clamp is not skipped by a value left over
     * from an earlier life in the pool.
     */
    public void spawn(AioType type, PointYio center) {
        this.type = type;
        position.center.setBy(center);
        skipCollision = false;
        collideWithWalls();

        position.radius = getRadius();
        viewPosition.setBy(position);
        viewPosition.angle = Yio.getRandomAngle();
        rotation = 0.1f * Yio.getRTSV();
        visualIndex = YioGdxGame.random.nextInt(getVisualDiversity());
        appearFactor.appear(MovementType.approach, 1);
        spawnTime = ArenaUiElement.internalTime;

        onSpawned();
    }


    /**
     * The default label shares the rock branch, so every type except wand gets 2% of UI width;
     * wands get 3%.
     */
    private float getRadius() {
        switch (type) {
            default:
            case rock:
                return Yio.uiFrame.width * 0.02f;
            case wand:
                return Yio.uiFrame.width * 0.03f;
        }
    }


    /**
     * rotFriction starts as the linear friction. Black hole example: with a UI width of 1000 the
     * reach is 300; if sectorSize were 100, the offset is (int)(3 + 1) = 4 sectors. Mines detonate
     * between 1000 and 1249 internal time units after spawning. Thorns spin at 0.1 to 0.2 in a
     * random direction and barely slow down.
     */
    private void onSpawned() {
        loopUpdateNearbyObjects.setOffset(1);
        rotFriction = friction;
        switch (type) {
            case wand:
                friction /= 3.1d;
                rotFriction = friction;
                break;
            case thorn:
                rotFriction /= 1000;
                rotation = 0.1f + YioGdxGame.random.nextFloat() * 0.1f;
                if (YioGdxGame.random.nextBoolean()) rotation *= -1;
                break;
            case magnet:
            case antimagnet:
                loopUpdateNearbyObjects.setOffset(2);
                rotFriction /= 3;
                break;
            case mine:
                detonationTime = ArenaUiElement.internalTime + 1000 + YioGdxGame.random.nextInt(250);
                break;
            case black_hole:
                reachDistance = Yio.uiFrame.width * 0.3f;
                float reachInSectors = reachDistance / arenaUiElement.sectorSize + 1;
                loopUpdateNearbyObjects.setOffset((int) reachInSectors);
                break;
        }
    }


    private int getVisualDiversity() {
        switch (type) {
            default:
                return 1;
            case rock:
                return ROCK_VISUAL_DIVERSITY;
        }
    }


    /**
     * Steps are ordered: the view is smoothed before super.move, walls clamp before the hitbox is
     * rebuilt, the position map is told about the final position after collisions, and effects
     * that may remove the object come last.
     */
    @Override
    void move() {
        appearFactor.move();

        applyGlobalFlow();
        applyCurrentSpeed();
        applyFriction();
        applyRotation();
        updateViewPosition();

        super.move();

        updateSkipCollision();
        collideWithWalls();

        updateHitbox();
        collideWithObjects();
        arenaUiElement.posMapArena.onObjectChangedPosition(this);

        applyEffect();
        checkToSelfRemove();
    }


    private void updateSkipCollision() {
        skipCollision = !skipCollision;
    }


    /**
     * Black holes live for 2000 internal time units, then leave the manager's list and the
     * position map with a black burst.
     */
    private void checkToSelfRemove() {
        if (type != AioType.black_hole) return;

        if (ArenaUiElement.internalTime - spawnTime < 2000) {
            return;
        }

        manager.remove(this);
        arenaUiElement.particlesManager.spawnMiniExplosion(position.center, ArPaType.stroke_black);
    }


    /**
     * A black hole never moves by its own speed; with canBePushed false it also stays put in
     * collisions.
     */
    @Override
    protected void applyCurrentSpeed() {
        if (type == AioType.black_hole) {
            return;
        }

        super.applyCurrentSpeed();
    }


    private void applyEffect() {
        switch (type) {
            default:
            case rock:
            case thorn:
                break;
            case wand:
                repeatFire.move();
                break;
            case magnet:
                applyMagnetEffect();
                break;
            case antimagnet:
                applyAntimagnetEffect();
                break;
            case mine:
                applyMineEffect();
                break;
            case black_hole:
                applyBlackHoleEffect();
                break;
        }
    }


    /**
     * Iterates backwards because crush removes entries from nearbyObjects. Other black holes are
     * ignored. Anything touching twice this radius is crushed; within reachDistance an object
     * moves 4% of the gap per step (100 units away becomes 96), loses 1% of radius per scaled step
     * while above 1.5% of UI width, and keeps 99% of its speed.
     */
    private void applyBlackHoleEffect() {
        if (nearbyObjects.size() == 0) return;

        float power = 0.04f;
        for (int i = nearbyObjects.size() - 1; i >= 0; i--) {
            AbstractPhysicalObject object = nearbyObjects.get(i);

            if (object instanceof ArInanimateObject) {
                ArInanimateObject another = (ArInanimateObject) object;

                if (another.type == AioType.black_hole) continue;
            }

            float distance = object.position.center.distanceTo(position.center);

            if (distance < position.radius * 2 + object.position.radius) {
                crush(object);
                continue;
            }

            if (distance > reachDistance) continue;

            object.position.center.x += power * (position.center.x - object.position.center.x);
            object.position.center.y += power * (position.center.y - object.position.center.y);

            if (object.position.radius > Yio.uiFrame.width * 0.015f) {
                object.position.radius *= 1 - 0.01f * RefreshRateDetector.getInstance().multiplier;
                object.viewPosition.radius = object.position.radius;
            }

            object.updateHitbox();

            object.currentSpeed.x *= 0.99f;
            object.currentSpeed.y *= 0.99f;
        }
    }


    /**
     * Removes the object from the arena, kills minions and drones (zeroing a drone's capsule hp),
     * sprays 15 blood drops with zero impulse for non-inanimate victims, then drops it from
     * nearbyObjects so the caller's loop stays consistent.
     */
    private void crush(AbstractPhysicalObject object) {
        arenaUiElement.delete(object);

        if (object instanceof ArMinion) {
            ArMinion minion = (ArMinion) object;
            minion.kill();
        }

        if (object instanceof ArDrone) {
            ArDrone drone = (ArDrone) object;
            drone.kill();
            if (drone.parentCapsule != null) {
                drone.parentCapsule.hp = 0;
            }
        }

        if (!(object instanceof ArInanimateObject)) {
            tempImpulse.reset();
            for (int i = 0; i < 15; i++) {
                arenaUiElement.bloodManager.spawn(object.position.center, tempImpulse, 9);
            }
        }

        arenaUiElement.particlesManager.spawnMiniExplosion(object.position.center, ArPaType.stroke_black);
        nearbyObjects.remove(object);
    }


    /**
     * Does nothing once the battle has ended. The negative speed gives recoil opposite to the
     * facing angle; the shot starts at 95% of the view radius along that angle, and each shot adds
     * spin.
     */
    private void fire() {
        if (arenaUiElement.battleEnded) return;

        float speedValue = -Yio.uiFrame.width * 0.005f;
        tempImpulse.reset();
        tempImpulse.relocateRadial(speedValue, viewPosition.angle);
        currentSpeed.add(tempImpulse);

        tempPoint.setBy(viewPosition.center);
        tempPoint.relocateRadial(viewPosition.radius * 0.95f, viewPosition.angle);
        arenaUiElement.magicManager.fireAsWandObject(this, tempPoint, viewPosition.angle);

        rotation += 0.1f * Yio.getRTSV();
    }


    /**
     * Once internal time reaches detonationTime the mine removes itself and triggers the explosion
     * at its center.
     */
    private void applyMineEffect() {
        if (ArenaUiElement.internalTime < detonationTime) return;

        manager.remove(this);
        arenaUiElement.explosionWorker.applyMineExplosion(position.center);
    }


    /**
     * Pushes neighbours within 17% of UI width away by 5% of the gap per step (100 units becomes
     * 105); other antimagnets are ignored. No contact check, so touching objects are pushed too.
     */
    private void applyAntimagnetEffect() {
        if (nearbyObjects.size() == 0) return;

        AbstractPhysicalObject object;
        for (int i = 0; i < nearbyObjects.size(); i++) {
            object = nearbyObjects.get(i);
            if (object instanceof ArInanimateObject) {
                ArInanimateObject andObject = (ArInanimateObject) object;
                if (andObject.type == AioType.antimagnet) continue;
            }

            float distance = object.position.center.distanceTo(position.center);
            if (distance > Yio.uiFrame.width * 0.17f) continue;

            float power = 0.05f;
            object.position.center.x -= power * (position.center.x - object.position.center.x);
            object.position.center.y -= power * (position.center.y - object.position.center.y);

            object.updateHitbox();

            object.currentSpeed.x *= 0.99f;
            object.currentSpeed.y *= 0.99f;
        }
    }


    /**
     * Pull strength drops as neighbours grow beyond 8: power = min(1, 8/count) * 0.05, so 16
     * neighbours give 0.025. Other magnets and objects already touching twice this radius are left
     * alone.
     */
    private void applyMagnetEffect() {
        if (nearbyObjects.size() == 0) return;

        int objectsCount = nearbyObjects.size();
        int importantValue = 8;
        float power = Math.min(1, (float) importantValue / objectsCount) * 0.05f;
        AbstractPhysicalObject object;
        for (int i = 0; i < nearbyObjects.size(); i++) {
            object = nearbyObjects.get(i);
            if (object instanceof ArInanimateObject) {
                ArInanimateObject andObject = (ArInanimateObject) object;
                if (andObject.type == AioType.magnet) continue;
            }

            float distance = object.position.center.distanceTo(position.center);
            if (distance < position.radius * 2 + object.position.radius) {
                continue;
            }

            object.position.center.x += power * (position.center.x - object.position.center.x);
            object.position.center.y += power * (position.center.y - object.position.center.y);

            object.updateHitbox();

            object.currentSpeed.x *= 0.99f;
            object.currentSpeed.y *= 0.99f;
        }
    }


    /**
     * Spin decays like speed, but through rotFriction, so thorns keep turning while wands slow as
     * they glide.
     */
    @Override
    protected void applyFriction() {
        super.applyFriction();

        rotation *= 1 - rotFriction * RefreshRateDetector.getInstance().multiplier;
    }


    private void applyRotation() {
        viewPosition.angle += RefreshRateDetector.getInstance().multiplier * rotation;
    }


    /**
     * The early exits happen before the neighbour refresh, so skipped steps keep the previous
     * list. Black holes gather neighbours for their effect but do not collide. Before the battle
     * starts, non-inanimate neighbours are handled gently. Processing stops at the first contact.
     */
    void collideWithObjects() {
        if (skipCollision) return;
        if (pipeFlag) return;

        updateNearbyObjects();
        if (nearbyObjects.size() == 0) return;

        if (type == AioType.black_hole) return;

        if (!arenaUiElement.battleStarted) {
            collideTenderly();
            return;
        }

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject object = nearbyObjects.get(i);
            if (collide(object)) return;
        }
    }


    /**
     * Inanimate neighbours still get a full collision; other neighbours get the one-sided version.
     * Stops at the first contact.
     */
    private void collideTenderly() {
        AbstractPhysicalObject object;
        boolean collide;
        for (int i = 0; i < nearbyObjects.size(); i++) {
            object = nearbyObjects.get(i);
            if (object instanceof ArInanimateObject) {
                collide = collide(object);
            } else {
                collide = collideTenderly(object);
            }

            if (collide) break;
        }
    }


    /**
     * Only this object moves, by the whole overlap, and the normal part of its own velocity is
     * reversed; the other object is not moved, slowed or hurt.
     */
    private boolean collideTenderly(AbstractPhysicalObject object) {
        float distance = object.hitbox.center.distanceTo(hitbox.center);
        if (distance >= object.hitbox.radius + hitbox.radius) return false;

        double angle = hitbox.center.angleTo(object.hitbox.center);

        double delta = object.hitbox.radius + hitbox.radius - distance;

        position.center.relocateRadial(delta, angle + Math.PI);
        updateHitbox();

        currentSpeed.rotate(-angle);
        currentSpeed.x *= -1;
        currentSpeed.rotate(angle);

        return true;
    }


    /**
     * Each side is moved half the overlap only if it can be pushed, so against a black hole half
     * the overlap remains this step. Velocities are rotated so x lies along the contact line, the
     * normal components are swapped through the mass ratio, then rotated back. Example: rock (mass
     * 4) at normal speed 2 against a wand (mass 1) at 1: ratio 4, impact 4*(2+1) = 12, rock leaves
     * at 1/4 = 0.25 and wand at 4*2 = 8.
     */
    private boolean collide(AbstractPhysicalObject object) {
        float distance = object.hitbox.center.distanceTo(hitbox.center);
        if (distance >= object.hitbox.radius + hitbox.radius) return false;

        double angle = hitbox.center.angleTo(object.hitbox.center);

        // position
        double delta = object.hitbox.radius + hitbox.radius - distance;
        if (canBePushed()) {
            position.center.relocateRadial(delta / 2, angle + Math.PI);
            updateHitbox();
        }

        if (object.canBePushed()) {
            object.position.center.relocateRadial(delta / 2, angle);
            object.updateHitbox();
        }

        // bounce speed
        currentSpeed.rotate(-angle);
        object.currentSpeed.rotate(-angle);

        // Impact power is taken before the swap, from the incoming normal speeds.
        float massRatio = (float) (getRelativeMass() / object.getRelativeMass());
        float impactPower = massRatio * (Math.abs(currentSpeed.x) + Math.abs(object.currentSpeed.x));
        impactPower *= getImpactPowerMultiplier();
        float x = currentSpeed.x;
        currentSpeed.x = object.currentSpeed.x / massRatio;
        object.currentSpeed.x = massRatio * x;

        currentSpeed.rotate(angle);
        object.currentSpeed.rotate(angle);

        if (shouldHurtOnCollision()) {
            object.checkToLoseHpFromCollision(impactPower, this);
        }

        onCollided(object);

        return true;
    }


    /**
     * A black hole is stopped dead by any contact. A thorn hitting a non-inanimate object spawns
     * blood at its own edge facing the victim, drifting back toward the thorn.
     */
    private void onCollided(AbstractPhysicalObject another) {
        switch (type) {
            default:
                break;
            case black_hole:
                currentSpeed.reset();
                break;
            case thorn:
                if (another instanceof ArInanimateObject) break;
                double angle = viewPosition.center.angleTo(another.viewPosition.center);
                tempPoint.setBy(viewPosition.center);
                tempPoint.relocateRadial(viewPosition.radius, angle);
                tempImpulse.reset();
                tempImpulse.relocateRadial(Yio.uiFrame.width * 0.002f, angle + Math.PI);
                arenaUiElement.bloodManager.spawn(tempPoint, tempImpulse);
                break;
        }

    }


    /**
     * Thorns always hurt; other types only when their speed magnitude exceeds tenderSpeedValue.
     */
    private boolean shouldHurtOnCollision() {
        switch (type) {
            default:
                return currentSpeed.fastDistanceTo(manager.zeroPoint) > tenderSpeedValue;
            case thorn:
                return true;
        }
    }


    /**
     * Thorns multiply impact power tenfold; all other types use 1.
     */
    private float getImpactPowerMultiplier() {
        switch (type) {
            default:
                return 1;
            case thorn:
                return 10;
        }
    }


    /**
     * Must clear first because the looper only appends.
     */
    private void updateNearbyObjects() {
        nearbyObjects.clear();
        loopUpdateNearbyObjects.apply(arenaUiElement.posMapArena, position.center);
    }


    /**
     * Fades in with appearFactor, which spawn starts from zero.
     */
    public double getAlpha() {
        return super.getAlpha() * appearFactor.getValue();
    }


    @Override
    float getHitboxRelativeSize() {
        return 0.92f;
    }


    @Override
    float getRelativeGlowRadius() {
        return 1.5f;
    }


    /**
     * Each edge clamps the circle back inside and keeps half the speed, with the sign forced
     * inward, so an object already heading back in is only slowed. Skipped on alternate steps like
     * object collisions.
     */
    @Override
    void collideWithWalls() {
        if (skipCollision) return;

        RectangleYio bounds = arenaUiElement.getBounds();

        if (position.center.x - position.radius < bounds.x) {
            position.center.x = bounds.x + position.radius;
            currentSpeed.x = 0.5f * Math.abs(currentSpeed.x);
            onWallCollision();
        }
        if (position.center.x + position.radius > bounds.x + bounds.width) {
            position.center.x = bounds.x + bounds.width - position.radius;
            currentSpeed.x = -0.5f * Math.abs(currentSpeed.x);
            onWallCollision();
        }
        if (position.center.y - position.radius < bounds.y) {
            position.center.y = bounds.y + position.radius;
            currentSpeed.y = 0.5f * Math.abs(currentSpeed.y);
            onWallCollision();
        }
        if (position.center.y + position.radius > bounds.y + bounds.height) {
            position.center.y = bounds.y + bounds.height - position.radius;
            currentSpeed.y = -0.5f * Math.abs(currentSpeed.y);
            onWallCollision();
        }
    }


    private void onWallCollision() {

    }


    /**
     * The view moves 98% of the way to the physical position each step, so it lags slightly.
     */
    private void updateViewPosition() {
        viewPosition.center.x += 0.98f * (position.center.x - viewPosition.center.x);
        viewPosition.center.y += 0.98f * (position.center.y - viewPosition.center.y);
    }


    /**
     * The arena's global flow is added to every object's speed each step before speed is applied.
     */
    private void applyGlobalFlow() {
        currentSpeed.add(arenaUiElement.globalFlow);
    }


    @Override
    public boolean canBePushed() {
        return type != AioType.black_hole;
    }


    /**
     * Rocks weigh 4; every other type weighs 1.
     */
    @Override
    double getRelativeMass() {
        switch (type) {
            default:
                return 1;
            case rock:
                return 4;
        }
    }


    public void setOwner(ArDrone drone) {
        owner = drone;
    }


    @Override
    public String toString() {
        return "[" + getClass().getSimpleName() + ": " + type + "]";
    }
}
