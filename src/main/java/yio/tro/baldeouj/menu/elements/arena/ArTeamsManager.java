/*
 * Keeps per-team data for teams 0 and 1, where -1 means no team. Objects are added to and removed
 * from team lists, and each team's geometric center is refreshed on a 30-step repeat driven by
 * move. Drone counts and survival checks use the actual team, which flips for objects with the
 * hypnosis passive. detectWinner builds on those counts.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ArTeamsManager extends AbstractArenaManager{


    /*

    Arena Team Manager

    Handles concept of two teams.
    Realizes grouping functions.

     */

    AtmData[] data;
    RepeatYio<ArTeamsManager> repeatUpdateGeometricalCenters;


    public ArTeamsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);

        initData();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdateGeometricalCenters = new RepeatYio<ArTeamsManager>(this, 30) {
            @Override
            public void performAction() {
                parent.updateGeometricalCenters();
            }
        };
    }


    /**
     * Tournament mode gives the win to the larger count, with ties going to team 0. Otherwise team
     * 0 wins when team 1 has no drones (including both at zero), team 1 wins when team 0 has none,
     * and 2 means both teams still have drones.
     */
    public int detectWinner(ArParameters arParameters) {
        int d1 = countDrones(0);
        int d2 = countDrones(1);

        if (arParameters.tournament) {
            if (d1 > d2) return 0;
            if (d2 > d1) return 1;
            return 0;
        }

        if (d2 == 0) return 0;
        if (d1 == 0) return 1;
        return 2;
    }


    public int countDrones(int team) {
        int count = 0;

        ArrayList<ArDrone> drones = arenaUiElement.dronesManager.drones;
        ArDrone drone;
        for (int i = 0; i < drones.size(); i++) {
            drone = drones.get(i);
            if (!drone.isAlive()) continue;
            if (getActualTeam(drone) != team) continue;
            count++;
        }

        return count;
    }


    boolean isAtLeastOneDroneAlive(int team) {
        ArrayList<ArDrone> drones = arenaUiElement.dronesManager.drones;
        ArDrone drone;
        for (int i = 0; i < drones.size(); i++) {
            drone = drones.get(i);
            if (!drone.isAlive()) continue;
            if (getActualTeam(drone) != team) continue;
            return true;
        }
        return false;
    }


    /**
     * A hypnotized object counts for the other side; team -1 stays -1 through getOppositeTeam.
     */
    private int getActualTeam(AbstractPhysicalObject object) {
        if (object.hasPassive(PassiveType.hypnosis)) {
            return getOppositeTeam(object.getTeam());
        }

        return object.getTeam();
    }


    private void initData() {
        data = new AtmData[2];
        for (int i = 0; i < data.length; i++) {
            data[i] = new AtmData(arenaUiElement);
            data[i].team = i;
        }
    }


    @Override
    void init() {
        for (int i = 0; i < data.length; i++) {
            data[i].clear();
        }
    }


    void addObject(AbstractPhysicalObject object, int team) {
        // Team -1 is ignored; the remaining values index the two-entry data array directly.
        if (team == -1) return;
        getList(team).add(object);
    }


    void removeObject(AbstractPhysicalObject object, int team) {
        if (team == -1) return;
        getList(team).remove(object);
    }


    AtmData getData(int team) {
        return data[team];
    }


    public ArrayList<AbstractPhysicalObject> getList(int team) {
        // Callers receive null for team -1, so they must check before iterating.
        if (team == -1) return null;
        return data[team].list;
    }


    @Override
    void move() {
        repeatUpdateGeometricalCenters.move();
    }


    void updateGeometricalCenters() {
        for (int i = 0; i < data.length; i++) {
            data[i].updateGeometricalCenter();
        }
    }


    public static int getOppositeTeam(int team) {
        if (team == 0) return 1;
        if (team == 1) return 0;
        return -1;
    }
}
