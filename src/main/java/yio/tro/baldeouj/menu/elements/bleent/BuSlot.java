/*
 * A board position for one team holding at most one card. A slot's opposite is the slot at the
 * same index in the other team's list, which links the two slots of one column.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.stuff.CircleYio;

public class BuSlot {

    BuSlotsManager slotsManager;
    public CircleYio position;
    public CircleYio magnetPosition;
    public BuCard card;
    int team; // 0 is this player, 1 is opponent


    public BuSlot(BuSlotsManager slotsManager) {
        this.slotsManager = slotsManager;
        position = new CircleYio();
        magnetPosition = new CircleYio();
        card = null;
        team = -1;
    }


    public boolean isEmpty() {
        return card == null;
    }


    BuSlot getOpposite() {
        int oppositeTeam = BleentUiElement.getOppositeTeam(team);
        return slotsManager.getSlots(oppositeTeam).get(getIndex());
    }


    int getIndex() {
        // indexOf returns -1 if this slot is not in its team's list, which would break
        // getOpposite.
        return slotsManager.getSlots(team).indexOf(this);
    }


    void updateMagnetPosition() {
        // The magnet position copies the slot position but always has angle 0.
        magnetPosition.setBy(position);
        magnetPosition.angle = 0;
    }
}
