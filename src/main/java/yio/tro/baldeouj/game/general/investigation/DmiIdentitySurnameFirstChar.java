/*
 * Describes a person by the first letter of their surname, and counts a candidate as matching when
 * their surname starts with the same character. The described person is encoded as an id and found
 * again through the manager's lookup.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentitySurnameFirstChar extends AbstractDmInfo{

    Person person;


    @Override
    protected String encodeSpecificData() {
        return "" + person.id;
    }


    @Override
    protected void decodeSpecificData(String encodedString) {
        int personId = Integer.valueOf(encodedString);
        person = manager.getPerson(personId);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
    }


    @Override
    public String generateText() {
        // The surname must not be empty. The letter is upper-cased for display only, so "smith" is
        // shown as "S".
        char firstChar = person.surname.charAt(0);
        return LanguagesManager.getInstance().getString("identity_surname_first_char")
                .replace("[person]", getNickname(person))
                .replace("[char]", ("" + firstChar).toUpperCase());
    }


    @Override
    protected boolean suits(Person n) {
        // Matches on the first characters with case. The described person always suits themself.
        return person.surname.charAt(0) == n.surname.charAt(0);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentitySurnameFirstChar another = (DmiIdentitySurnameFirstChar) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
