/*
 * Models one circular area effect that a drone places in the arena, and that is reused from a
 * pool. spawn sets its type, circle, owner and lifetime. After that, move is called once per
 * frame: it eases the appear and life factors, runs the periodic tasks, pushes continuous effects
 * onto the objects it holds, and refreshes the drawn circle, perimeter dots and icon. One periodic
 * task rebuilds affectedObjects from the sector grid, another applies discrete and whole-field
 * effects, and a third calls kill once the lifetime is used up. The pool may drop the field once
 * isReadyToBeRemoved reports that the fade-out has finished.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

/**
 * Pooled area effect: reset clears the per-use data, and spawn must run before move is called.
 */
public class ArField implements ReusableYio {

    /**
     * Logical circle used for every distance test and effect; its center glides toward
     * targetPosition.
     */
    public CircleYio position;
    public PointYio targetPosition;
    /**
     * Drawn circle: same center as position, with a radius scaled slightly by appearFactor.
     */
    public CircleYio viewPosition;
    public CircleYio iconPosition;
    public FactorYio appearFactor;
    public ArFieldType type;
    public ArDrone owner;
    /**
     * Objects inside the field as of the last updateAffectedObjects run; emptied by kill and on
     * every rebuild.
     */
    ArrayList<AbstractPhysicalObject> affectedObjects;
    ArFieldsManager fieldsManager;
    PointYio tempPoint;
    PmSectorIndex pmSectorIndex;
    /**
     * Grows from 0 to 1 over the lifetime given to spawn; checkToDie kills the field once it
     * reaches 1.
     */
    FactorYio lifeFactor;
    /**
     * Small circles drawn around the edge; each keeps a fixed angle, and updatePerimeter places it
     * on the view circle.
     */
    public ArrayList<CircleYio> perimeter;
    /**
     * Phase of the icon's sine pulse, advanced every frame by updateIconPosition.
     */
    float sinX;
    RepeatYio<ArField> repeatUpdateAffected, repeatApply, repeatCheckToDie, repeatSpawnWands;
    ObjectPoolYio<CircleYio> poolPerimeter;
    private PointYio tempImpulse;
    ArrayList<ArDrone> tempDroneList;


    public ArField(ArFieldsManager fieldsManager) {
        this.fieldsManager = fieldsManager;
        position = new CircleYio();
        tempPoint = new PointYio();
        affectedObjects = new ArrayList<>();
        iconPosition = new CircleYio();
        appearFactor = new FactorYio();
        viewPosition = new CircleYio();
        pmSectorIndex = new PmSectorIndex();
        sinX = 0;
        targetPosition = new PointYio();
        lifeFactor = new FactorYio();
        perimeter = new ArrayList<>();
        tempImpulse = new PointYio();
        tempDroneList = new ArrayList<>();
        initPools();
        initRepeats();
    }


    /**
     * The pool fills the public perimeter list, so the CircleYio objects in it are recycled
     * between spawns.
     */
    private void initPools() {
        poolPerimeter = new ObjectPoolYio<CircleYio>(perimeter) {
            @Override
            public CircleYio createObject() {
                return new CircleYio();
            }
        };
    }


    /**
     * Spaces the dots about 20 border thicknesses apart along the circumference. Example: radius
     * 200 and border 2 give 2π·200/40 ≈ 31.4, truncated to 31 dots, about 0.203 rad apart. A
     * radius below 20·border/2π gives 0 dots and leaves the list empty.
     */
    private void initPerimeter() {
        // Hands the previous spawn's dots back to the pool before new ones are laid out.
        poolPerimeter.clearExternalList();
        int points = (int) ((float) (6.283185307179586 * position.radius) / (20 * GraphicsYio.borderThickness));
        double angle = 0, delta = 6.283185307179586 / (double) points;
        CircleYio circle;
        for (int i = 0; i < points; i++) {
            circle = poolPerimeter.getFreshObject();
            circle.angle = angle;
            circle.radius = 1.7f * GraphicsYio.borderThickness;
            angle += delta;
        }
    }


