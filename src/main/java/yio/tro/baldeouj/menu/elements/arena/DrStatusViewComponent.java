/*
 * Shows a row of small icons above the drone, one per active passive effect. Adding or removing a
 * passive rebuilds the whole list from the pool, in PassiveType declaration order. updateDeltas
 * then stores each icon's offset in a row centered horizontally. move only refreshes positions
 * from those stored offsets.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.drones.PassiveType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class DrStatusViewComponent {

    ArDrone drone;
    public ArrayList<PiIcon> icons;
    ObjectPoolYio<PiIcon> poolIcons;
    private float iconRadius;


    public DrStatusViewComponent(ArDrone drone) {
        this.drone = drone;
        icons = new ArrayList<>();
        // Radius is 0.8% of the UI frame height.
        iconRadius = 0.008f * Yio.uiFrame.height;
        initPools();
    }


    private void initPools() {
        // The pool fills the icons list directly, so clearExternalList and getFreshObject keep the
        // list and the pool in step.
        poolIcons = new ObjectPoolYio<PiIcon>(icons) {
            @Override
            public PiIcon createObject() {
                return new PiIcon(DrStatusViewComponent.this.drone);
            }
        };
    }


    void move() {
        updateIconPositions();
    }


    public void onPassiveAdded(PassiveType type) {
        sync();
    }


    public void onPassiveRemoved(PassiveType type) {
        sync();
    }


    void sync() {
        // Empties the list before refilling, so stale icons of removed passives disappear.
        poolIcons.clearExternalList();
        for (int i = 0; i < PassiveType.values().length; i++) {
            PassiveType type = PassiveType.values()[i];
            if (!drone.hasPassive(type)) continue;

            PiIcon piIcon = poolIcons.getFreshObject();
            piIcon.position.radius = iconRadius;
            piIcon.passiveType = type;
        }

        updateDeltas();
    }


    private void updateDeltas() {
        float length = 2 * iconRadius * icons.size();
        // The row sits one default drone radius plus 2% of frame height from the drone.
        float deltaY = drone.dronesManager.getDefaultRadius() + 0.02f * Yio.uiFrame.height;
        // For example, 3 icons of radius r give length 6r and x offsets -2r, 0 and 2r.
        float x = -length / 2 + iconRadius;
        for (PiIcon icon : icons) {
            icon.delta.x = x;
            icon.delta.y = deltaY;
            x += 2 * iconRadius;
        }
    }


    private void updateIconPositions() {
        for (int i = 0; i < icons.size(); i++) {
            PiIcon piIcon = icons.get(i);
            piIcon.updatePosition();
        }
    }
}
