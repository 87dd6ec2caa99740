/*
 * Drives one arena drone's AI each tick. It keeps a target location to move toward, a target
 * object to shoot at, and, for support drones, a field position. move() advances four RepeatYio
 * timers, each holding this component as parent and calling back into it. Target choice goes
 * through DrAiTargetFinder, field placement through DrAiFieldWorker, and isShotAllowed adds
 * per-shot rules on top. Battle start, new passives and death clear or re-pick the target through
 * setTargetObject.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class DrAiComponent {

    ArDrone drone;
    public PointYio targetLocation;
    PointYio teamAveragePosition;
    RepeatYio<DrAiComponent> repeatUpdateTargetLocation;
    RepeatYio<DrAiComponent> repeatChangeTarget;
    RepeatYio<DrAiComponent> repeatSwing;
    PointYio tempPoint;
    public AbstractPhysicalObject targetObject;
    RepeatYio<DrAiComponent> repeatFire;
    PointYio tempDelta;
    DrAiFieldWorker fieldWorker;
    PointYio targetFieldPosition;
    DrAiTargetFinder targetFinder;


    public DrAiComponent(ArDrone drone) {
        this.drone = drone;

        this.teamAveragePosition = new PointYio();
        this.targetLocation = new PointYio();
        this.tempPoint = new PointYio();
        this.tempDelta = new PointYio();
        targetObject = null;
        targetFieldPosition = new PointYio();
        targetFinder = new DrAiTargetFinder(drone);
        fieldWorker = new DrAiFieldWorker(drone);

        initRepeats();
    }


    private void initRepeats() {
        // The counts given are 20 for target checks, 60 for location updates, 180 for swings, and
        // 4 to 6 for firing, since nextInt(3) yields 0 to 2 and the fire count is picked once per
        // drone.
        repeatChangeTarget = new RepeatYio<DrAiComponent>(this, 20) {
            @Override
            public void performAction() {
                parent.checkToChangeTarget();
            }
        };

        repeatUpdateTargetLocation = new RepeatYio<DrAiComponent>(this, 60) {
            @Override
            public void performAction() {
                parent.updateTargetLocation();
            }
        };

        repeatSwing = new RepeatYio<DrAiComponent>(this, 180) {
            @Override
            public void performAction() {
                parent.swingTowardsTargetLocation();
            }
        };

        repeatFire = new RepeatYio<DrAiComponent>(this, 4 + YioGdxGame.random.nextInt(3)) {
            @Override
            public void performAction() {
                parent.fire();
            }
        };
    }


    void onSpawned() {
        // Without this the location keeps its initial value until the first scheduled update, so
        // the drone would head off its spawn point.
        targetLocation.setBy(drone.position.center);
    }


    void onBattleStarted() {
        updateTargetObject();
        checkToFlicker();
    }


    private void checkToFlicker() {
        float intensity = 0.5f + 0.1f * YioGdxGame.random.nextFloat();
        drone.flickeringComponent.setTargetIntensity(intensity);
    }


    private void updateTargetObject() {
        setTargetObject(targetFinder.findSuitableTarget());
    }


    private ArDronesManager getDronesManager() {
        return drone.dronesManager;
    }


    /**
     * The target location keeps updating after the battle ends, because that repeat is advanced
     * before the battleEnded check; targeting, swinging and firing stop.
     */
    void move() {
        repeatUpdateTargetLocation.move();
        if (getDronesManager().arenaUiElement.battleEnded) return;
        repeatChangeTarget.move();

        repeatSwing.move();

        repeatFire.move();
    }


    private void swingTowardsTargetLocation() {
        // don't swing if the target location is already on the team's side
        double angleTo = drone.position.center.angleTo(targetLocation);
        // For team 0 a swing is skipped when the angle lies strictly between 0 and PI, e.g. PI/4
        // is PI/4 from PI/2, which is under PI/2. Team 1 skips for angles between -PI and 0.
        if (drone.team == 0 && Yio.distanceBetweenAngles(angleTo, Math.PI / 2) < Math.PI / 2) {
            return;
        }
        if (drone.team == 1 && Yio.distanceBetweenAngles(angleTo, -Math.PI / 2) < Math.PI / 2) {
            return;
        }

        drone.pawsComponent.swing(angleTo, 0.0);
    }


    void updateTargetLocation() {
        // With a cover field, the point is a random spot on a ring of radius cover.radius minus
        // drone.radius, so the drone's whole disc fits in the cover.
        ArField cover = getDronesManager().arenaUiElement.fieldsManager.findCover(drone.team);
        if (cover != null) {
            targetLocation.setBy(cover.position.center);
            targetLocation.relocateRadial(cover.position.radius - drone.position.radius, Yio.getRandomAngle());
            return;
        }

        float radius = drone.position.radius;
        // x is uniform over the frame minus a radius margin on each side: width 1 and radius 0.05
        // give span 0.9, so x runs from frame.x + 0.05 to frame.x + 0.95.
        float span = Yio.uiFrame.width - 2 * radius;
        targetLocation.x = Yio.uiFrame.x + radius + span * YioGdxGame.random.nextFloat();
        targetLocation.y = getTargetLocationY();
    }


    private float getTargetLocationY() {
        RectangleYio bounds = drone.arenaUiElement.getBounds();
        // A blind drone picks any height in the arena. Otherwise team 0 aims at 10% of the height
        // and others at 90%. A kamikaze aims at the opposite team's line.
        if (drone.eyesComponent.isBlind()) {
            return bounds.y + bounds.height * YioGdxGame.random.nextFloat();
        }
        int team = drone.team;
        if (drone.isKamikaze()) team = ArTeamsManager.getOppositeTeam(team);
        if (team == 0) return bounds.y + bounds.height * 0.1f;
        return bounds.y + bounds.height * 0.9f;
    }


    private void updateTeamAveragePosition() {
        teamAveragePosition.reset();
        int c = 0;
        for (ArDrone other : getDronesManager().drones) {
            if (other.team != drone.team) continue;
            teamAveragePosition.add(other.position.center);
            c++;
        }
        teamAveragePosition.x /= c;
        teamAveragePosition.y /= c;
    }


    private void fire() {
        if (!drone.weaponComponent.canStartFiringProcess()) return;
        if (drone.getSpecialty() == DroneSpecialty.support) {
            fieldWorker.updateTargetPosition(); // re-pick the field position before each cast
        }
        drone.weaponComponent.startFiringProcess();
    }


    boolean isShotAllowed(AbstractPhysicalObject object) {
        // The order of checks matters: hypnotizer restraint comes first, confusion then allows
        // every target, invisible ones included, and invisibility blocks the rest.
        if (shouldHypnotizerCalmDown()) return false;

        if (drone.hasPassive(PassiveType.confusion)) return true;
        if (object.hasPassive(PassiveType.invisible)) return false;

        // Damaging drones spare friendly drones only; friendly minions still pass.
        if (drone.variation.damage > 0 && object.getTeam() == drone.team) {
            if (object instanceof ArDrone) return false;
        }

        if (drone.variation.isExplosive()) {
            // An explosive drone may fire when its hp is below 20% of max and changeVisible is
            // set, e.g. 15 of 100, or when the object is more than a quarter of the screen width
            // away.
            if (drone.hpComponent.hp < drone.hpComponent.maxHp * 0.2f && drone.hpComponent.changeVisible) {
                return true;
            }
            if (drone.position.center.distanceTo(object.position.center) > Yio.uiFrame.width * 0.25f) return true;
            return false;
        }

        return true;
    }


    private boolean shouldHypnotizerCalmDown() {
        if (drone.variation.type != VariationType.explosion_hypnosis && drone.variation.type != VariationType.field_hypnosis)
            return false;

        // Restraint applies only in the last 10 seconds, and only while this drone's team has
        // strictly more living drones than the enemy.
        if (getDronesManager().arenaUiElement.timerManager.getSecondsLeft() > 10) return false;

        return countAliveDrones(drone.getTeam()) > countAliveDrones(drone.getEnemyTeam());
    }


    private int countAliveDrones(int team) {
        ArrayList<ArDrone> list = getDronesManager().drones;
        int c = 0;
        for (int i = 0; i < list.size(); i++) {
            ArDrone drone = list.get(i);
            if (drone.team != team) continue;
            if (!drone.isAlive()) continue;
            c++;
        }
        return c;
    }


    void onPassiveAdded(PassiveType passive) {
        switch (passive) {
            case hypnosis:
            case confusion:
                // Clearing the target lets the next checkToChangeTarget pick a new one under the
                // new passive's rules.
                reset();
                break;
        }
    }


    boolean isViableAsTarget(AbstractPhysicalObject object) {
        if (!object.isAlive()) return false;
        if (object.hasPassive(PassiveType.invisible)) return false;
        return true;
    }


    void checkToChangeTarget() {
        if (targetObject == null || !isViableAsTarget(targetObject)) {
            updateTargetObject();
        }
    }


    public void onDeath() {
        reset();
    }


    public void reset() {
        setTargetObject(null);
    }


    public void setTargetObject(AbstractPhysicalObject object) {
        if (targetObject == object) return;
        // A blind drone can drop its target but cannot acquire a new one.
        if (drone.isBlind() && object != null) return;
        targetObject = object;
    }
}
