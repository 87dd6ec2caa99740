/*
 * Builds a summary card for one person that shows their full name, age, species and current
 * location. Only the person's id is stored. suits always returns false.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiProfile extends AbstractDmInfo{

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
        StringBuilder builder = new StringBuilder();

        builder.append(person.getFullName());
        builder.append(", age ");
        builder.append(person.age);
        builder.append(", ");
        builder.append(person.species);
        // A "#" separates the lines of the card. The "#" appended after the location is removed
        // again by setLength, so the text ends with the currently_in line.
        builder.append("#");
        // Uses currentNode.name rather than the full name used elsewhere, and reads it at the
        // moment the text is built.
        builder.append(LanguagesManager.getInstance().getString("currently_in").replace("[node]", person.currentNode.name));
        builder.append("#");
        builder.setLength(builder.length() - 1);

        return builder.toString();
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        return person == ((DmiProfile) abstractDmInfo).person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(person);
        return list;
    }
}
