/*
 * Records which country a visa is for and the game time at which it stops being valid, copying and
 * encoding both as "countryId expiryTime". isExpired compares that time against the protagonist's
 * current time.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.ObjectsLayer;

public class IdVisa extends AbstractItemData{


    public int countryId;
    public int expiryTime;


    public IdVisa() {
        countryId = -1;
        // With expiryTime left at -1, the visa counts as expired at any current time of -1 or
        // later.
        expiryTime = -1;
    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.visa;
    }


    public boolean isExpired(ObjectsLayer objectsLayer) {
        // Expiry is inclusive: with expiryTime 30 the visa is already expired at time 30 and still
        // valid at 29.
        return objectsLayer.protagonistManager.time >= expiryTime;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData abstractItemData) {
        IdVisa idVisa = (IdVisa) abstractItemData;
        countryId = idVisa.countryId;
        expiryTime = idVisa.expiryTime;
    }


    @Override
    protected String encodeSpecificStuff() {
        return countryId + " " + expiryTime;
    }


    @Override
    protected void decodeSpecificStuff(String spec) {
        // Expects two space-separated integers, so "2 45" gives country 2 expiring at time 45. A
        // spec with no space throws ArrayIndexOutOfBoundsException.
        String[] parts = spec.split(" ");
        countryId = Integer.valueOf(parts[0]);
        expiryTime = Integer.valueOf(parts[1]);
    }
}
