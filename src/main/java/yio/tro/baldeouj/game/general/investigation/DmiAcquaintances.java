/*
 * Clue listing every acquaintance of one person. It is stored as that person's id and rendered as
 * a localized header followed by one sorted entry per acquaintance.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiAcquaintances extends AbstractDmInfo{

    public Person person;


    @Override
    protected String encodeSpecificData() {
        return "" + person.id;
    }


    @Override
    protected void decodeSpecificData(String data) {
        int i = Integer.valueOf(data);
        person = manager.getPerson(i);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();
        builder.append(LanguagesManager.getInstance().getString("acquaintances_of").replace("[person]", getNickname(person)));
        builder.append(": #");

        // Sorts the person's own acquaintances list in place by Person's natural ordering, so the
        // order also changes for every other holder of that list.
        Collections.sort(person.acquaintances);
        for (Person n : person.acquaintances) {
            builder.append("- ");
            builder.append(n.getFullName());
            builder.append("#");
        }
        // Drops the final '#'. With no acquaintances, that is the one after the colon, leaving ":
        // ".
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiAcquaintances other = (DmiAcquaintances) similarInfo;
        return person == other.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        // Returns the person's live list, not a copy.
        return person.acquaintances;
    }
}
