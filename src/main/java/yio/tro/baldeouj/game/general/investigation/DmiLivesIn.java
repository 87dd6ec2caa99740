/*
 * Names a person's home and counts everyone who shares that home node as matching. Only the
 * person's id is encoded, and the home is read from the person when the text is built.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiLivesIn extends AbstractDmInfo{

    public Person person;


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
        return LanguagesManager.getInstance().getString("lives_in")
                .replace("[person]", getNickname(person))
                .replace("[home]", person.homeNode.getFullName());
    }


    @Override
    protected boolean suits(Person person) {
        // The parameter hides the field, so this.person refers to the described person. The two
        // homes are compared by node reference.
        return person.homeNode == this.person.homeNode;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        // Two such facts are equal when they describe the same Person object.
        return person == ((DmiLivesIn) abstractDmInfo).person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(person);
        return list;
    }
}
