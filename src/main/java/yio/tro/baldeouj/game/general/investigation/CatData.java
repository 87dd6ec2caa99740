/*
 * One catalog row pointing at either a person or a place, with a display name used for sorting;
 * its description comes from a temporary catalog entry built with its first line hidden.
 */
package yio.tro.baldeouj.game.general.investigation;

import yio.tro.baldeouj.game.general.graph.Node;

public class CatData implements Comparable<CatData> {

    public Person person;
    public Node node;
    public String name;


    public CatData() {
        person = null;
        node = null;
        name = "-";
    }


    public void setPerson(Person person) {
        this.person = person;
    }


    public void setNode(Node node) {
        this.node = node;
    }


    /**
     * The person takes priority when both are set; with neither, the text is "-".
     */
    public String generateText() {
        if (person != null) {
            DmiCatalogPerson dmiCatalogPerson = new DmiCatalogPerson();
            dmiCatalogPerson.person = person;
            dmiCatalogPerson.hideFirstLine = true;
            return dmiCatalogPerson.generateText();
        }

        if (node != null) {
            DmiCatalogNode dmiCatalogNode = new DmiCatalogNode();
            dmiCatalogNode.manager = node.worldGraphManager.objectsLayer.detectiveManager;
            dmiCatalogNode.node = node;
            dmiCatalogNode.hideFirstLine = true;
            return dmiCatalogNode.generateText();
        }

        return "-";
    }


    /**
     * If both are set the node's name wins because it is assigned last; with neither, the name
     * stays "-".
     */
    void updateName() {
        if (person != null) name = person.getFullName();
        if (node != null) name = node.name;
    }


    /**
     * Alphabetical by name using String.compareTo, which is case-sensitive.
     */
    @Override
    public int compareTo(CatData other) {
        return name.compareTo(other.name);
    }
}
