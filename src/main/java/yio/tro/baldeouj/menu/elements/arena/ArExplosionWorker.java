/*
 * Turns each kind of arena explosion or spawn effect into changes on nearby objects. Most entry
 * points follow the same pattern: set the shared centre zeroPoint, turn a radius fraction into
 * pixels by multiplying by the UI frame width, start a particle effect, and then either loop over
 * nearbyObjects or call the private helpers. updateNearbyObjects fills nearbyObjects through a
 * position-map looper that gathers every physical object in a range of sectors around the centre,
 * so entries can lie outside the exact radius. The helpers affectNearbyObjects, affectNearbyPieces
 * and affectNearbyTrash read zeroPoint rather than taking a centre, so it must be set before they
 * run. The scratch points tempImpulse and tempPoint are shared by all methods and overwritten on
 * every use.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PmLooper;

/**
 * Keeps only scratch state between calls: every entry point overwrites zeroPoint and, when it
 * needs neighbours, refills nearbyObjects.
 */
public class ArExplosionWorker {

    /**
     * Owner that supplies every manager used here (particles, drones, minions, trash, pieces and
     * so on), plus the posMapArena and sectorSize that drive the neighbour lookup.
     */
    ArenaUiElement arenaUiElement;
    /**
     * Collects neighbours into nearbyObjects; its offset is the number of sectors searched around
     * the query point.
     */
    PmLooper<ArExplosionWorker> loopNearbyObjects;
    /**
     * Result of the most recent updateNearbyObjects call, cleared at the start of each call, so it
     * holds only AbstractPhysicalObject entries for the current explosion.
     */
    ArrayList<AbstractPhysicalObject> nearbyObjects;
    /**
     * Scratch vector for impulses; each user resets it before building a new radial push, so the
     * previous value never leaks into the next object.
     */
    PointYio tempImpulse;
    CircleYio tempCircle;
    /**
     * Centre of the explosion now being processed; the private helpers measure distances and
     * angles from it.
     */
    PointYio zeroPoint;
    /**
     * Scratch position used when placing spawned objects around the touch point.
     */
    PointYio tempPoint;


    public ArExplosionWorker(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
        nearbyObjects = new ArrayList<>();
        tempImpulse = new PointYio();
        tempCircle = new CircleYio();
        zeroPoint = new PointYio();
        tempPoint = new PointYio();
        initLoopers();
    }


    private void initLoopers() {
        // The offset of 2 given here is replaced by updateNearbyObjects before every lookup;
        // process is called with the objects of the scanned sectors and appends only physical
        // ones, relying on nearbyObjects having been cleared first.
        loopNearbyObjects = new PmLooper<ArExplosionWorker>(this, 2) {
            @Override
            public void process(ArrayList<AbstractPmObjectYio> list) {
                for (AbstractPmObjectYio abstractObject : list) {
                    // Position-map lists can hold other object kinds, which would fail the cast
                    // below.
                    if (!(abstractObject instanceof AbstractPhysicalObject)) continue;
                    nearbyObjects.add((AbstractPhysicalObject) abstractObject);
                }
            }
        };
    }


    /**
     * Asks the minions manager to copy every minion found in the sector lookup around the touch
     * point, whatever its team, then pushes trash away.
     */
    void applyMinionCopyingExplosion(PointYio touchPoint, Variation variation) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        // With no neighbours the method returns here, so trash is not disturbed either.
        if (nearbyObjects.size() == 0) return;

        // No exact distance check is made, so minions in the searched sectors but beyond
        // explosionRadius are copied as well.
        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject obj = nearbyObjects.get(i);
            if (obj instanceof ArMinion) {
                arenaUiElement.minionsManager.copy((ArMinion) obj);
            }
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Damages and pushes objects of the given team only, because affectNearbyObjects skips any
     * object whose team differs, and also scatters pieces and trash.
     */
    void applyKamikazeExplosion(PointYio touchPoint, Variation variation, int team) {
        zeroPoint.setBy(touchPoint);
        // The radius is a fraction of the frame width: effectRadius 0.2 on a 1000-wide frame gives
        // 200.
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.swirlsManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.bubblesManager.spawnBubbleExplosion(zeroPoint, 10, 3);
        affectNearbyPieces(explosionRadius);

        affectNearbyObjects(variation.explosionDamage, 1, team, explosionRadius);
        affectNearbyTrash(explosionRadius);
    }


