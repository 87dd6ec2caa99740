/*
 * Describes a person by the last letter of their surname, and matches any candidate whose surname
 * ends in the same character. Encoding keeps only the person's id, which decoding resolves through
 * the manager.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentitySurnameLastChar extends AbstractDmInfo{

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
        // Length minus one addresses the final character, so "Jones" yields 's' and the text shows
        // "S". The surname must not be empty.
        char lastChar = person.surname.charAt(person.surname.length() - 1);
        return LanguagesManager.getInstance().getString("identity_surname_last_char")
                .replace("[person]", getNickname(person))
                .replace("[char]", ("" + lastChar).toUpperCase());
    }


    @Override
    protected boolean suits(Person n) {
        // Compares the raw characters, so case matters and a trailing 'S' does not match 's'.
        return person.surname.charAt(person.surname.length() - 1) == n.surname.charAt(n.surname.length() - 1);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentitySurnameLastChar another = (DmiIdentitySurnameLastChar) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
