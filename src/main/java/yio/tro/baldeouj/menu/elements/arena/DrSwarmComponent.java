/*
 * Runs the swarm specialty. While active, it spawns minions from a limited stock at fixed
 * intervals and refills the stock from dead minions on a repeating timer. It also periodically
 * swings the drone back toward its AI target. shrinkFactor pulls the paws toward their joints
 * while minions are released, and the shrink is undone once the stock is empty. onVariationSet
 * must precede onBattleStarted so the stock and delay are set. The shrink animation runs even when
 * inactive, so it can finish after death or battle end.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class DrSwarmComponent {

    ArDrone drone;
    public FactorYio shrinkFactor;
    int minionsAvailable;
    int delay;
    long timeForNextMinion;
    RepeatYio<DrSwarmComponent> repeatReinforce;
    boolean active;
    int deadChildren;
    RepeatYio<DrSwarmComponent> repeatGoToTarget;


    public DrSwarmComponent(ArDrone drone) {
        this.drone = drone;
        shrinkFactor = new FactorYio();
        initRepeats();
    }


    private void initRepeats() {
        // The initial frequency of 3 is replaced by the variation's reinforcement cooldown for
        // swarm drones.
        repeatReinforce = new RepeatYio<DrSwarmComponent>(this, 3) {
            @Override
            public void performAction() {
                DrSwarmComponent.this.reinforce();
            }
        };
        repeatGoToTarget = new RepeatYio<DrSwarmComponent>(this, 30) {
            @Override
            public void performAction() {
                DrSwarmComponent.this.goBackToTarget();
            }
        };
    }


    void onVariationSet() {
        Variation variation = drone.variation;
        // Non-swarm drones keep an empty stock.
        if (variation.specialty != DroneSpecialty.swarm) return;
        minionsAvailable = variation.swarmSize;
        // For example, a spawn speed of 2 gives 50 units of internalTime between minions.
        delay = (int) (100f / variation.swarmSpawnSpeed);
        timeForNextMinion = 0;

        repeatReinforce.setFrequency(variation.reinforcementCooldown);
    }


    void onBattleStarted() {
        if (!drone.isAlive()) return;
        // Only swarm drones become active.
        active = drone.variation.specialty == DroneSpecialty.swarm;
        deadChildren = 0;
        doShrink();
    }


    void onBattleEnded() {
        active = false;
        minionsAvailable = 0;
    }


    private void doShrink() {
        shrinkFactor.appear(MovementType.approach, 0.4);
    }


    void move() {
        applyShrink();
        shrinkFactor.move();

        if (!active) return;

        checkToSpawnMinion();
        repeatReinforce.move();
        repeatGoToTarget.move();
    }


    private void applyShrink() {
        if (shrinkFactor.getValue() == 0) return;
        // Once the stock runs out during the appear phase, the paws start to relax.
        if (shrinkFactor.isInAppearState() && minionsAvailable == 0) {
            unShrink();
        }
        DrPaw[] paws = drone.pawsComponent.paws;
        for (int i = 0; i < paws.length; i++) {
            DrPaw paw = paws[i];
            // At full shrink, the end point moves 70% of the way to the joint; for example, an end
            // 10 units from the joint ends 3 units away.
            paw.endPosition.x += shrinkFactor.getValue() * 0.7f * (paw.joint.x - paw.endPosition.x);
            paw.endPosition.y += shrinkFactor.getValue() * 0.7f * (paw.joint.y - paw.endPosition.y);
            // The view circle is recomputed from the moved end point.
            paw.updateViewPosition();
        }
    }


    void unShrink() {
        shrinkFactor.destroy(MovementType.approach, 0.5);
    }


    void onDeath() {
        active = false;
        unShrink();
    }


    void goBackToTarget() {
        // Acts only when the background light is fully up and the drone is more than 40% of the
        // frame width from its target.
        if (drone.arenaUiElement.backgroundManager.lightFactor.getValue() < 1) return;
        PointYio targetLocation = drone.aiComponent.targetLocation;
        if (drone.position.center.distanceTo(targetLocation) < 0.4f * Yio.uiFrame.width) return;
        double angle = drone.position.center.angleTo(targetLocation);
        drone.pawsComponent.swing(angle, 0);
    }


    private void reinforce() {
        if (deadChildren == 0) return;
        // For example, a stock of 2 with 5 dead and swarmSize 6 gives 7, capped to 6. The next
        // spawn waits 250 units, and the paws shrink again.
        minionsAvailable += deadChildren;
        deadChildren = 0;
        minionsAvailable = Math.min(minionsAvailable, drone.variation.swarmSize);
        timeForNextMinion = ArenaUiElement.internalTime + 250;
        doShrink();
    }


    void onChildDied(ArMinion minion) {
        // Deaths after the battle ends or after this drone dies are not counted.
        if (!active) return;
        deadChildren++;
    }


    private void checkToSpawnMinion() {
        if (minionsAvailable == 0) return;
        if (drone.hasPassive(PassiveType.paralysis)) return;
        long curTime = ArenaUiElement.internalTime;
        if (curTime < timeForNextMinion) return;
        spawnMinion();
        // The delay is counted from the spawn time.
        timeForNextMinion = curTime + delay;
    }


    private void spawnMinion() {
        ArMinion minion = drone.dronesManager.arenaUiElement.minionsManager.spawn(drone);
        // spawn may return null; the stock is decremented either way.
        if (minion != null && drone.hasPassive(PassiveType.vampirism)) {
            minion.addPassive(PassiveType.vampirism, drone.passiveComponent.getPassiveDuration(PassiveType.vampirism));
        }
        if (minion != null && drone.variation.swarmPassiveType != null) {
            minion.addPassive(drone.variation.swarmPassiveType, 99999999L);
        }
        minionsAvailable--;
    }
}