    /**
     * Explosion on a minion's death, with a fixed radius of 0.18 of the frame width and damage 3;
     * it hits only the team opposite to the dying minion.
     */
    void applyMinionDeathExplosion(ArMinion minion) {
        zeroPoint.setBy(minion.position.center);
        float explosionRadius = 0.18f * Yio.uiFrame.width;
        tempImpulse.reset();
        // tempImpulse is reset to zero first, so the manual particle burst starts with no
        // directional drift.
        arenaUiElement.particlesManager.spawnManualExplosion(zeroPoint, tempImpulse, 2, 0.01f * Yio.uiFrame.width, 1);
        arenaUiElement.swirlsManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.bubblesManager.spawnBubbleExplosion(zeroPoint, 4, 3);
        affectNearbyPieces(explosionRadius);

        affectNearbyObjects(3, 1, ArTeamsManager.getOppositeTeam(minion.team), explosionRadius);
        affectNearbyTrash(explosionRadius);
    }


    /**
     * Mine blast with fixed damage 10, push multiplier 2 and a radius of a quarter of the frame
     * width.
     */
    void applyMineExplosion(PointYio touchPoint) {
        zeroPoint.setBy(touchPoint);
        float explosionRadius = 0.25f * Yio.uiFrame.width;
        arenaUiElement.particlesManager.spawnBigExplosion(zeroPoint);
        arenaUiElement.swirlsManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.bubblesManager.spawnBubbleExplosion(zeroPoint, 10, 3);
        affectNearbyPieces(explosionRadius);

        // Team -1 disables the team filter in affectNearbyObjects, so objects of every team are
        // damaged.
        affectNearbyObjects(10, 2, -1, explosionRadius);
        affectNearbyTrash(explosionRadius);
    }


    /**
     * Same sequence as applyKamikazeExplosion, plus a big particle burst; damage and radius come
     * from the variation and only the given team is hit.
     */
    void applyBigExplosion(PointYio touchPoint, Variation variation, int team) {
        zeroPoint.setBy(touchPoint);
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnBigExplosion(zeroPoint);
        arenaUiElement.swirlsManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        arenaUiElement.bubblesManager.spawnBubbleExplosion(zeroPoint, 10, 3);
        affectNearbyPieces(explosionRadius);

        affectNearbyObjects(variation.explosionDamage, 1, team, explosionRadius);
        affectNearbyTrash(explosionRadius);
    }


    /**
     * Spawns a rock at the touch point and up to three wands on a circle of spawnRadius around it,
     * each owned by the team's wand drone and tied to the rock by a rubber band.
     */
    void spawnWandySpider(PointYio touchPoint, Variation variation, int team) {
        float spawnRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnPoisonousExplosion(touchPoint, spawnRadius);

        ArInanimateObject rockObj = arenaUiElement.inanimateObjectsManager.spawn(AioType.rock, touchPoint);
        // If the rock cannot be spawned, no wands are created.
        if (rockObj == null) return;

        for (int i = 0; i < 3; i++) {
            tempPoint.setBy(touchPoint);
            // Each wand gets its own random angle, so the three may bunch together rather than
            // being evenly spaced.
            tempPoint.relocateRadial(spawnRadius, Yio.getRandomAngle());
            ArInanimateObject wandObj = arenaUiElement.inanimateObjectsManager.spawn(AioType.wand, tempPoint);
            // Stops at the first wand that cannot be spawned; wands already created stay linked.
            if (wandObj == null) break;
            wandObj.setOwner(arenaUiElement.dronesManager.getDroneForWand(team));

            // The third argument to link differs between callers (2 here, 4 for the rocky spider,
            // 0.66 for sticking).
            arenaUiElement.rubberBandsManager.link(rockObj, wandObj, 2);
        }
    }


