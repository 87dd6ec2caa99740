/*
 * Holds one person's identity, places and social ties, which the investigation facts read through
 * the name, surname, species and node fields. The constructor starts each person active, with
 * empty acquaintance and visited-node lists.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.Node;

public class Person implements Comparable<Person>{

    public int id;
    public String name;
    public String surname;
    public int countryId;
    public int age;
    public SpeciesType species;
    public Node homeNode;
    public Node workNode;
    public Node currentNode;
    public int workDesk;
    public int homeRoom;
    public ArrayList<Person> acquaintances;
    public ArrayList<Node> regularlyVisitedNodes;
    public boolean deactivated;


    public Person() {
        deactivated = false;
        acquaintances = new ArrayList<>();
        regularlyVisitedNodes = new ArrayList<>();
    }


    public String getFullName() {
        return name + " " + surname;
    }


    /**
     * Home and work count as visits even when they are not in regularlyVisitedNodes.
     */
    public boolean visits(Node node) {
        if (node == homeNode) return true;
        if (node == workNode) return true;
        if (regularlyVisitedNodes.contains(node)) return true;
        return false;
    }


    public String getHomeAddress() {
        return homeNode.getFullName() + ", room " + homeRoom;
    }


    public String getWorkAddress() {
        return workNode.getFullName() + ", desk " + workDesk;
    }


    @Override
    public int compareTo(Person p) {
        // Orders by first name only, so two people with the same name compare as equal whatever
        // their surnames.
        return name.compareTo(p.name);
    }
}
