/*
 * Lists the people whose home is a chosen residential node, one full name per line separated by
 * "#". The node id and the resident list are encoded together. randomize picks the node before
 * updatePersons fills the list from the persons manager. suits always returns false, and two facts
 * are equal when they name the same node.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiResidents extends AbstractDmInfo{

    public Node node;
    public ArrayList<Person> persons = new ArrayList<>();


    @Override
    protected String encodeSpecificData() {
        // The encodeList output follows the node id after a single space. Decoding splits on
        // spaces and reads only split[1], so that encoding must not contain spaces.
        return node.id + " " + encodeList(persons);
    }


    @Override
    protected void decodeSpecificData(String encodedString) {
        String[] split = encodedString.split(" ");
        int nodeId = Integer.valueOf(split[0]);
        node = manager.getNode(nodeId);
        persons = decodeList(split[1], persons);
    }


    @Override
    protected void randomize() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        // Keeps drawing random nodes until it gets a residential one. It needs at least one
        // residential node, or the loop never ends.
        while (true) {
            node = Yio.getRandomItem(nodes);

            if (node.type != NodeType.residential) continue;

            break;
        }
        updatePersons();
    }


    public void updatePersons() {
        // The list is cleared first so that repeated calls do not add residents twice.
        persons.clear();
        for (Person person : getObjectsLayer().personsManager.persons) {
            if (person.homeNode != node) continue;

            persons.add(person);
        }
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();

        builder.append(LanguagesManager.getInstance().getString("residents_of").replace("[node]", node.name));
        builder.append(": " + "#");
        for (Person person : persons) {
            builder.append("- ");
            builder.append(person.getFullName());
            builder.append("#");
        }
        // Removes the trailing "#". With no residents it strips the header's "#" instead.
        builder.setLength(builder.length() - 1);

        return builder.toString();
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        return node == ((DmiResidents) abstractDmInfo).node;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        // Returns the field's own list, not a copy.
        return persons;
    }
}
