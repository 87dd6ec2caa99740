/*
 * Supplies a fixed, localized name-and-surname hint as a piece of investigation info. It matches
 * no person, returns null for mentioned persons and is never equal to another info.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiNameSurnameHint extends AbstractDmInfo{
    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public String generateText() {
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        return languagesManager.getString("name_surname_hint");
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo otherInfo) {
        return false;
    }


    @Override
    protected void decodeSpecificData(String data) {

    }


    @Override
    protected String encodeSpecificData() {
        // The single dash is only a placeholder, since decodeSpecificData ignores whatever it is
        // given.
        return "-";
    }


    @Override
    protected void randomize() {

    }
}
