/*
 * States that one person knows another, and counts as matching every candidate whose acquaintance
 * list holds that other person. Both people are encoded as a pair of ids separated by a space, and
 * decoding reads them back in the same order through the manager.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIsAcquaintanceOf extends AbstractDmInfo{

    Person person;
    Person acquaintance;


    @Override
    protected String encodeSpecificData() {
        // The order is fixed as person first and acquaintance second, for example "4 17". This
        // matches the split indices that decoding uses.
        return person.id + " " + acquaintance.id;
    }


    @Override
    protected void decodeSpecificData(String encodedString) {
        String[] split = encodedString.split(" ");
        int id = Integer.valueOf(split[0]);
        person = manager.getPerson(id);
        id = Integer.valueOf(split[1]);
        acquaintance = manager.getPerson(id);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(manager.objectsLayer.personsManager.persons);
        // The acquaintance is drawn from the chosen person's own list, so the pair reflects an
        // existing link.
        acquaintance = Yio.getRandomItem(person.acquaintances);
    }


    @Override
    public String generateText() {
        return LanguagesManager.getInstance().getString("is_acquaintance_of")
                .replace("[person]", getNickname(person))
                .replace("[another_person]", acquaintance.getFullName());
    }


    @Override
    protected boolean suits(Person person) {
        // The parameter hides the field, so this checks the candidate's list, not the described
        // person's, for the stored acquaintance.
        return person.acquaintances.contains(acquaintance);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIsAcquaintanceOf another = (DmiIsAcquaintanceOf) abstractDmInfo;
        return person == another.person && acquaintance == another.acquaintance;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(acquaintance);
        return list;
    }
}
