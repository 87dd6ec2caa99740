/*
 * Gives the number of characters in a person's surname, and counts any candidate with a surname of
 * the same length as matching. Only the person's id is encoded, and decoding looks it up again
 * through the manager.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentitySurnameLength extends AbstractDmInfo{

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
        // String.length counts UTF-16 code units, so "Brown" gives 5 and an empty surname gives 0.
        int len = person.surname.length();
        return LanguagesManager.getInstance().getString("identity_surname_length")
                .replace("[person]", getNickname(person))
                .replace("[length]", "" + len);
    }


    @Override
    protected boolean suits(Person n) {
        // Matches on length alone, so "Brown" and "Green" suit each other.
        return person.surname.length() == n.surname.length();
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentitySurnameLength another = (DmiIdentitySurnameLength) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
