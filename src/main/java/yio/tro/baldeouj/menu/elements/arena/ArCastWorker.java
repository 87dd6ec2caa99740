/*
 * Applies the effect of a drone's cast when it strikes a target. apply() stores the caster and
 * target in fields, places collisionPoint on the edge of the target's hitbox that faces the
 * caster, and then picks an effect from the caster's variation type. Most cases hand the point to
 * the explosion worker or another manager, and any type without its own case falls through to
 * direct damage plus a small push. Offensive effects get the enemy team and reviving or supporting
 * ones get the caster's team. The private helpers read the caster, target, collisionPoint and
 * tempPoint fields, so they only work after apply() has filled them in.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;

public class ArCastWorker {

    ArenaUiElement arenaUiElement;
    PointYio collisionPoint;
    PointYio tempPoint;
    /**
     * Caster and target of the cast being handled; apply() overwrites them on each call and they
     * are not cleared afterwards.
     */
    ArDrone caster;
    AbstractPhysicalObject target;


    public ArCastWorker(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
        collisionPoint = new PointYio();
        tempPoint = new PointYio();
        caster = null;
        target = null;
    }


    /**
     * Entry point for a landed cast; each call recomputes collisionPoint, so nothing from the
     * previous cast is carried over.
     */
    void apply(ArDrone caster, AbstractPhysicalObject target) {
        this.caster = caster;
        this.target = target;
        // Has to run before the switch, because nearly every branch reads collisionPoint.
        updateCollisionPoint();

        Variation variation = caster.variation;
        ArExplosionWorker explosionWorker = arenaUiElement.explosionWorker;
        switch (variation.type) {
            case explosion_def:
                explosionWorker.applyBigExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_kinetic:
                explosionWorker.applyKineticExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_aoe:
                explosionWorker.applyAoeExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_rubber_bands:
                // effectRadius is a fraction of the UI width, so with 0.1 and a width of 1000 the
                // bands reach 100 units. This branch works from the target's center rather than
                // collisionPoint.
                float radius = (float) (variation.effectRadius * Yio.uiFrame.width);
                PointYio point = target.position.center;
                arenaUiElement.rubberBandsManager.linkThreeFurthestObjects(point, radius, caster.getEnemyTeam());
                arenaUiElement.particlesManager.spawnRubberBandsExplosion(point, radius);
                break;
            case explosion_rocks:
                explosionWorker.applyInanimateObjectExplosion(caster, collisionPoint, variation, AioType.rock);
                break;
            case explosion_paralysing:
                explosionWorker.applyParalysingExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_toxic:
                explosionWorker.applyPoisonousExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_hypnosis:
                explosionWorker.applyHypnotizingExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_rocks2:
                explosionWorker.applyRockMakingExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_friendliness:
                explosionWorker.applyFriendlinessExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case revive_rocks:
                explosionWorker.applyRockRevivingExplosion(collisionPoint, variation, caster.team);
                break;
            case necromancy_drones:
                explosionWorker.applyDroneRevivingExplosion(collisionPoint, variation, caster.team);
                break;
            case necromancy_minions:
                explosionWorker.applyMinionRevivingExplosion(collisionPoint, variation, caster.team);
                break;
            case squisher:
                explosionWorker.applySquishingExplosion(collisionPoint, variation, caster.team);
                break;
            case corpse_spawner:
                spawnDroneCorpse(collisionPoint, caster.team);
                break;
            case rocky_spider:
                explosionWorker.spawnRockySpider(collisionPoint, variation, caster.getEnemyTeam());
                break;
            case explosion_invisibility:
                explosionWorker.applyInvisibilityExplosion(collisionPoint, variation, caster.team);
                break;
            case sticker:
                explosionWorker.applyStickingExplosion(collisionPoint, caster, caster.getEnemyTeam());
                break;
            case explosion_illusions:
                spawnMinions(caster, collisionPoint);
                break;
            case minion_copier:
                explosionWorker.applyMinionCopyingExplosion(collisionPoint, variation);
                break;
            case variation_copier:
                applyVariationCopy(caster);
                break;
            case variation_swapper:
                applyVariationSwap(caster);
                break;
            case minion_teleporter:
                teleportMinionsToCollisionPoint();
                break;
            case wandy_spider:
                explosionWorker.spawnWandySpider(collisionPoint, variation, caster.team);
                break;
            case give_antimagnet:
                explosionWorker.applyGiveAntimagnetExplosion(collisionPoint, variation, caster.team);
                break;
            case explosion_thorns:
                explosionWorker.applyInanimateObjectExplosion(caster, collisionPoint, variation, AioType.thorn);
                break;
            case spawn_black_hole:
                doSpawnBlackHole();
                break;
            case explosion_swirl:
                explosionWorker.applySwirlExplosion(collisionPoint, variation, caster.getEnemyTeam());
                break;
            // Types without a case here do plain damage to the struck object.
            default:
                applyDefaultDamage();
                break;
        }
    }


    private void doSpawnBlackHole() {
        arenaUiElement.particlesManager.spawnDecorativeMagicExplosion(collisionPoint, Yio.uiFrame.width * 0.015f, 0.25f, ArPaType.stroke_black);
        arenaUiElement.inanimateObjectsManager.spawn(AioType.black_hole, collisionPoint);
    }


    /**
     * Pulls every minion of the caster's team to the impact area and raises their defense. It
     * moves collisionPoint, so the field is no longer on the hitbox edge afterwards.
     */
    private void teleportMinionsToCollisionPoint() {
        ArDronesManager dM = arenaUiElement.dronesManager;
        ArDrone targetDrone = dM.findClosestDrone(collisionPoint, caster.getEnemyTeam());
        if (targetDrone != null) {
            // The point is only moved if the closest enemy drone is within 30% of the UI width and
            // still alive.
            if (targetDrone.position.center.distanceTo(collisionPoint) < Yio.uiFrame.width * 0.30f) {
                if (targetDrone.isAlive()) {
                    // Angle from the drone to the hit point plus pi points the opposite way, so
                    // the point ends up on the drone's far rim, away from where the cast landed.
                    double a = targetDrone.position.center.angleTo(collisionPoint) + Math.PI;
                    collisionPoint.setBy(targetDrone.position.center);
                    collisionPoint.relocateRadial(targetDrone.position.radius, a);
                }
            }
        }

        ArMinionsManager mM = arenaUiElement.minionsManager;
        ArParticlesManager particlesManager = arenaUiElement.particlesManager;
        for (ArMinion minion : mM.minions) {
            if (minion.team != caster.team) continue;
            particlesManager.spawnMiniExplosion(minion.position.center, ArPaType.stroke_white, 2);
            tempPoint.setBy(collisionPoint);
            // Each minion lands up to four caster radii from the point, in a random direction.
            tempPoint.relocateRadial(4 * YioGdxGame.random.nextFloat() * caster.position.radius, Yio.getRandomAngle());
            // A spot outside the arena is replaced by the point itself, so every minion stays
            // inside.
            if (!arenaUiElement.getPosition().isPointInside(tempPoint)) {
                tempPoint.setBy(collisionPoint);
            }
            minion.position.center.setBy(tempPoint);
            minion.addPassive(PassiveType.increase_defense, 300);
        }
    }


    /**
     * Kills both the caster and the nearest enemy drone within 25% of the UI width, then revives
     * each with the other's variation. If no drone qualifies, only the particle effect happens.
     */
    private void applyVariationSwap(ArDrone caster) {
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(collisionPoint, caster.position.radius);
        ArDronesManager dM = arenaUiElement.dronesManager;
        ArDrone targetDrone = dM.findClosestDrone(collisionPoint, caster.getEnemyTeam());

        if (targetDrone == null) return;
        if (targetDrone.position.center.distanceTo(collisionPoint) > Yio.uiFrame.width * 0.25f) return;

        caster.kill();
        targetDrone.kill();

        // The caster's variation is read before either revive call, so the second revive receives
        // the caster's variation as it was before the swap.
        Variation tVar = caster.variation;
        dM.revive(caster, caster.team, targetDrone.variation);
        dM.revive(targetDrone, targetDrone.team, tVar);
    }


    /**
     * Like the swap, except that only the caster is killed and revived, taking the enemy's
     * variation while the enemy keeps its own.
     */
    private void applyVariationCopy(ArDrone caster) {
        arenaUiElement.particlesManager.spawnHypnotizingExplosion(collisionPoint, caster.position.radius);
        ArDronesManager dM = arenaUiElement.dronesManager;
        ArDrone targetDrone = dM.findClosestDrone(collisionPoint, caster.getEnemyTeam());

        if (targetDrone == null) return;
        if (targetDrone.position.center.distanceTo(collisionPoint) > Yio.uiFrame.width * 0.25f) return;

        caster.kill();
        dM.revive(caster, caster.team, targetDrone.variation);
    }


    private void spawnMinions(ArDrone drone, PointYio collisionPoint) {
        // Spawns up to swarmSize minions. Random spots that fall outside the arena are skipped, so
        // fewer may appear.
        for (int i = 0; i < drone.variation.swarmSize; i++) {
            tempPoint.setBy(collisionPoint);
            // Starts halfway between the impact and the drone. For example, an impact at (100, 0)
            // and a drone at (0, 0) give (50, 0), which is then shifted by up to 20% of the UI
            // width.
            tempPoint.x += (drone.position.center.x - tempPoint.x) * 0.5f;
            tempPoint.y += (drone.position.center.y - tempPoint.y) * 0.5f;
            tempPoint.relocateRadial(YioGdxGame.random.nextFloat() * 0.2f * Yio.uiFrame.width, Yio.getRandomAngle());
            if (arenaUiElement.getPosition().isPointInside(tempPoint)) {
                arenaUiElement.minionsManager.spawn(drone, tempPoint, drone.getTeam());
            }
        }
    }


    /**
     * Creates a drone with a random variation at the point, turns it to a random angle, forces it
     * visible and kills it at once.
     */
    private void spawnDroneCorpse(PointYio position, int team) {
        VariationsStorage variationsStorage = VariationsStorage.getInstance();
        Variation variation = variationsStorage.getRandomVariation(YioGdxGame.random);
        ArDrone drone = arenaUiElement.dronesManager.spawnDrone(position, team, variation, 0);
        drone.position.angle = Yio.getRandomAngle();
        drone.forceAppearance();
        drone.kill();
    }


    private void applyDefaultDamage() {
        // Drones and minions each lose HP through their own component; minions also receive the
        // caster. Other object types take no damage but still get the push below.
        if (target instanceof ArDrone) {
            ArDrone targetDrone = (ArDrone) target;
            targetDrone.hpComponent.decreaseValue(ArDamageCalculator.getDefaultDamage(caster, target));
            arenaUiElement.bloodManager.onDroneReceivedDamage(collisionPoint, targetDrone, caster);
        }
        if (target instanceof ArMinion) {
            ArMinion minion = (ArMinion) target;
            minion.hpComponent.decreaseValue(ArDamageCalculator.getDefaultDamage(caster, target), caster);
            arenaUiElement.bloodManager.dropCustomBloodSplash(collisionPoint, 0, 0);
        }

        applySmallImpulse();
    }


    /**
     * tempPoint is reset to the origin before the radial move, so it holds a pure vector of length
     * 0.5% of the UI width pointing from the caster to the target. That vector is added to the
     * target's speed.
     */
    private void applySmallImpulse() {
        double a = caster.position.center.angleTo(target.position.center);
        tempPoint.reset();
        tempPoint.relocateRadial(Yio.uiFrame.width * 0.005f, a);
        target.currentSpeed.add(tempPoint);
    }


    /**
     * Moves from the hitbox center toward the caster by the hitbox radius, which lands on the
     * hitbox boundary facing the caster.
     */
    void updateCollisionPoint() {
        collisionPoint.setBy(target.getHitbox().center);
        double a = collisionPoint.angleTo(caster.position.center);
        collisionPoint.relocateRadial(target.getHitbox().radius, a);
    }

}
