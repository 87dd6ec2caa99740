/*
 * Clue listing a work node's regular clients, meaning each person whose regularly visited nodes
 * include that node, sorted. The node id and the list are saved together, and on load the stored
 * list is reused rather than recomputed.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiClients extends AbstractDmInfo{

    public Node node;
    public ArrayList<Person> persons;


    public DmiClients() {
        persons = new ArrayList<>();
    }


    @Override
    protected String encodeSpecificData() {
        // Encoded as "<node id> <list>". Decoding reads only the second space-separated token, so
        // the list encoding must contain no spaces.
        return node.id + " " + encodeList(persons);
    }


    @Override
    protected void decodeSpecificData(String data) {
        String[] split = data.split(" ");

        int i = Integer.valueOf(split[0]);
        node = manager.getNode(i);
        persons = decodeList(split[1], persons);
    }


    @Override
    protected void randomize() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        do {
            node = Yio.getRandomItem(nodes);
        } while (!getObjectsLayer().personsManager.isWorkNode(node));

        updatePersons();
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    public void updatePersons() {
        persons.clear();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (!person.regularlyVisitedNodes.contains(node)) continue;

            persons.add(person);
        }

        Collections.sort(persons);
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();
        builder.append(LanguagesManager.getInstance().getString("clients_of").replace("[node]", node.getFullName()));
        builder.append(": #");

        for (Person n : persons) {
            builder.append("- ");
            builder.append(n.getFullName());
            builder.append("#");
        }

        // Removes the final '#', or the one after the colon when the node has no clients.
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiClients other = (DmiClients) similarInfo;
        // Compares only the node, so two clues for the same node count as equal even if their
        // saved lists differ.
        return node == other.node;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        return persons;
    }
}
