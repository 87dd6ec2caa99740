/*
 * Records one foretold encounter: the protagonist time it was heard and its encounter type. It is
 * saved as "time encounterType", and its text is the localized string under "prophecy_" followed
 * by the type name.
 */
package yio.tro.baldeouj.game.general.prophecies;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class Prophecy implements Encodeable{

    public int time;
    public EncounterType encounterType;


    public String getMessage() {
        return LanguagesManager.getInstance().getString("prophecy_" + encounterType);
    }


    @Override
    public String encode() {
        return time + " " + encounterType;
    }


    /**
     * Expects at least two space-separated tokens. The second must match an EncounterType constant
     * name exactly, or valueOf throws.
     */
    public void decode(String string) {
        String[] split = string.split(" ");
        time = Integer.valueOf(split[0]);
        encounterType = EncounterType.valueOf(split[1]);
    }
}