    /**
     * Sets up four periodic tasks driven by move (the wand task is driven from applyUnitedEffect
     * instead), with periods 30 for effects, 15 for the affected-list rebuild and 5 each for the
     * death check and wand spawning.
     */
    private void initRepeats() {
        repeatApply = new RepeatYio<ArField>(this, 30) {
            @Override
            public void performAction() {
                parent.applyDiscreteEffect();
            }
        };

        repeatUpdateAffected = new RepeatYio<ArField>(this, 15) {
            @Override
            public void performAction() {
                parent.updateAffectedObjects();
            }
        };

        repeatCheckToDie = new RepeatYio<ArField>(this, 5) {
            @Override
            public void performAction() {
                parent.checkToDie();
            }
        };

        repeatSpawnWands = new RepeatYio<ArField>(this, 5) {
            @Override
            public void performAction() {
                parent.doSpawnWands();
            }
        };
        // Only the wand task is marked to ignore the refresh rate; the other three are left at
        // their default setting.
        repeatSpawnWands.setIgnoreRefreshRate(true);
    }


    @Override
    public void reset() {
        position.reset();
        type = null;
        iconPosition.reset();
        appearFactor.reset();
        viewPosition.reset();
        owner = null;
    }


    /**
     * Copies the given circle instead of keeping it, so the caller may reuse its own object. The
     * view radius starts at 0 and the life factor restarts, so a recycled field begins fresh.
     */
    void spawn(ArFieldType type, CircleYio position, ArDrone owner, long lifeDuration) {
        this.type = type;
        this.position.setBy(position);
        this.owner = owner;
        initPerimeter();
        appearFactor.appear(MovementType.approach, 1);
        viewPosition.setBy(position);
        viewPosition.radius = 0;
        targetPosition.setBy(position.center);
        lifeFactor.reset();
        // The duration is turned into a factor speed, so lifeFactor reaches 1 after lifeDuration
        // milliseconds and checkToDie can fire.
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(lifeDuration));
    }


    /**
     * Fade from appearing or dying, multiplied by the arena element's optiFactor.
     */
    public float getAlpha() {
        return appearFactor.getValue() * getArenaUiElement().optiFactor.getValue();
    }


    /**
     * The affected list is refreshed before the effects that read it run. Position is moved before
     * the view, perimeter and icon, which are all derived from it.
     */
    void move() {
        appearFactor.move();

        repeatUpdateAffected.move();
        repeatApply.move();
        applyContinuousEffect();

        lifeFactor.move();
        repeatCheckToDie.move();

        moveTowardsTarget();
        updateViewPosition();
        updatePerimeter();
        updateIconPosition();
    }


    /**
     * Dots are repositioned only while appearFactor is in its appear or destroy state.
     */
    private void updatePerimeter() {
        if (!appearFactor.isInAppearState() && !appearFactor.isInDestroyState()) return;
        CircleYio circleYio;
        for (int i = 0; i < perimeter.size(); i++) {
            circleYio = perimeter.get(i);
            circleYio.center.setBy(viewPosition.center);
            circleYio.center.relocateRadial(viewPosition.radius, circleYio.angle);
        }
    }


    /**
     * Runs every frame for the held objects, unlike the periodic discrete effects; nothing is
     * applied once the field is dying.
     */
    private void applyContinuousEffect() {
        if (affectedObjects.size() == 0) return;
        if (appearFactor.isInDestroyState()) return;
        for (int i = 0; i < affectedObjects.size(); i++) {
            applyContinuousEffect(affectedObjects.get(i));
        }
    }


    /**
     * Continuous types are heal, magnet, anti_magnet, lock (a weaker magnet pull), rotate and
     * self_rotate; every other type does nothing here.
     */
    private void applyContinuousEffect(AbstractPhysicalObject o) {
        switch (type) {
            default:
                break;
            case heal:
                applyHeal(o);
                break;
            case magnet:
                applyMagnet(o, 0.02f);
                break;
            case anti_magnet:
                applyAntiMagnet(o);
                break;
            case lock:
                applyMagnet(o, 0.007f);
                break;
            case rotate:
                applyRotate(o);
                break;
            case self_rotate:
                applySelfRotate(o);
                break;
        }
    }


    /**
     * Turns the object's velocity vector by 0.2 rad per frame at multiplier 1. For a drone it also
     * resets the weapon focus while that focus is appearing.
     */
    private void applySelfRotate(AbstractPhysicalObject o) {
        o.currentSpeed.rotate(RefreshRateDetector.getInstance().multiplier * 0.2f);
        if (o instanceof ArDrone) {
            FactorYio focusFactor = ((ArDrone) o).weaponComponent.focusFactor;
            if (focusFactor.isInAppearState()) {
                focusFactor.reset();
            }
        }
    }


    /**
     * Orbits the object around the field center at a fixed distance, reducing its angle by 0.04
     * rad per frame at multiplier 1, then lets wall collision push it back inside.
     */
    private void applyRotate(AbstractPhysicalObject o) {
        double angle = position.center.angleTo(o.position.center);
        float distance = position.center.distanceTo(o.position.center);
        o.position.center.setBy(position.center);
        o.position.center.relocateRadial(distance, angle - RefreshRateDetector.getInstance().multiplier * 0.04f);
        o.collideWithWalls();
    }


    /**
     * Replaces the object's velocity with an outward push of 0.05·maxSpeed per frame at multiplier
     * 1. Objects outside the radius are skipped, which matters when the list holds every object on
     * the map.
     */
    private void applyAntiMagnet(AbstractPhysicalObject o) {
        tempPoint.reset();
        float distance = o.position.center.distanceTo(position.center);
        if (distance > position.radius) return;
        double angle = position.center.angleTo(o.position.center);
        float m = getArenaUiElement().dronesManager.maxSpeed;
        tempPoint.relocateRadial(m * 0.05f * RefreshRateDetector.getInstance().multiplier, angle);
        o.currentSpeed.reset();
        o.currentSpeed.add(tempPoint);
    }


    /**
     * Adds a pull toward the center that grows with distance. Example: strMod 0.02 at the edge
     * (ratio 1) adds 0.02·maxSpeed, and at half the radius it adds 0.01·maxSpeed. Lock uses 0.007,
     * which holds objects more gently.
     */
    private void applyMagnet(AbstractPhysicalObject o, float strMod) {
        tempPoint.reset();
        double angle = o.position.center.angleTo(position.center);
        float distanceRatio = o.position.center.distanceTo(position.center) / position.radius;
        float m = strMod * distanceRatio * RefreshRateDetector.getInstance().multiplier;
        tempPoint.relocateRadial(m * getArenaUiElement().dronesManager.maxSpeed, angle);
        o.currentSpeed.add(tempPoint);
    }


    /**
     * Returns at once if the field is already fading, so kill is not restarted on every check.
     */
    void checkToDie() {
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;
        kill();
    }


    /**
     * Closes 2% of the remaining gap per frame at multiplier 1, so the motion eases out. It stops
     * once within one border thickness of the target.
     */
    private void moveTowardsTarget() {
        if (position.center.fastDistanceTo(targetPosition) < GraphicsYio.borderThickness) return;
        float m = RefreshRateDetector.getInstance().multiplier * 0.02f;
        position.center.x += m * (targetPosition.x - position.center.x);
        position.center.y += m * (targetPosition.y - position.center.y);
    }


    private void updateIconPosition() {
        iconPosition.center.setBy(viewPosition.center);
        sinX += RefreshRateDetector.getInstance().multiplier * 0.05f;
        // Icon radius is 0.07 of the UI width, pulsing between 0.0672 and 0.0728 of the width, and
        // is scaled by the appear factor so it grows and shrinks with the field.
        iconPosition.radius = 0.07f * (1f + 0.04f * (float) Math.sin(sinX)) * appearFactor.getValue() * Yio.uiFrame.width;
    }


    private void updateViewPosition() {
        viewPosition.center.setBy(position.center);
        // At appearFactor 0 the view is 0.9 of the real radius, at 0.5 it is 0.95, and at 1 it is
        // full size.
        viewPosition.radius = position.radius * (1f - 0.1f * (1f - appearFactor.getValue()));
    }


    /**
     * Clearing the list stops effects at once. The next rebuild also leaves it empty, because
     * updateAffectedObjects returns early in the destroy state.
     */
    void kill() {
        appearFactor.destroy(MovementType.lighty, 4);
        affectedObjects.clear();
    }


    /**
     * The whole-field effect runs even when no objects are held, since effects such as spawning do
     * not need targets. Per-object effects follow only while the field is alive.
     */
    void applyDiscreteEffect() {
        applyUnitedEffect();
        if (affectedObjects.size() == 0) return;
        if (appearFactor.isInDestroyState()) return;
        for (AbstractPhysicalObject abstractPhysicalObject : affectedObjects) {
            applyDiscreteEffect(abstractPhysicalObject);
        }
    }


    /**
     * Effects that act on the field as a whole, once per period rather than once per object.
     */
    private void applyUnitedEffect() {
        switch (type) {
            default:
                break;
            case revive_corpses:
                doReviveMinionCorpses();
                break;
            case spawn_rocks:
                doSpawnSomeRocks();
                break;
            case spawn_minion_corpses:
                doSpawnMinionCorpses();
                break;
            case link:
                doLinkAffectedObjects();
                break;
            case spawn_illusions:
                doSpawnIllusions();
                break;
            case tunnel:
                doPassThroughTunnel();
                break;
            case thorns:
                doSpawnThorns();
                break;
            case wands:
                // Wands advance their own repeat here, so a wand spawns only every fifth effect
                // tick.
                repeatSpawnWands.move();
                break;
            case spawn_magnets:
                doSpawnMagnets();
                break;
            case mines:
                doSpawnMines();
                break;
            case turn_corpses_into_thorns:
                doTurnCorpsesIntoThorns();
                break;
        }
    }


    /**
     * Iterates from the end so that removing the current corpse from the list would not skip the
     * next one. A corpse must be inside both the field and the arena bounds.
     */
    private void doTurnCorpsesIntoThorns() {
        ArrayList<ArCorpse> corpses = getArenaUiElement().corpsesManager.corpses;
        ArCorpse corpse;
        for (int i = corpses.size() - 1; i >= 0; i--) {
            corpse = corpses.get(i);
            if (corpse.position.center.distanceTo(position.center) > position.radius) continue;
            if (!getArenaUiElement().getPosition().isPointInside(corpse.position.center)) continue;
            getArenaUiElement().corpsesManager.turnIntoThorn(corpse);
            indicate(corpse.position.center);
        }
    }


    /**
     * Drops one mine at a random point inside the circle with a small random drift of 0.002 of the
     * UI width.
     */
    private void doSpawnMines() {
        tempPoint.setBy(position.center);
        tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, Yio.getRandomAngle());
        tempImpulse.reset();
        tempImpulse.relocateRadial(0.002f * Yio.uiFrame.width, Yio.getRandomAngle());
        getArenaUiElement().inanimateObjectsManager.spawn(AioType.mine, tempPoint, tempImpulse);
    }


    private void doSpawnMagnets() {
        // Skips the spawn when two or more magnet or antimagnet objects are already held, so at
        // most one more is added while fewer than two are present.
        if (countAffectedObjects(AioType.magnet) + countAffectedObjects(AioType.antimagnet) > 1) return;
        tempPoint.setBy(position.center);
        tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, Yio.getRandomAngle());
        tempImpulse.reset();
        tempImpulse.relocateRadial(0.012f * Yio.uiFrame.width, Yio.getRandomAngle());
        AioType t = AioType.magnet;
        // Even odds between attracting and repelling.
        if (YioGdxGame.random.nextDouble() < 0.5) {
            t = AioType.antimagnet;
        }
        getArenaUiElement().inanimateObjectsManager.spawn(t, tempPoint, tempImpulse);
    }


    private int countAffectedObjects(AioType type) {
        int counter = 0;
        AbstractPhysicalObject apo;
        for (int i = 0; i < affectedObjects.size(); i++) {
            apo = affectedObjects.get(i);
            if (!(apo instanceof ArInanimateObject)) continue;
            if (((ArInanimateObject) apo).type == type) counter++;
        }
        return counter;
    }


    /**
     * Needs an owning drone chosen by the drones manager for the owner's team. With none, nothing
     * spawns; if the spawn returns null, the wand gets no owner.
     */
    private void doSpawnWands() {
        ArDrone droneForWand = getDroneForWand();
        if (droneForWand == null) return;
        tempPoint.setBy(position.center);
        tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, Yio.getRandomAngle());
        tempImpulse.reset();
        tempImpulse.relocateRadial(0.012f * Yio.uiFrame.width, Yio.getRandomAngle());
        ArInanimateObject wand = getArenaUiElement().inanimateObjectsManager.spawn(AioType.wand, tempPoint, tempImpulse);
        if (wand == null) return;
        wand.setOwner(droneForWand);
    }


    private ArDrone getDroneForWand() {
        return getArenaUiElement().dronesManager.getDroneForWand(owner.team);
    }


    private void doSpawnThorns() {
        tempPoint.setBy(position.center);
        tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, Yio.getRandomAngle());
        tempImpulse.reset();
        tempImpulse.relocateRadial(0.012f * Yio.uiFrame.width, Yio.getRandomAngle());
        getArenaUiElement().inanimateObjectsManager.spawn(AioType.thorn, tempPoint, tempImpulse);
    }


    /**
     * Up to three times, takes the friendly minion farthest from the center vertically and, unless
     * it is already within three radii, teleports it to the center with a short defense passive. A
     * teleported minion then has zero vertical gap, so the next search picks a different one. The
     * loop stops at the first minion that is already close.
     */
    private void doPassThroughTunnel() {
        ArMinion minion;
        for (int i = 0; i < 3; i++) {
            minion = findBestMinionForTunnel();
            if (minion == null) break;
            if (minion.position.center.distanceTo(position.center) < 3 * position.radius) break;
            getArenaUiElement().particlesManager.spawnMiniExplosion(minion.position.center, ArPaType.stroke_white);
            minion.position.center.setBy(position.center);
            minion.addPassive(PassiveType.increase_defense, 300);
        }
    }


    /**
     * Ranks by vertical distance only. Strict comparison keeps the first minion found on a tie,
     * and null is returned when the team has no minions.
     */
    private ArMinion findBestMinionForTunnel() {
        ArrayList<AbstractPhysicalObject> list = getArenaUiElement().teamsManager.getList(owner.team);
        ArMinion bestMinion = null;
        float bestDiff = 0;
        float diff;
        AbstractPhysicalObject object;
        for (int i = 0; i < list.size(); i++) {
            object = list.get(i);
            if (!(object instanceof ArMinion)) continue;
            diff = Math.abs(position.center.y - object.position.center.y);
            if (bestMinion == null || diff > bestDiff) {
                bestMinion = (ArMinion) object;
                bestDiff = diff;
            }
        }
        return bestMinion;
    }


    /**
     * Spawns nine minions for the owner at random points in the circle, passing false as the last
     * argument to spawn, unlike the corpse spawner.
     */
    private void doSpawnIllusions() {
        for (int i = 0; i < 9; i++) {
            tempPoint.setBy(position.center);
            double angle = Yio.getRandomAngle();
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, angle);
            getArenaUiElement().minionsManager.spawn(owner, tempPoint, owner.team, false);
        }
    }


    /**
     * Tries five random pairs, drawn with replacement. Pairs of the same object are skipped, so a
     * field holding a single object links nothing.
     */
    private void doLinkAffectedObjects() {
        if (affectedObjects.size() == 0) return;
        AbstractPhysicalObject o1, o2;
        for (int i = 0; i < 5; i++) {
            o1 = affectedObjects.get(YioGdxGame.random.nextInt(affectedObjects.size()));
            o2 = affectedObjects.get(YioGdxGame.random.nextInt(affectedObjects.size()));
            if (o1 == o2) continue;
            getArenaUiElement().rubberBandsManager.link(o1, o2, 1);
            indicate(o1);
            indicate(o2);
        }
    }


    /**
     * Each of the three minions is killed right after it spawns, leaving only its corpse. A null
     * spawn is skipped without an explosion.
     */
    private void doSpawnMinionCorpses() {
        ArMinion minion;
        for (int i = 0; i < 3; i++) {
            tempPoint.setBy(position.center);
            double angle = Yio.getRandomAngle();
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, angle);
            minion = getArenaUiElement().minionsManager.spawn(owner, tempPoint, owner.team);
            if (minion != null) {
                minion.kill();
                getArenaUiElement().particlesManager.spawnMiniExplosion(tempPoint, ArPaType.stroke_black);
            }
        }
    }


    private void doSpawnSomeRocks() {
        for (int i = 0; i < 6; i++) {
            tempPoint.setBy(position.center);
            double angle = Yio.getRandomAngle();
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * position.radius, angle);
            tempImpulse.reset();
            // The negative length aims the impulse back along the spawn angle, so each of the six
            // rocks drifts toward the center.
            tempImpulse.relocateRadial(-0.003f * Yio.uiFrame.width, angle);
            getArenaUiElement().inanimateObjectsManager.spawn(AioType.rock, tempPoint, tempImpulse);
            getArenaUiElement().particlesManager.spawnMiniExplosion(tempPoint, ArPaType.stroke_black);
        }
    }


    /**
     * Revives at most nine corpses per period, taken in list order, limited to those inside both
     * the field and the arena bounds.
     */
    private void doReviveMinionCorpses() {
        ArrayList<ArCorpse> corpses = getArenaUiElement().corpsesManager.corpses;
        ArCorpse corpse;
        int remainingToRevive = 9;
        for (int i = 0; i < corpses.size(); i++) {
            if (remainingToRevive == 0) break;
            corpse = corpses.get(i);
            if (corpse.position.center.distanceTo(position.center) > position.radius) continue;
            if (!getArenaUiElement().getPosition().isPointInside(corpse.position.center)) continue;
            getArenaUiElement().corpsesManager.revive(corpse, owner.team);
            indicate(corpse.position.center);
            remainingToRevive--;
        }
    }


    /**
     * Per-object effects. Types handled elsewhere fall through to a no-op, and an unlisted type
     * only prints a message. onFieldEffectApplied is called for every type, including the no-op
     * ones.
     */
    void applyDiscreteEffect(AbstractPhysicalObject o) {
        switch (type) {
            default:
                System.out.println("ArField.applyDiscreteEffect: " + type);
                break;
            case heal:
            case magnet:
            case anti_magnet:
            case rotate:
            case self_rotate:
            case spawn_rocks:
            case spawn_minion_corpses:
            case link:
            case spawn_illusions:
            case tunnel:
            case thorns:
            case wands:
            case spawn_magnets:
            case mines:
            case turn_corpses_into_thorns:
                break;
            case decrease_damage:
                addPassive(o, PassiveType.decrease_damage);
                break;
            case increase_damage:
                addPassive(o, PassiveType.increase_damage);
                break;
            case vampirism:
                addPassive(o, PassiveType.vampirism);
                break;
            case revive_rocks:
                doReviveRock(o);
                break;
            case confusion:
                addPassive(o, PassiveType.confusion);
                break;
            case make_friendly:
                doMakeFriendly(o);
                break;
            case clear_passives:
                doClearPassives(o);
                break;
            case hypnosis:
                addPassive(o, PassiveType.hypnosis);
                break;
            case toxic:
                addPassive(o, PassiveType.toxic);
                break;
            case copy:
                doCopyWithChance(o);
                break;
            case increase_defense:
                addPassive(o, PassiveType.increase_defense);
                break;
            // Rest gives both invisibility and healing, each for the owner's passive duration.
            case rest:
                addPassive(o, PassiveType.invisible);
                addPassive(o, PassiveType.heal);
                break;
            case turn_rocks_into_mines:
                doTurnRockIntoMine(o);
                break;
            case enlarge_minions:
                doEnlargeMinion(o);
                break;
            case speed_up:
                // Only minions are sped up; the break skips onFieldEffectApplied neither way,
                // since it is outside the switch.
                if (!(o instanceof ArMinion)) break;
                addPassive(o, PassiveType.bull);
                doSpeedUp(o);
                break;
            case lock:
                doLock(o);
                break;
            case revive_corpses:
                doReviveCorpse(o);
                break;
            case add_invisibility:
                doAddInvisibility(o);
                break;
            case damage:
                doDamage(o);
                break;
            case fragility:
                addPassive(o, PassiveType.fragility);
                break;
        }
        o.onFieldEffectApplied(type);
    }


    /**
     * Multiplies the speed by 6 at multiplier 1, only while it does not exceed the drones'
     * maxSpeed, so one call can push a slow object well above that cap.
     */
    private void doSpeedUp(AbstractPhysicalObject o) {
        if (o.currentSpeed.getDistance() > getArenaUiElement().dronesManager.maxSpeed) return;
        o.currentSpeed.multiply(1 + 5 * RefreshRateDetector.getInstance().multiplier);
    }


    /**
     * Grows a minion by 0.003 of the UI width per call until it reaches 0.028 of the width. The
     * last step can overshoot that size by less than one step.
     */
    private void doEnlargeMinion(AbstractPhysicalObject o) {
        if (!(o instanceof ArMinion)) return;
        float maxRadius = 0.028f * Yio.uiFrame.width;
        if (o.position.radius >= maxRadius) return;
        o.position.radius += 0.003f * Yio.uiFrame.width * RefreshRateDetector.getInstance().multiplier;
        o.viewPosition.radius = o.position.radius;
    }


    private void doTurnRockIntoMine(AbstractPhysicalObject o) {
        if (!(o instanceof ArInanimateObject)) return;
        ArInanimateObject rock = (ArInanimateObject) o;
        if (rock.type != AioType.rock) return;
        // The mine takes the rock's center and velocity after the rock is handed to remove.
        getArenaUiElement().inanimateObjectsManager.remove(rock);
        getArenaUiElement().inanimateObjectsManager.spawn(AioType.mine, rock.position.center, rock.currentSpeed);
    }


    /**
     * Copying stops once more than 20 objects are held, which limits runaway duplication. Each
     * copy appears half a radius away from the source in a random direction.
     */
    private void doCopyWithChance(AbstractPhysicalObject o) {
        if (affectedObjects.size() > 20) return;
        tempPoint.setBy(o.position.center);
        tempPoint.relocateRadial(o.position.radius / 2, Yio.getRandomAngle());

        if (o instanceof ArInanimateObject) {
            // Inanimate objects and drones are copied with 50% chance, and minions with 30%.
            if (YioGdxGame.random.nextFloat() > 0.5f) return;
            getArenaUiElement().inanimateObjectsManager.spawn(((ArInanimateObject) o).type, tempPoint, o.currentSpeed);
            getArenaUiElement().particlesManager.spawnMiniExplosion(o.position.center, ArPaType.stroke_white);
            indicate(o);
        }

        if (o instanceof ArDrone) {
            if (YioGdxGame.random.nextFloat() > 0.5f) return;
            ArDrone drone = (ArDrone) o;
            if (drone.blackMark) return;
            // Drones with blackMark, and drones whose variation is itself field_copy, are never
            // copied.
            if (drone.variation.type == VariationType.field_copy) return;
            getArenaUiElement().dronesManager.spawnDroneDuringCombat(tempPoint, drone.team, drone.variation, o.viewPosition.angle);
            getArenaUiElement().particlesManager.spawnMiniExplosion(o.position.center, ArPaType.stroke_white);
            indicate(o);
        }

        if (o instanceof ArMinion) {
            if (YioGdxGame.random.nextFloat() > 0.3f) return;
            getArenaUiElement().minionsManager.spawn(((ArMinion) o).drone, tempPoint, ((ArMinion) o).team, false);
            getArenaUiElement().particlesManager.spawnMiniExplosion(o.position.center, ArPaType.stroke_white);
            indicate(o);
        }
    }


    /**
     * Fixed two-second invisibility, paralysis and defense, independent of the owner's passive
     * duration.
     */
    private void doLock(AbstractPhysicalObject o) {
        o.addPassive(PassiveType.invisible, 2000);
        o.addPassive(PassiveType.paralysis, 2000);
        o.addPassive(PassiveType.increase_defense, 2000);
        indicate(o);
    }


    private void doClearPassives(AbstractPhysicalObject o) {
        o.passiveComponent.clear();
        indicate(o);
    }


    /**
     * Only enemy minions are converted; minions already on the owner's team are left alone and not
     * indicated.
     */
    private void doMakeFriendly(AbstractPhysicalObject o) {
        if (!(o instanceof ArMinion)) return;
        ArMinion minion = (ArMinion) o;
        if (minion.team == owner.team) return;
        minion.changeTeam(owner.team);
        indicate(minion);
    }


    /**
     * Brings back only dead drones, on the owner's team but with their own variation.
     */
    private void doReviveCorpse(AbstractPhysicalObject o) {
        if (!(o instanceof ArDrone)) return;
        if (o.isAlive()) return;
        ArDrone drone = (ArDrone) o;
        getArenaUiElement().dronesManager.revive(drone, owner.team, drone.variation);
        indicate(drone);
    }


    /**
     * Only rocks are revived, and they are assigned to the owner's team.
     */
    private void doReviveRock(AbstractPhysicalObject o) {
        if (!(o instanceof ArInanimateObject)) return;
        ArInanimateObject rock = (ArInanimateObject) o;
        if (rock.type != AioType.rock) return;
        getArenaUiElement().inanimateObjectsManager.revive(rock, owner.team);
        indicate(rock);
    }


    private ArenaUiElement getArenaUiElement() {
        return fieldsManager.arenaUiElement;
    }


    /**
     * The indicator is shown only when the passive is new, but addPassive is always called with
     * the owner variation's duration.
     */
    private void addPassive(AbstractPhysicalObject o, PassiveType passiveType) {
        if (!o.hasPassive(passiveType)) {
            indicate(o);
        }
        o.addPassive(passiveType, owner.variation.passiveLifeDuration);
    }


    /**
     * Damage comes from the default calculation between owner and target; only drones and minions
     * take it.
     */
    private void doDamage(AbstractPhysicalObject o) {
        float dmg = ArDamageCalculator.getDefaultDamage(owner, o);
        if (o instanceof ArDrone) {
            ((ArDrone) o).hpComponent.decreaseValue(dmg);
            indicate(o);
        }
        if (o instanceof ArMinion) {
            ((ArMinion) o).hpComponent.decreaseValue(dmg, null);
            indicate(o);
        }
    }


    /**
     * The owner is excluded so it does not hide itself.
     */
    private void doAddInvisibility(AbstractPhysicalObject o) {
        if (o == owner) return;
        addPassive(o, PassiveType.invisible);
    }


    /**
     * Heals healValue per frame, scaled by the refresh multiplier; dead drones and minions are
     * skipped.
     */
    private void applyHeal(AbstractPhysicalObject object) {
        if (object == null) return;
        float mScale = RefreshRateDetector.getInstance().multiplier;
        float amount = owner.variation.healValue * mScale;
        if (object instanceof ArDrone) {
            ArDrone drone = (ArDrone) object;
            if (!drone.isAlive()) return;
            drone.hpComponent.increaseValue(amount);
        }
        if (object instanceof ArMinion) {
            ArMinion minion = (ArMinion) object;
            if (!minion.isAlive()) return;
            minion.hpComponent.increaseValue(amount);
        }
    }


    /**
     * Rebuilds the list from scratch each period. A field taller than the screen takes every
     * drone, minion and inanimate object; otherwise only nearby sectors are scanned.
     */
    private void updateAffectedObjects() {
        affectedObjects.clear();
        if (appearFactor.isInDestroyState()) return;
        if (position.radius > GraphicsYio.height) {
            addAllPossiblyAffectedObjects();
            return;
        }

        ArenaUiElement arenaUiElement = getArenaUiElement();
        pmSectorIndex.updateByPoint(arenaUiElement.posMapArena, position.center);
        // Sectors to check on each side of the center sector. Example: radius 150 and sector size
        // 100 give 1+1 = 2, so a 5×5 block of sectors is scanned before the exact distance test.
        int hRadius = (int) (position.radius / arenaUiElement.sectorSize) + 1;
        ArrayList<AbstractPmObjectYio> sector;
        AbstractPmObjectYio pmObject;
        AbstractPhysicalObject apo;
        for (int i = pmSectorIndex.x - hRadius; i <= pmSectorIndex.x + hRadius; i++) {
            for (int j = pmSectorIndex.y - hRadius; j <= pmSectorIndex.y + hRadius; j++) {
                sector = arenaUiElement.posMapArena.getSector(i, j);
                if (sector == null) continue;
                for (int k = 0; k < sector.size(); k++) {
                    pmObject = sector.get(k);
                    if (!(pmObject instanceof AbstractPhysicalObject)) continue;
                    apo = (AbstractPhysicalObject) pmObject;
                    if (!canBeAffected(apo)) continue;
                    if (position.center.distanceTo(apo.position.center) > position.radius) continue;
                    affectedObjects.add(apo);
                }
            }
        }
    }


    /**
     * Skips the distance test entirely, so effects such as magnet can see distance ratios above 1.
     */
    private void addAllPossiblyAffectedObjects() {
        ArenaUiElement arenaUiElement = getArenaUiElement();

        ArrayList<ArDrone> drones = arenaUiElement.dronesManager.drones;
        ArDrone drone;
        for (int i = 0; i < drones.size(); i++) {
            drone = drones.get(i);
            if (!canBeAffected(drone)) continue;
            affectedObjects.add(drone);
        }

        ArrayList<ArMinion> minions = arenaUiElement.minionsManager.minions;
        ArMinion minion;
        for (int i = 0; i < minions.size(); i++) {
            minion = minions.get(i);
            if (!canBeAffected(minion)) continue;
            affectedObjects.add(minion);
        }

        ArrayList<ArInanimateObject> inanimateObjects = arenaUiElement.inanimateObjectsManager.inanimateObjects;
        ArInanimateObject inanimateObject;
        for (int i = 0; i < inanimateObjects.size(); i++) {
            inanimateObject = inanimateObjects.get(i);
            if (!canBeAffected(inanimateObject)) continue;
            affectedObjects.add(inanimateObject);
        }
    }


    /**
     * Inanimate objects are always eligible. Animate ones are eligible if the variation affects
     * everyone, or else only enemies for a harmful field and only allies for a helpful one.
     */
    boolean canBeAffected(AbstractPhysicalObject object) {
        if (!object.isAnimate()) return true;
        if (owner.variation.affectsEveryone) return true;
        if (isHarmful()) {
            if (object.getTeam() == owner.team) return false;
        } else {
            if (object.getTeam() != owner.team) return false;
        }
        return true;
    }


    /**
     * Shows the field type's indicator at the given point through the fields manager.
     */
    private void indicate(PointYio position) {
        fieldsManager.indicate(type, position);
    }


    private void indicate(AbstractPhysicalObject object) {
        indicate(object.viewPosition.center);
    }


    public boolean isHarmful() {
        return owner.variation.harmful;
    }


    /**
     * True only after kill has started the fade and appearFactor has reached 0.
     */
    @Override
    public boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
