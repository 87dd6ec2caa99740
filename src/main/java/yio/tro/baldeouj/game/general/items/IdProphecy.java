/*
 * A prophecy item tied to one EncounterType, copied with setBy and encoded by the enum name.
 */
package yio.tro.baldeouj.game.general.items;

import yio.tro.baldeouj.game.general.encounters.EncounterType;

public class IdProphecy extends AbstractItemData {

    public EncounterType encounterType;


    /**
     * encounterType stays null until set, and then encodes as the text "null".
     */
    public IdProphecy() {

    }


    @Override
    public ItemType getTypeIfPossible() {
        return ItemType.prophecy;
    }


    @Override
    protected void copySpecificStuff(AbstractItemData idNew) {
        IdProphecy idProphecy = (IdProphecy) idNew;

        encounterType = idProphecy.encounterType;
    }


    @Override
    protected String encodeSpecificStuff() {
        return "" + encounterType;
    }


    @Override
    protected void decodeSpecificStuff(String source) {
        encounterType = EncounterType.valueOf(source);
    }
}
