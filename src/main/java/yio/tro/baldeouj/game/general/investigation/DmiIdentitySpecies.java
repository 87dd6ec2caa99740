/*
 * States a person's species and counts any person of the same species as matching. The encoded
 * form is just the person's id, which is looked up through the manager when decoded.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIdentitySpecies extends AbstractDmInfo{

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
        return LanguagesManager.getInstance().getString("identity_species")
                .replace("[person]", getNickname(person))
                .replace("[species]", LanguagesManager.getInstance().getString("" + person.species).toLowerCase());
    }


    @Override
    protected boolean suits(Person n) {
        // Any candidate whose species equals the described person's matches, including that person
        // themself.
        return person.species == n.species;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIdentitySpecies another = (DmiIdentitySpecies) abstractDmInfo;
        return person == another.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return null;
    }
}