    /**
     * Spawns a rock at the touch point and ties it with rubber bands to every object of the given
     * team within spawnRadius.
     */
    void spawnRockySpider(PointYio touchPoint, Variation variation, int team) {
        float spawnRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnPoisonousExplosion(touchPoint, spawnRadius);

        ArInanimateObject rockObj = arenaUiElement.inanimateObjectsManager.spawn(AioType.rock, touchPoint);
        if (rockObj == null) return;

        // The rock is spawned before the lookup, so it may itself be returned as a neighbour.
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, spawnRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            // Prevents linking the new rock to itself.
            if (physicalObject == rockObj) continue;
            if (physicalObject.getTeam() != team) continue;

            // check actual distance
            if (physicalObject.position.center.distanceTo(zeroPoint) > spawnRadius) continue;

            arenaUiElement.rubberBandsManager.link(rockObj, physicalObject, 4);
        }
    }


    /**
     * Pulls objects that are not on the given team toward the centre and takes 1.5 hp from minions
     * among them.
     */
    void applySquishingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        // Cap on the pull, 0.035 of the frame width, reached only at the very edge of the radius.
        float maxSquishSpeed = 0.035f * Yio.uiFrame.width;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            // The filter is reversed compared with most methods here: objects on the given team
            // are skipped.
            if (physicalObject.getTeam() == team) continue;

            float distance = physicalObject.position.center.distanceTo(zeroPoint);
            if (distance > explosionRadius) continue;

            // The angle points from the object to the centre, so the impulse pulls inward rather
            // than pushing outward.
            double angle = physicalObject.position.center.angleTo(zeroPoint);
            tempImpulse.reset();
            // The pull grows with distance: radius 200, distance 100 and frame width 1000 give
            // factor 0.5 and an impulse of 0.95 × 0.5 × 35 ≈ 16.6.
            double factor = distance / explosionRadius;
            tempImpulse.relocateRadial(0.95 * factor * maxSquishSpeed, angle);

            if (physicalObject instanceof ArMinion) {
                ((ArMinion) physicalObject).hpComponent.decreaseValue(1.5f, null);
            }

            physicalObject.currentSpeed.add(tempImpulse);
        }
    }


    /**
     * Revives corpses within the radius that also lie inside the arena element's bounds, giving
     * them the given team.
     */
    void applyMinionRevivingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);

        // at most 15 corpses get revived
        int remainingSlots = 15;

        // Works on the corpses manager's own list by index rather than on the sector lookup, so
        // distance is checked exactly.
        ArrayList<ArCorpse> list = arenaUiElement.corpsesManager.corpses;
        for (int i = 0; i < list.size(); i++) {
            // Once the cap is used up, the remaining corpses are not examined.
            if (remainingSlots == 0) break;
            ArCorpse corpse = list.get(i);

            if (corpse.position.center.distanceTo(touchPoint) > explosionRadius) continue;
            // Corpses within range but outside the arena element's area are skipped.
            if (!arenaUiElement.getPosition().isPointInside(corpse.position.center)) continue;

            arenaUiElement.corpsesManager.revive(corpse, team);

            remainingSlots--;
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Revives dead drones found in the sector lookup, giving each one the given team and its
     * previous variation, and marks each revival with a big particle burst.
     */
    void applyDroneRevivingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (!(physicalObject instanceof ArDrone)) continue;
            ArDrone drone = (ArDrone) physicalObject;

            // Live drones are skipped, so only dead ones are affected.
            if (drone.isAlive()) continue;
            arenaUiElement.dronesManager.revive(drone, team, drone.variation);

            // The burst is placed at the drone's view position, not its physics position.
            arenaUiElement.particlesManager.spawnBigExplosion(drone.viewPosition.center);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Revives rocks found in the sector lookup for the given team; other inanimate object types
     * are skipped.
     */
    void applyRockRevivingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (!(physicalObject instanceof ArInanimateObject)) continue;
            ArInanimateObject rock = (ArInanimateObject) physicalObject;

            if (rock.type != AioType.rock) continue;
            arenaUiElement.inanimateObjectsManager.revive(rock, team);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Ties the exploding drone to one other drone of the given team; the radius comes from that
     * drone's own variation.
     */
    void applyStickingExplosion(PointYio touchPoint, ArDrone explosiveDrone, int team) {
        ArDrone drone = explosiveDrone;
        float explosionRadius = (float) (drone.variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            // Prevents the drone from being linked to itself.
            if (drone == physicalObject) continue;
            if (physicalObject.getTeam() != team) continue;
            if (!(physicalObject instanceof ArDrone)) continue;

            arenaUiElement.rubberBandsManager.link(drone, physicalObject, 0.66);
            // Only the first matching drone in lookup order is linked, and there is no exact
            // distance check.
            break;
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Gives the antimagnet passive, for the variation's passiveLifeDuration, to drones of the
     * given team; other object types are skipped.
     */
    void applyGiveAntimagnetExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (!(physicalObject instanceof ArDrone)) continue;
            if (physicalObject.getTeam() != team) continue;

            physicalObject.addPassive(PassiveType.antimagnet, variation.passiveLifeDuration);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Spins objects of the given team around the centre by adding an impulse at right angles to
     * the line from the centre.
     */
    void applySwirlExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;

            double angle = zeroPoint.angleTo(physicalObject.position.center);
            // Capped at 1 because the sector lookup can return objects past the radius; at
            // distance 50 with radius 200 the impulse is a quarter of the drones' max speed.
            float factor = Math.min(1, zeroPoint.distanceTo(physicalObject.position.center) / explosionRadius);
            tempImpulse.reset();
            // Adding π/2 turns the outward direction into a tangent, so objects circle the centre
            // instead of flying away.
            tempImpulse.relocateRadial(factor * arenaUiElement.dronesManager.maxSpeed, angle + Math.PI / 2);

            physicalObject.currentSpeed.add(tempImpulse);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Gives the invisible passive, for passiveLifeDuration, to every object of the given team in
     * the sector lookup.
     */
    void applyInvisibilityExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;

            physicalObject.addPassive(PassiveType.invisible, variation.passiveLifeDuration);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Moves minions of the given team to their enemy team; drones and other objects keep their
     * team.
     */
    void applyFriendlinessExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;
            if (!(physicalObject instanceof ArMinion)) continue;

            ArMinion minion = (ArMinion) physicalObject;
            minion.changeTeam(minion.getEnemyTeam());
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Kills minions of the given team and puts a rock where each one stood, moving with the
     * minion's speed.
     */
    void applyRockMakingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnPoisonousExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;
            if (!(physicalObject instanceof ArMinion)) continue;

            ((ArMinion) physicalObject).kill();

            // Position and speed are read after kill(), so the rock takes whatever values the
            // minion has at that point.
            arenaUiElement.inanimateObjectsManager.spawn(
                    AioType.rock,
                    physicalObject.position.center,
                    physicalObject.currentSpeed
            );
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Gives the hypnosis passive, for passiveLifeDuration, to every object of the given team in
     * the sector lookup.
     */
    void applyHypnotizingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;

            physicalObject.addPassive(PassiveType.hypnosis, variation.passiveLifeDuration);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Gives the toxic passive, for passiveLifeDuration, to every object of the given team in the
     * sector lookup.
     */
    void applyPoisonousExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnPoisonousExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;

            physicalObject.addPassive(PassiveType.toxic, variation.passiveLifeDuration);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Gives the paralysis passive, for passiveLifeDuration, to every object of the given team in
     * the sector lookup.
     */
    void applyParalysingExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnParalysingExplosion(touchPoint, explosionRadius);
        zeroPoint.setBy(touchPoint);
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            if (physicalObject.getTeam() != team) continue;

            physicalObject.addPassive(PassiveType.paralysis, variation.passiveLifeDuration);
        }

        affectNearbyTrash(explosionRadius);
    }


    /**
     * Damage explosion with push multiplier 2.01, roughly double a kamikaze blast, and without
     * swirl or bubble effects.
     */
    void applyKineticExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnKineticExplosion(touchPoint, explosionRadius);

        zeroPoint.setBy(touchPoint);

        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        affectNearbyPieces(explosionRadius);
        affectNearbyObjects(variation.explosionDamage, 2.01f, team, explosionRadius);
        affectNearbyTrash(explosionRadius);
    }


    /**
     * Damage explosion with push multiplier 0.2, so targets take damage but barely move; pieces
     * and trash are left alone.
     */
    void applyAoeExplosion(PointYio touchPoint, Variation variation, int team) {
        float explosionRadius = (float) (variation.effectRadius * Yio.uiFrame.width);
        arenaUiElement.particlesManager.spawnAoeExplosion(touchPoint, 5, 0.02f * Yio.uiFrame.width, 1, explosionRadius);

        zeroPoint.setBy(touchPoint);
        affectNearbyObjects(variation.explosionDamage, 0.2f, team, explosionRadius);
    }


    /**
     * Spawns variation.quantity objects of aioType evenly spread around a point ahead of the touch
     * point, each given an outward impulse.
     */
    void applyInanimateObjectExplosion(ArDrone drone, PointYio touchPoint, Variation variation, AioType aioType) {
        arenaUiElement.particlesManager.onRockExplosion(touchPoint);
        zeroPoint.setBy(touchPoint);

        float explosionRadius = 0.1f * Yio.uiFrame.width;
        arenaUiElement.wavesManager.onExplosionSpawned(zeroPoint);
        affectNearbyPieces(explosionRadius);
        affectNearbyTrash(explosionRadius);

        double angle = Yio.getRandomAngle();

        // A zero quantity only prints this message; the loop below then runs zero times, so
        // nothing is spawned.
        if (variation.quantity == 0) {
            System.out.println("ArExplosionWorker.applyInanimateObjectExplosion: problem detected");
        }

        // Objects are spaced evenly around a full turn from a random start angle; quantity 4 gives
        // steps of π/2.
        double angleStep = 2 * Math.PI / variation.quantity;
        for (int i = 0; i < variation.quantity; i++) {
            tempPoint.setBy(touchPoint);
            // The base point sits 0.1 of the frame width beyond the touch point, along the
            // direction from the drone to the touch point.
            tempPoint.relocateRadial(0.10f * Yio.uiFrame.width, drone.position.center.angleTo(touchPoint));
            tempPoint.relocateRadial(0.03f * Yio.uiFrame.width, angle);

            tempImpulse.reset();
            tempImpulse.relocateRadial(0.02f * Yio.uiFrame.width, angle);

            arenaUiElement.inanimateObjectsManager.spawn(aioType, tempPoint, tempImpulse);
            angle += angleStep;
        }
    }


    /**
     * Pushes visible trash away from zeroPoint out to 1.5 times the explosion radius, hardest near
     * the centre.
     */
    private void affectNearbyTrash(float explosionRadius) {
        float trashRadius = explosionRadius * 1.5f;

        for (ArTrash trash : arenaUiElement.trashManager.trashList) {
            // Trash with zero alpha is treated as invisible and left alone.
            if (trash.getAlpha() == 0) continue;

            float distance = zeroPoint.distanceTo(trash.viewPosition.center);
            if (distance > trashRadius) continue;

            double angle = zeroPoint.angleTo(trash.viewPosition.center);
            float maxSpeed = arenaUiElement.dronesManager.maxSpeed;
            tempImpulse.reset();
            // Falls off linearly: radius 200 gives a trash radius of 300, so trash at distance 150
            // gets factor 0.5 and a push of 0.6 × maxSpeed.
            double factor = 1 - distance / trashRadius;
            tempImpulse.relocateRadial(factor * 1.2 * maxSpeed, angle);

            trash.distract(tempImpulse);
        }
    }


    /**
     * Pushes visible pieces away from zeroPoint within the explosion radius, with the same linear
     * falloff as trash but a peak of 0.8 × maxSpeed.
     */
    private void affectNearbyPieces(float explosionRadius) {
        // A zero radius would divide by zero in the falloff, so it returns early.
        if (explosionRadius == 0) return;

        for (ArPiece piece : arenaUiElement.piecesManager.pieces) {
            if (!piece.isCurrentlyVisible()) continue;

            float distance = zeroPoint.distanceTo(piece.position.center);
            if (distance > explosionRadius) continue;

            double angle = zeroPoint.angleTo(piece.position.center);
            float maxSpeed = arenaUiElement.dronesManager.maxSpeed;
            tempImpulse.reset();
            double factor = 1 - distance / explosionRadius;
            tempImpulse.relocateRadial(factor * 0.8 * maxSpeed, angle);

            piece.speed.add(tempImpulse);
        }
    }


    /**
     * Shared damage-and-push pass: refreshes nearbyObjects around zeroPoint, then sends each
     * object to the handler for its type; resultF scales every push.
     */
    private void affectNearbyObjects(int damage, float resultF, int team, float explosionRadius) {
        // Overwrites nearbyObjects, so a caller must not rely on an earlier lookup after this
        // call.
        updateNearbyObjects(zeroPoint, explosionRadius);

        if (nearbyObjects.size() == 0) return;

        for (int i = 0; i < nearbyObjects.size(); i++) {
            AbstractPhysicalObject physicalObject = nearbyObjects.get(i);
            // A team of -1 lets every team through; any other value limits the blast to objects of
            // that team.
            if (team != -1 && physicalObject.getTeam() != team) continue;

            if (physicalObject instanceof ArDrone) {
                affectNearbyDrone((ArDrone) physicalObject, damage, resultF, explosionRadius);
            }

            if (physicalObject instanceof ArMinion) {
                affectNearbyMinion((ArMinion) physicalObject, damage, resultF, explosionRadius);
            }

            if (physicalObject instanceof ArInanimateObject) {
                affectNearbyInanimateObject((ArInanimateObject) physicalObject, resultF, explosionRadius);
            }
        }
    }


    /**
     * Pushes an inanimate object outward without damage; the square-root falloff keeps pushes
     * strong until close to the edge, so distance 0.75 × radius still gives factor 0.5.
     */
    private void affectNearbyInanimateObject(ArInanimateObject aio, float resultF, float explosionRadius) {
        if (explosionRadius == 0) return;

        float distance = aio.position.center.distanceTo(zeroPoint);

        if (distance > explosionRadius) return;

        float factor = (float) Math.sqrt(1 - distance / explosionRadius);
        float maxHpPuncture = 0.015f * Yio.uiFrame.width;
        double angle = zeroPoint.angleTo(aio.position.center);
        tempImpulse.reset();
        tempImpulse.relocateRadial(factor * maxHpPuncture * resultF, angle);
        aio.currentSpeed.add(tempImpulse);
    }


    /**
     * Damages a minion through ArDamageCalculator and pushes it with the same square-root falloff
     * as inanimate objects, peaking at 0.015 of the frame width times resultF.
     */
    private void affectNearbyMinion(ArMinion minion, int damage, float resultF, float explosionRadius) {
        // Minions with effectBull set take neither damage nor push.
        if (minion.passiveComponent.effectBull) return;
        if (explosionRadius == 0) return;

        float distance = minion.position.center.distanceTo(zeroPoint);

        if (distance > explosionRadius) return;

        minion.hpComponent.decreaseValue(ArDamageCalculator.getExplosionDamage(damage, minion), null);

        float factor = (float) Math.sqrt(1 - distance / explosionRadius);
        float maxHpPuncture = 0.015f * Yio.uiFrame.width;
        double angle = zeroPoint.angleTo(minion.position.center);
        tempImpulse.reset();
        tempImpulse.relocateRadial(factor * maxHpPuncture * resultF, angle);
        minion.currentSpeed.add(tempImpulse);
    }


    /**
     * Damages a drone and pushes it with a linear falloff peaking at 0.5 × maxSpeed × resultF;
     * distance 100 within radius 200 gives factor 0.5.
     */
    private void affectNearbyDrone(ArDrone drone, int damage, float resultF, float explosionRadius) {
        // Drones with effectBull set are immune to both damage and push.
        if (drone.passiveComponent.effectBull) return;
        if (explosionRadius == 0) return;

        float distance = drone.position.center.distanceTo(zeroPoint);

        if (distance > explosionRadius) return;

        drone.hpComponent.decreaseValue(ArDamageCalculator.getExplosionDamage(damage, drone));
        float factor = 1 - distance / explosionRadius;
        float maxSpeed = drone.dronesManager.maxSpeed;
        double angle = zeroPoint.angleTo(drone.position.center);
        tempImpulse.reset();
        tempImpulse.relocateRadial(factor * 0.5 * maxSpeed * resultF, angle);
        drone.currentSpeed.add(tempImpulse);

        // Passes the falloff factor and multiplier on to the drone so it can react to how hard it
        // was hit.
        drone.onHitByExplosion(factor, resultF);
    }


    /**
     * Refills nearbyObjects with physical objects in sectors around touchPoint; the search radius
     * in sectors is the explosion radius divided by sectorSize, rounded down, plus one.
     */
    void updateNearbyObjects(PointYio touchPoint, float explosionRadius) {
        nearbyObjects.clear();
        // Radius 90 with sector size 40 gives an offset of 2 + 1 = 3; the extra sector covers
        // objects whose sector starts just beyond the rounded-down range.
        loopNearbyObjects.setOffset((int) (explosionRadius / arenaUiElement.sectorSize) + 1);
        loopNearbyObjects.apply(arenaUiElement.posMapArena, touchPoint);
    }

}
