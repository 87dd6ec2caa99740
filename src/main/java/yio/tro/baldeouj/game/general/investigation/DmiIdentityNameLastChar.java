/*
 * Describes a person by the last letter of their name, and counts another person as matching when
 * their name ends in the same character. Only the person's id is encoded, and decoding resolves it
 * back to a Person through the manager.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentityNameLastChar extends AbstractDmInfo {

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
        // Length minus one picks the final character, so "Boris" gives 's', which is shown as "S".
        // An empty name has no such index.
        char lastChar = person.name.charAt(person.name.length() - 1);
        return LanguagesManager.getInstance().getString("identity_name_last_char")
                .replace("[person]", getNickname(person))
                .replace("[char]", ("" + lastChar).toUpperCase());
    }


    @Override
    protected boolean suits(Person n) {
        // Compares the final characters of both names with case, so 'S' and 's' differ.
        return person.name.charAt(person.name.length() - 1) == n.name.charAt(n.name.length() - 1);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentityNameLastChar another = (DmiIdentityNameLastChar) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
