/*
 * Manages the team-0 drones shown while the player picks variations before a battle. add() spawns
 * a drone for a variation and nudges the row, and remove() deletes the matching drone. Each call
 * to move() eases these drones toward evenly spaced slots and turns them to face upward; it does
 * nothing once the battle has started.
 */
package yio.tro.baldeouj.menu.elements.arena;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;

public class ArChoiceWorker {

    ArDronesManager dronesManager;


    public ArChoiceWorker(ArDronesManager dronesManager) {
        this.dronesManager = dronesManager;
    }


    public void add(Variation variation) {
        ArDrone drone = dronesManager.spawnDrone(0.5, 0, variation, 0);
        drone.setParentCapsule(variation.parentCapsule);
        move();
        drone.move();
    }


    public void remove(Variation variation) {
        ArDrone drone = findDrone(variation.type);
        if (drone == null) {
            System.out.println("ArChoiceWorker.remove: opacha!");
            return;
        }
        dronesManager.remove(drone);
    }


    public ArDrone findDrone(VariationType type) {
        // Scans backwards so the most recently added team-0 drone of that type is found first.
        for (int i = dronesManager.drones.size() - 1; i >= 0; i--) {
            ArDrone drone = dronesManager.drones.get(i);
            if (drone.team != 0) continue;
            if (drone.variation.type != type) continue;
            return drone;
        }
        return null;
    }


    void move() {
        if (dronesManager.arenaUiElement.battleStarted) return;
        int teamSize = dronesManager.arenaUiElement.teamsManager.getList(0).size();
        if (teamSize == 0) return;
        // Centers the row with slots 0.2 of the UI width apart. For example, three drones give x0
        // = 0.5 - 0.4/2 = 0.3, so the slots are 0.3, 0.5 and 0.7.
        double x0 = 0.5 - Math.min(0.2 * (teamSize - 1), 0.9) / 2;
        for (int i = 0; i < dronesManager.drones.size(); i++) {
            ArDrone drone = dronesManager.drones.get(i);
            if (drone.team != 0) continue;
            // Each frame closes 10% of the angle gap to pi/2 and 25% of the x gap to the drone's
            // slot, both scaled by the refresh-rate multiplier.
            drone.viewPosition.angle += 0.1f * RefreshRateDetector.getInstance().multiplier * (Math.PI / 2 - drone.viewPosition.angle);
            drone.position.center.x += 0.25f * RefreshRateDetector.getInstance().multiplier * ((float) (Yio.uiFrame.x + Yio.uiFrame.width * x0) - drone.position.center.x);
            x0 += 0.2;
        }
    }
}
