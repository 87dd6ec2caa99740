/*
 * Describes a person by the first letter of their name, and counts another person as matching when
 * their name begins with the same character. Only the person's id is encoded, and decoding looks
 * it up again through the manager.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentityNameFirstChar extends AbstractDmInfo{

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
        // The name must not be empty. Only the displayed letter is upper-cased, so "anna" is shown
        // as "A".
        char firstChar = person.name.charAt(0);
        return LanguagesManager.getInstance().getString("identity_name_first_char")
                .replace("[person]", getNickname(person))
                .replace("[char]", ("" + firstChar).toUpperCase());
    }


    @Override
    protected boolean suits(Person n) {
        // Compares the raw characters with case, so 'A' and 'a' do not match. The described person
        // always suits themself.
        return person.name.charAt(0) == n.name.charAt(0);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentityNameFirstChar another = (DmiIdentityNameFirstChar) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
