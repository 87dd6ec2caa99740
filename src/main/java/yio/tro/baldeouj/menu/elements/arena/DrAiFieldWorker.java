/*
 * Picks where a support drone places its field and writes the point into the drone AI's
 * targetFieldPosition. updateTargetPosition dispatches on the variation's field type. Debuffs aim
 * near the enemy team's center and buffs near their own. Heal aims at the most wounded ally,
 * damage at the midpoint toward the enemy. Other types aim at the arena middle, at corpses or
 * rocks, or at the rear. The helpers write into the shared scratch points tempPoint and
 * tempResult, so a returned point is only valid until the next decision; updateTargetPosition
 * copies it at once.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class DrAiFieldWorker {

    ArDrone drone;
    PointYio tempPoint;
    PointYio tempResult;
    ArrayList<ArDrone> tempDrones;
    ArrayList<AbstractPhysicalObject> tempList;


    public DrAiFieldWorker(ArDrone drone) {
        this.drone = drone;
        this.tempPoint = new PointYio();
        this.tempResult = new PointYio();
        this.tempDrones = new ArrayList<>();
        this.tempList = new ArrayList<>();
    }


    void updateTargetPosition() {
        // setBy copies the result, so later reuse of the scratch points cannot move the stored
        // field position.
        drone.aiComponent.targetFieldPosition.setBy(decideTargetPosition());
    }


    private PointYio decideTargetPosition() {
        switch (drone.variation.fieldType) {
            case clear_passives:
            case rotate:
            case self_rotate:
            case lock:
            case link:
            case fragility:
            case toxic:
            case hypnosis:
            case magnet:
            case confusion:
            case decrease_damage:
            case make_friendly:
                return decideDefaultDebuff();
            case increase_damage:
            case speed_up:
            case copy:
            case rest:
            case spawn_illusions:
            case vampirism:
            case increase_defense:
                return decideDefaultBuff();
            case add_invisibility:
            case anti_magnet:
                return decideAddInvisibility();
            case heal:
                return decideHeal();
            case damage:
                return decideDamage();
            case spawn_rocks:
            case spawn_minion_corpses:
            case wands:
            case spawn_magnets:
            case enlarge_minions:
                return decideSomewhereInTheMiddle();
            case revive_corpses:
            case turn_corpses_into_thorns:
                return decideFocusOnCorpses();
            case revive_rocks:
            case turn_rocks_into_mines:
                return decideFocusOnRocks();
            case thorns:
            case tunnel:
            case mines:
                return decideRearPosition();
            default:
                // Unlisted field types return the current position, which is copied onto itself
                // and so left unchanged.
                System.out.println("DrAiFieldWorker.getTargetPosition: not specified for " + drone.variation.fieldType);
                return drone.aiComponent.targetFieldPosition;
        }
    }


    private PointYio decideRearPosition() {
        // x is shifted from the frame center by 0.33 widths times Yio.getRTSV(). Team 0 then sits
        // at 95% of the height and team 1 at 5%; any other team keeps mid-height.
        tempPoint.set(
                Yio.uiFrame.x + (0.5f + 0.33f * Yio.getRTSV()) * Yio.uiFrame.width,
                Yio.uiFrame.y + Yio.uiFrame.height / 2
        );
        if (drone.team == 0) {
            tempPoint.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.95f;
        }
        if (drone.team == 1) {
            tempPoint.y = Yio.uiFrame.y + Yio.uiFrame.height * 0.05f;
        }

        return tempPoint;
    }


    private PointYio decideSomewhereInTheMiddle() {
        tempPoint.set(
                Yio.uiFrame.x + Yio.uiFrame.width / 2,
                Yio.uiFrame.y + Yio.uiFrame.height / 2
        );
        // Offset up to 0.2 frame widths from the screen center in a random direction.
        tempPoint.relocateRadial(
                YioGdxGame.random.nextFloat() * 0.2f * Yio.uiFrame.width,
                Yio.getRandomAngle()
        );
        return tempPoint;
    }


    private PointYio decideFocusOnCorpses() {
        // Dead drones still in the drones list take priority. Corpses in the corpse manager come
        // next, then a random arena point when neither exists.
        updateTempListAsDeadDrones();
        if (tempList.size() > 0) {
            updateTempPointAsGeometricalCenter(tempList);
            return tempPoint;
        }

        ArrayList<ArCorpse> corpses = getArenaUiElement().corpsesManager.corpses;
        if (corpses.size() == 0) {
            randomizeTempPoint();
            return tempPoint;
        }

        tempPoint.reset();
        for (ArCorpse corpse : corpses) {
            tempPoint.add(corpse.position.center);
        }
        // Averages corpse centers: with corpses at (0,0) and (2,4), the sum (2,4) times 1/2 gives
        // (1,2).
        tempPoint.multiply(1f / corpses.size());
        return tempPoint;
    }


    private void updateTempListAsDeadDrones() {
        tempList.clear();
        ArrayList<ArDrone> drones = drone.dronesManager.drones;
        for (int i = 0; i < drones.size(); i++) {
            ArDrone d = drones.get(i);
            if (d.isAlive()) continue;
            tempList.add(d);
        }
    }


    private PointYio decideFocusOnRocks() {
        // With no rocks the point is random within the arena, which also keeps the empty list away
        // from the center averaging.
        updateTempListAsRocks();
        if (tempList.size() == 0) {
            randomizeTempPoint();
            return tempPoint;
        }

        updateTempPointAsGeometricalCenter(tempList);
        return tempPoint;
    }


    private void randomizeTempPoint() {
        // The arena element's position rectangle bounds the random point, not the UI frame.
        RectangleYio bounds = getArenaUiElement().getPosition();
        tempPoint.x = bounds.x + YioGdxGame.random.nextFloat() * bounds.width;
        tempPoint.y = bounds.y + YioGdxGame.random.nextFloat() * bounds.height;
    }


    private void updateTempListAsRocks() {
        tempList.clear();
        ArrayList<ArInanimateObject> inanimateObjects = getArenaUiElement().inanimateObjectsManager.inanimateObjects;
        for (ArInanimateObject inanimateObject : inanimateObjects) {
            if (inanimateObject.type != AioType.rock) continue;
            tempList.add(inanimateObject);
        }
    }


    private PointYio decideDefaultBuff() {
        return getRandomizedResult(
                getTeamsManager().getData(drone.team).geometricalCenter,
                0.15f
        );
    }


    /**
     * Uses the cached enemy center, unlike decideDamage, which refreshes it first.
     */
    private PointYio decideDefaultDebuff() {
        return getRandomizedResult(
                getTeamsManager().getData(drone.getEnemyTeam()).geometricalCenter,
                0.15f
        );
    }


    private PointYio decideDamage() {
        AtmData data = getTeamsManager().getData(drone.getEnemyTeam());
        // The center is refreshed before use so the damage field follows the enemy's current
        // layout.
        data.updateGeometricalCenter();
        tempPoint.setBy(data.geometricalCenter);
        double angle = tempPoint.angleTo(drone.position.center);
        float distance = tempPoint.distanceTo(drone.position.center);
        // Moves the enemy center halfway toward this drone: enemy center (0,0) and drone (0,1)
        // give (0,0.5).
        tempPoint.relocateRadial(distance * 0.5, angle);
        return tempPoint;
    }


    private PointYio decideHeal() {
        ArDrone target = findMostWoundedFriendlyDrone(0.9);
        // Returns the drone's own center object; it stays valid because updateTargetPosition
        // copies it at once.
        if (target != null) return target.position.center;

        return getRandomizedResult(
                getTeamsManager().getData(drone.team).geometricalCenter,
                0.15f
        );
    }


    /**
     * Drones above the overcharge ratio are skipped, the drone itself included, and the lowest
     * ratio wins, with ties keeping the earlier drone. With ratios 0.5, 0.95 and 0.3 and
     * overcharge 0.9, the 0.95 drone is skipped and the 0.3 drone returned. Returns null when no
     * ally qualifies.
     */
    ArDrone findMostWoundedFriendlyDrone(double overcharge) {
        ArrayList<ArDrone> drones = drone.dronesManager.drones;
        ArDrone result = null;
        float min = 0;
        for (int i = 0; i < drones.size(); i++) {
            ArDrone d = drones.get(i);
            if (d.team != drone.team) continue;
            if (!d.isAlive()) continue;
            float hpRatio = d.hpComponent.hp / d.hpComponent.maxHp;
            if (hpRatio > overcharge) continue;
            if (result == null || hpRatio < min) {
                result = d;
                min = hpRatio;
            }
        }
        return result;
    }


    private PointYio decideAddInvisibility() {
        updateTempDronesAsAliveFriendlyDrones();
        // With living allies the spread is 0.1. With none the team's stored center is used with a
        // wider 0.4 spread.
        if (tempDrones.size() > 0) {
            updateTempPointAsGeometricalCenter(tempDrones);
            return getRandomizedResult(tempPoint, 0.1f);
        }

        return getRandomizedResult(
                getTeamsManager().getData(drone.team).geometricalCenter,
                0.4f
        );
    }


    void updateTempDronesAsAliveFriendlyDrones() {
        tempDrones.clear();
        ArrayList<ArDrone> drones = drone.dronesManager.drones;
        for (int i = 0; i < drones.size(); i++) {
            ArDrone d = drones.get(i);
            if (!d.isAlive()) continue;
            if (d.team != drone.team) continue;
            tempDrones.add(d);
        }
    }


    /**
     * Callers here check the list is non-empty before calling. The result is the mean of the
     * centers, left in tempPoint.
     */
    void updateTempPointAsGeometricalCenter(ArrayList<? extends AbstractPhysicalObject> list) {
        if (list.size() == 0) {
            System.out.println("DrAiFieldWorker.updateTempPointAsGeometricalCenter: warning, list is empty");
        }

        tempPoint.reset();
        for (int i = 0; i < list.size(); i++) {
            tempPoint.add(list.get(i).position.center);
        }
        tempPoint.multiply(1f / list.size());
    }


    /**
     * Spread is a fraction of frame width. The point first moves a random distance up to spread
     * times width in a random direction, then exactly spread times width toward the screen center.
     * With spread 0.15 and width 1, it ends up to 0.15 off dest, then 0.15 toward center.
     * tempPoint is overwritten here, so callers must not rely on it afterwards; dest is copied
     * first, so passing tempPoint in is fine.
     */
    private PointYio getRandomizedResult(PointYio dest, float spread) {
        tempResult.setBy(dest);

        tempResult.relocateRadial(
                Yio.uiFrame.width * spread * YioGdxGame.random.nextFloat(),
                Yio.getRandomAngle()
        );

        // pull the result towards the center of the screen
        tempPoint.set(Yio.uiFrame.x + Yio.uiFrame.width / 2, Yio.uiFrame.y + Yio.uiFrame.height / 2);
        tempResult.relocateRadial(
                spread * Yio.uiFrame.width,
                tempResult.angleTo(tempPoint)
        );

        return tempResult;
    }


    private ArTeamsManager getTeamsManager() {
        return getArenaUiElement().teamsManager;
    }


    private ArenaUiElement getArenaUiElement() {
        return drone.dronesManager.arenaUiElement;
    }
}
