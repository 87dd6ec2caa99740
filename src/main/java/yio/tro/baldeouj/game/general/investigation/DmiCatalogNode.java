/*
 * Clue summarizing a node: an optional title line, then its residents if the node is residential,
 * otherwise its employees and its regular clients. Person lists are recomputed from the persons
 * manager on each generateText or getPersonsMentioned call into one reusable tempList. Each list
 * is therefore written out or copied before the next update clears it. Only the node id is saved.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.menu.LanguagesManager;

public class DmiCatalogNode extends AbstractDmInfo{

    public Node node;
    private ArrayList<Person> tempList;
    /**
     * When true, generateText omits the node's full-name line.
     */
    public boolean hideFirstLine;


    public DmiCatalogNode() {
        tempList = new ArrayList<>();
        hideFirstLine = false;
    }


    @Override
    protected String encodeSpecificData() {
        return "" + node.id;
    }


    @Override
    protected void decodeSpecificData(String data) {
        int i = Integer.valueOf(data);
        node = manager.getNode(i);
    }


    @Override
    protected void randomize() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        do {
            node = Yio.getRandomItem(nodes);
        } while (!getObjectsLayer().personsManager.isWorkNode(node) && node.type != NodeType.residential);
    }


    @Override
    protected boolean suits(Person person) {
        return false;
    }


    @Override
    public String generateText() {
        StringBuilder builder = new StringBuilder();
        if (!hideFirstLine) {
            builder.append(node.getFullName());
            builder.append("#");
        }

        if (node.type == NodeType.residential) {
            updateTempListAsResidents();
            appendList(builder, "residents", tempList);
        } else {
            updateTempListAsEmployees();
            appendList(builder, "employees", tempList);
            // Separates the employees block from the clients block.
            builder.append(" #");
            updateTempListAsClients();
            appendList(builder, "clients", tempList);
        }

        // Removes the trailing '#' of the last entry, or of the label line when that list is
        // empty.
        builder.setLength(builder.length() - 1);
        return builder.toString();
    }


    private void updateTempListAsClients() {
        tempList.clear();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (!person.regularlyVisitedNodes.contains(node)) continue;
            tempList.add(person);
        }
    }


    private void updateTempListAsEmployees() {
        tempList.clear();
        for (Person person : getObjectsLayer().personsManager.persons) {
            if (person.workNode != node) continue;
            tempList.add(person);
        }
    }


    private void updateTempListAsResidents() {
        tempList.clear();

        for (Person person : getObjectsLayer().personsManager.persons) {
            if (person.homeNode != node) continue;
            tempList.add(person);
        }
    }


    private void appendList(StringBuilder builder, String label, ArrayList<Person> list) {
        // Sorts the passed list in place, which here is the shared tempList.
        Collections.sort(list);

        builder.append(LanguagesManager.getInstance().getString(label));
        builder.append(": #");

        for (Person n : list) {
            builder.append("- ");
            builder.append(n.getFullName());
            builder.append("#");
        }
    }


    @Override
    public boolean equalsSpecific(AbstractDmInfo similarInfo) {
        DmiCatalogNode other = (DmiCatalogNode) similarInfo;
        return node == other.node;
    }


    /**
     * A person who both works at and regularly visits the node appears twice in the result. Copies
     * are made with addAll because the next update clears tempList.
     */
    @Override
    public ArrayList<Person> getPersonsMentioned() {
        ArrayList<Person> res = new ArrayList<>();
        if (node.type == NodeType.residential) {
            updateTempListAsResidents();
            res.addAll(tempList);
        } else {
            updateTempListAsEmployees();
            res.addAll(tempList);
            updateTempListAsClients();
            res.addAll(tempList);
        }
        return res;
    }
}
