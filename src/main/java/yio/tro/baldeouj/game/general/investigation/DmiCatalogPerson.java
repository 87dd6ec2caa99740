/*
 * Clue giving one person's profile: an optional name line, home and work addresses, then each
 * regularly visited node. Saved as the person's id alone, and it mentions only that person.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiCatalogPerson extends AbstractDmInfo{

    public Person person;
    /**
     * When true, the name line is left out.
     */
    public boolean hideFirstLine;


    public DmiCatalogPerson() {
        hideFirstLine = false;
    }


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
        // Any person in the world may be drawn, not only one in a particular country.
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();
        if (!hideFirstLine) {
            builder.append(person.getFullName());
            builder.append("#");
        }

        LanguagesManager lm = LanguagesManager.getInstance();
        builder.append(lm.getString("home"));
        builder.append(": ");
        builder.append(person.getHomeAddress());
        builder.append("#");

        builder.append(lm.getString("work"));
        builder.append(": ");
        builder.append(person.getWorkAddress());
        builder.append("#");

        builder.append(lm.getString("regularly_visited_places"));
        builder.append(": #");
        // Nodes are listed in stored order; unlike the person lists in other clues, they are not
        // sorted.
        for (Node n : person.regularlyVisitedNodes) {
            builder.append("- ");
            builder.append(n.getFullName());
            builder.append("#");
        }
        // Drops the last '#'. Without visited nodes, the text ends in the label and ": ".
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiCatalogPerson other = (DmiCatalogPerson) similarInfo;
        return person == other.person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        // A fresh one-element list, so callers may modify it without touching the clue.
        ArrayList<Person> res = new ArrayList<>();
        res.add(person);
        return res;
    }
}
