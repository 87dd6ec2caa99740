/*
 * Names a person's workplace and matches everyone whose work node is the same object. Only the
 * person's id is encoded, and the workplace is read from the person when the text is built.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiWorksAt extends AbstractDmInfo{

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
        return LanguagesManager.getInstance().getString("works_at")
                .replace("[person]", getNickname(person))
                .replace("[work]", person.workNode.getFullName());
    }


    @Override
    protected boolean suits(Person person) {
        // The parameter hides the field, so this.person is needed to reach the described person.
        // The described person always matches.
        return person.workNode == this.person.workNode;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        // Two such facts are equal when they describe the same Person instance.
        return person == ((DmiWorksAt) abstractDmInfo).person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(person);
        return list;
    }
}
