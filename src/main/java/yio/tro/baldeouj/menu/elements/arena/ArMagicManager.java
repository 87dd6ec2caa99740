/*
 * Resolves drone spells and draws them as chains of pooled, animated line segments. fire
 * dispatches on the drone's specialty. Shooters march a probe along the aim angle through the
 * position map to find the first hit, then either draw a line to it and hand it to the cast
 * worker, or draw a full-length miss line. Supporters spawn a field with a ray instead.
 * fireAsWandObject does the same on behalf of a wand's owner. tempPoint, step and tempFinish are
 * shared scratch points, so each probe or line drawing overwrites what the previous one left
 * there. Segments live in the pool's external list and are advanced by move each frame.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;

public class ArMagicManager extends AbstractArenaManager {

    /**
     * Scratch points reused by getTargetedObject, indicateMiss, spawnMagicLine and the wand's
     * support branch; their values do not survive a call into another of these methods.
     */
    PointYio tempPoint, step, tempFinish;
    public ArrayList<ArMagicSegment> segments;
    ObjectPoolYio<ArMagicSegment> poolSegments;
    public ArCastWorker castWorker;
    /**
     * Length of both the targeting probe and a miss line: 1.3 times the graphics height.
     */
    float maxReachDistance;


    public ArMagicManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        segments = new ArrayList<>();
        tempPoint = new PointYio();
        step = new PointYio();
        maxReachDistance = GraphicsYio.height * 1.3f;
        tempFinish = new PointYio();
        castWorker = new ArCastWorker(arenaUiElement);

        initPools();
    }


    private void initPools() {
        poolSegments = new ObjectPoolYio<ArMagicSegment>(segments) {
            @Override
            public ArMagicSegment createObject() {
                return new ArMagicSegment(ArMagicManager.this);
            }
        };
    }


    @Override
    void init() {
        // Empties the shared segments list through the pool, so init starts with no lines on
        // screen.
        poolSegments.clearExternalList();
    }


    /**
     * Returns false only when a shooter's AI refuses the object it would hit; supporters, misses
     * and any other specialty report the shot as fired.
     */
    boolean fire(ArDrone drone, PointYio startPoint, double angle) {
        switch (drone.variation.specialty) {
            case shooter:
                return fireAsShooter(drone, startPoint, angle);
            case support:
                return fireAsSupport(drone, startPoint);
        }

        return true;
    }


    private boolean fireAsSupport(ArDrone drone, PointYio startPoint) {
        arenaUiElement.soundsWorker.onSupportShotFired();

        // The field goes where the drone's AI has chosen, not where the shot points, so angle
        // plays no part for supporters.
        ArField field = arenaUiElement.fieldsManager.spawn(
                drone,
                drone.variation.fieldType,
                drone.aiComponent.targetFieldPosition
        );

        arenaUiElement.raysManager.spawn(drone, field, startPoint);

        return true;
    }


    private boolean fireAsShooter(ArDrone drone, PointYio startPoint, double angle) {
        arenaUiElement.soundsWorker.onMagicShotFired();

        AbstractPhysicalObject targetedObject = getTargetedObject(drone, startPoint, angle);

        if (targetedObject == null) {
            indicateMiss(startPoint, angle, drone.visualData.teamColor);
            return true;
        }

        // The refusal comes after the probe, so the sound has already played but no line or cast
        // is spawned.
        if (!drone.aiComponent.isShotAllowed(targetedObject)) return false;

        spawnMagicLine(startPoint, targetedObject.getHitbox().center, drone.visualData.teamColor);
        castWorker.apply(drone, targetedObject);

        return true;
    }


    private void indicateMiss(PointYio startPoint, double angle, TeamColor teamColor) {
        tempFinish.setBy(startPoint);
        // relocateRadial moves the point from its current place, so the miss line ends
        // maxReachDistance away along the aim angle.
        tempFinish.relocateRadial(maxReachDistance, angle);
        spawnMagicLine(startPoint, tempFinish, teamColor);
    }


    public void spawnMagicLine(PointYio start, PointYio finish, TeamColor teamColor) {
        tempPoint.setBy(start);

        float distanceBetweenSegments = GraphicsYio.width * 0.04f;
        step.reset();
        step.relocateRadial(distanceBetweenSegments, start.angleTo(finish));

        // The count is truncated: a 100-unit line with 40-unit spacing gets 2 segments, and a line
        // shorter than one spacing gets none, so only particles appear.
        int segmentsCount = (int) (start.distanceTo(finish) / distanceBetweenSegments);
        // factor starts at a random phase and rises by 1/segmentsCount per segment, so each line
        // samples a different stretch of the sine wave used in randomizeSpeeds.
        float factor = YioGdxGame.random.nextFloat();
        float delta = 1f / segmentsCount;
        float magicFactor = 0;
        ArMagicSegment previousSegment = null;

        for (int i = 0; i < segmentsCount; i++) {
            tempFinish.setBy(tempPoint);
            tempFinish.add(step);

            ArMagicSegment segment = poolSegments.getFreshObject();
            float ratio = (float) i / segmentsCount;

            // Life lengths grow along the line: with 10 segments the ratio runs from 0 to 0.9,
            // giving 50, 165 … 1085 ms, so the line fades from the caster outward.
            segment.spawn(
                    tempPoint,
                    tempFinish,
                    (long) (50 + 1150 * ratio),
                    teamColor
            );
            // magicFactor climbs from 0 toward 1 and the modifier tapers it to zero over the last
            // tenth, so the sideways wiggle grows along the line and dies out near the target.
            segment.randomizeSpeeds(factor, magicFactor * getMagicScaleModifier(magicFactor), ratio);
            // Linking makes each segment's start follow the previous segment's finish, keeping the
            // chain joined until it breaks.
            segment.setPreviousSegment(previousSegment);

            tempPoint.add(step);
            factor += delta;
            magicFactor += delta;
            previousSegment = segment;
        }

        arenaUiElement.particlesManager.onMagicShotFired(start, finish, teamColor);
    }


    /**
     * Walks from startPoint in steps of 1% of the UI frame width until maxReachDistance is covered
     * (e.g. a reach of 2600 with a step of 10 gives 260 probes). It returns the first non-skipped
     * object whose hitbox contains the probe point, or null.
     */
    AbstractPhysicalObject getTargetedObject(ArDrone shooter, PointYio startPoint, double angle) {
        tempPoint.setBy(startPoint);

        float stepLength = Yio.uiFrame.width * 0.01f;
        step.reset();
        step.relocateRadial(stepLength, angle);

        int steps = (int) (maxReachDistance / stepLength);
        for (int i = 0; i < steps; i++) {
            tempPoint.add(step);
            ArrayList<AbstractPmObjectYio> sector = arenaUiElement.posMapArena.getSector(tempPoint);
            if (sector == null) continue;
            if (sector.size() == 0) continue;

            for (AbstractPmObjectYio pmObjectYio : sector) {
                if (shouldObjectBeSkipped(shooter, pmObjectYio)) continue;

                AbstractPhysicalObject object = (AbstractPhysicalObject) pmObjectYio;
                // Sector membership only narrows the search; the exact test is that the probe lies
                // within one hitbox radius of the hitbox centre.
                if (object.getHitbox().center.distanceTo(tempPoint) > object.getHitbox().radius) continue;
                return object;
            }
        }

        return null;
    }


    /**
     * Unlike fire, this skips the AI permission check and the shot sounds, and uses the owner for
     * team, colour and skip rules; a wand without an owner does nothing.
     */
    public void fireAsWandObject(ArInanimateObject wand, PointYio startPoint, double angle) {
        ArDrone owner = wand.owner;
        if (owner == null) return;

        AbstractPhysicalObject targetedObject = getTargetedObject(owner, startPoint, angle);

        if (targetedObject == null) {
            indicateMiss(startPoint, angle, owner.visualData.teamColor);
            return;
        }

        switch (owner.variation.specialty) {
            case shooter:
                spawnMagicLine(startPoint, targetedObject.getHitbox().center, owner.visualData.teamColor);
                castWorker.apply(owner, targetedObject);
                break;
            case support:
                tempPoint.setBy(targetedObject.position.center);
                // The field is placed on the near edge of the hit object: one radius from its
                // centre, back along the aim angle toward the wand.
                tempPoint.relocateRadial(targetedObject.position.radius, angle + Math.PI);

                ArField field = arenaUiElement.fieldsManager.spawn(
                        owner,
                        owner.variation.fieldType,
                        tempPoint
                );

                arenaUiElement.raysManager.spawn(owner, field, startPoint);
                break;
        }
    }


    private boolean shouldObjectBeSkipped(ArDrone drone, AbstractPmObjectYio pmObjectYio) {
        if (pmObjectYio == drone) return true;
        // harmful casters pass through minions of their own team
        if (pmObjectYio instanceof ArMinion && ((ArMinion) pmObjectYio).team == drone.team && drone.variation.harmful) return true;

        return false;
    }


    @Override
    void move() {
        poolSegments.move();
        moveSegments();
    }


    private void moveSegments() {
        for (ArMagicSegment segment : segments) {
            segment.move();
        }
    }


    float getMagicScaleModifier(float factor) { // zero at the end
        // Returns 1 below 0.9 and falls linearly to 0 at 1; for example, 0.95 gives 0.5.
        if (factor < 0.9d) return 1;

        return 1 - (factor - 0.9f) * 10;
    }
}
