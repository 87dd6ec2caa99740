/*
 * States that a person is a client of a node taken from the places that person regularly visits,
 * and matches any candidate who regularly visits the same node. Encoding stores a "personId
 * nodeId" pair, which decoding resolves through the manager's person and node lookups.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiIsClientOf extends AbstractDmInfo{

    public Person person;
    public Node node;


    @Override
    protected String encodeSpecificData() {
        return person.id + " " + node.id;
    }


    @Override
    protected void decodeSpecificData(String encodedString) {
        String[] split = encodedString.split(" ");
        int id = Integer.valueOf(split[0]);
        person = manager.getPerson(id);
        id = Integer.valueOf(split[1]);
        node = manager.getNode(id);
    }


    @Override
    protected void randomize() {
        person = Yio.getRandomItem(getObjectsLayer().personsManager.persons);
        // The node is chosen after the person because it is drawn from that person's visited list.
        updateNode();
    }


    /**
     * Picks the node again from the current person's regularly visited nodes, so the person must
     * be set first.
     */
    void updateNode() {
        node = Yio.getRandomItem(person.regularlyVisitedNodes);
    }


    @Override
    public String generateText() {
        return LanguagesManager.getInstance().getString("is_client_of")
                .replace("[person]", getNickname(person))
                .replace("[node]", node.getFullName());
    }


    @Override
    protected boolean suits(Person person) {
        return person.regularlyVisitedNodes.contains(node);
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo abstractDmInfo) {
        DmiIsClientOf another = (DmiIsClientOf) abstractDmInfo;
        return person == another.person && node == another.node;
    }


    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> list = new ArrayList<>();
        list.add(person);
        return list;
    }
}
