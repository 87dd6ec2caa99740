/*
 * Chooses the object a drone shoots at; only shooter drones get one. A confused drone picks any
 * drone or minion at random. Otherwise the variation type sets the priority between drones,
 * minions, rocks and dead drones. Candidate drones and minions are filtered into reused lists:
 * harmful variations target the enemy team, the rest their own team, and every candidate must pass
 * the AI component's viability check. Drones are picked at random among candidates and minions by
 * distance to the owner.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class DrAiTargetFinder {

    ArDrone owner;
    ArrayList<ArDrone> drones;
    ArrayList<ArMinion> minions;
    ArrayList<AbstractPhysicalObject> tempList;
    PointYio tempPoint;


    public DrAiTargetFinder(ArDrone owner) {
        this.owner = owner;
        drones = new ArrayList<>();
        minions = new ArrayList<>();
        tempList = new ArrayList<>();
        tempPoint = new PointYio();
    }


    AbstractPhysicalObject findSuitableTarget() {
        if (owner.variation.specialty != DroneSpecialty.shooter) return null;
        // Confusion ignores team and viability: any listed drone or minion, alive or not, may come
        // back.
        if (owner.hasPassive(PassiveType.confusion)) return getRandomObjectOnArena();

        switch (owner.variation.type) {
            default:
                ArDrone arDrone = findSuitableDrone();
                if (arDrone != null) return arDrone;
                return findSuitableMinion();
            case explosion_rocks2:
            case explosion_aoe:
            case explosion_friendliness:
            case squisher:
            case corpse_spawner:
            case rocky_spider:
                AbstractPhysicalObject minion = findSuitableMinion();
                if (minion != null) return minion;
                return findSuitableDrone();
            case minion_copier:
                return findSuitableMinion();
            case revive_rocks:
                ArInanimateObject rock = getArenaUiElement().inanimateObjectsManager.findObject(AioType.rock);
                if (rock != null) return rock;
                return findSuitableDrone();
            case field_hypnosis:
            case explosion_hypnosis:
                return findTargetForHypnosis();
            case necromancy_minions:
                return findTargetForMinionNecromancer();
            case necromancy_drones:
                return findDeadDroneToRevive();
        }
    }


    private AbstractPhysicalObject findTargetForHypnosis() {
        ArDrone d = findSuitableDrone();
        // findSuitableDrone filled the drones list. With fewer than two candidates the result is
        // null, even with minions around, so the last candidate drone is not hypnotized.
        if (drones.size() < 2) return null;
        if (d != null) return d;
        return findSuitableMinion();
    }


    private AbstractPhysicalObject findTargetForMinionNecromancer() {
        RectangleYio lvl = getArenaUiElement().getPosition();
        tempPoint.set(lvl.x + lvl.width / 2, lvl.y + lvl.height / 2);
        // Picks the minion closest to the arena center, with no team or viability filter.
        return findClosestObject(
                getArenaUiElement().minionsManager.minions,
                tempPoint
        );
    }


    private AbstractPhysicalObject findDeadDroneToRevive() {
        ArrayList<ArDrone> drones = owner.dronesManager.drones;
        // Returns the first dead drone in list order, of either team.
        for (ArDrone d : drones) {
            if (d.isAlive()) continue;
            return d;
        }
        return null;
    }


    private AbstractPhysicalObject getRandomObjectOnArena() {
        tempList.clear();
        tempList.addAll(owner.dronesManager.drones);
        tempList.addAll(getArenaUiElement().minionsManager.minions);
        if (tempList.size() == 0) return null;
        return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
    }


    private ArenaUiElement getArenaUiElement() {
        return owner.dronesManager.arenaUiElement;
    }


    private AbstractPhysicalObject findSuitableMinion() {
        updateMinions();
        if (minions.size() == 0) return null;
        return findClosestObject(minions, owner.position.center);
    }


    private ArDrone findSuitableDrone() {
        int targetTeam = getTargetTeam();
        updateDrones(targetTeam);
        if (drones.size() == 0) return null;

        // Uniform random pick, so repeated searches can switch between equally valid drones.
        return drones.get(YioGdxGame.random.nextInt(drones.size()));
    }


    private void updateMinions() {
        minions.clear();
        ArrayList<ArMinion> fromManager = getDronesManager().arenaUiElement.minionsManager.minions;
        int targetTeam = getTargetTeam();
        for (int i = 0; i < fromManager.size(); i++) {
            ArMinion m = fromManager.get(i);
            if (m.team != targetTeam) continue;
            if (!isViableAsTarget(m)) continue;
            minions.add(m);
        }
    }


    private boolean isViableAsTarget(AbstractPhysicalObject object) {
        return owner.aiComponent.isViableAsTarget(object);
    }


    private ArDronesManager getDronesManager() {
        return owner.dronesManager;
    }


    /**
     * Non-harmful variations target their own team, so support-like shooters aim at allies.
     */
    int getTargetTeam() {
        if (!owner.variation.harmful) return owner.team;
        return owner.getEnemyTeam();
    }


    void updateDrones(int targetTeam) {
        drones.clear();
        ArrayList<ArDrone> fromManager = getDronesManager().drones;
        for (int i = 0; i < fromManager.size(); i++) {
            ArDrone dr = fromManager.get(i);
            // The owner is excluded even when it targets its own team.
            if (dr == owner) continue;
            if (dr.team != targetTeam) continue;
            if (!isViableAsTarget(dr)) continue;
            drones.add(dr);
        }
    }


    /**
     * Ties keep the earlier object; an empty list gives null.
     */
    AbstractPhysicalObject findClosestObject(ArrayList<? extends AbstractPhysicalObject> objects, PointYio location) {
        AbstractPhysicalObject result = null;
        float minDistance = 0;
        for (int i = 0; i < objects.size(); i++) {
            AbstractPhysicalObject obj = objects.get(i);
            float distance = obj.position.center.distanceTo(location);
            if (result == null || distance < minDistance) {
                result = obj;
                minDistance = distance;
            }
        }
        return result;
    }
}
