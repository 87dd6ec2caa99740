/*
 * Lists every node a person regularly visits, one per line separated by "#", and matches
 * candidates whose visits include all of those nodes. Only the person's id is encoded, and the
 * list is read from the person each time.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiRegularlyVisits extends AbstractDmInfo{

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

        builder.append(LanguagesManager.getInstance().getString("regularly_visits_v2").replace("[person]", getNickname(person)));
        // The header ends with "#", so each entry starts on its own line.
        builder.append(": " + "#");
        for (Node n1 : person.regularlyVisitedNodes) {
            builder.append("- ");
            builder.append(n1.getFullName());
            builder.append("#");
        }
        // Drops the final "#". With no visited nodes it removes the header's "#" instead, which
        // leaves "<header>: ".
        builder.setLength(builder.length() - 1);

        return builder.toString();
    }


    @Override
    protected boolean suits(Person n) {
        // This is a subset test: the candidate may visit extra nodes, but missing any one node
        // fails the match. An empty list makes every candidate match.
        for (Node node : person.regularlyVisitedNodes) {
            if (!n.regularlyVisitedNodes.contains(node)) return false;
        }
        return true;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        return person == ((DmiRegularlyVisits) abstractDmInfo).person;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(person);
        return list;
    }
}
