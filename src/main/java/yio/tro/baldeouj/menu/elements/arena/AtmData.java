/*
 * Holds a group of physical objects for one team together with their average position.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.PointYio;

public class AtmData {

    ArenaUiElement arenaUiElement;
    public ArrayList<AbstractPhysicalObject> list;
    public PointYio geometricalCenter;
    int team;


    public AtmData(ArenaUiElement arenaUiElement) {
        this.arenaUiElement = arenaUiElement;
        list = new ArrayList<>();
        geometricalCenter = new PointYio();
    }


    void clear() {
        list.clear();
        geometricalCenter.reset();
    }


    /**
     * Averages the centres of living objects only; with two living objects at (0,0) and (2,4) the
     * result is (1,2), and with none alive it stays at the reset value.
     */
    void updateGeometricalCenter() {
        geometricalCenter.reset();
        int i, k = 0;
        AbstractPhysicalObject object;
        for (i = 0; i < list.size(); i++) {
            object = list.get(i);
            if (!object.isAlive()) continue;
            geometricalCenter.add(object.position.center);
            k++;
        }
        if (k == 0) return;
        geometricalCenter.multiply(1.0f / k);
    }

}
