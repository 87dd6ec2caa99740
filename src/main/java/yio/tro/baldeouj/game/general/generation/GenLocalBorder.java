/*
 * Holds a pair of country ids and the links between them; -1 marks an unset id. setBy takes the
 * pair from a link's end nodes, and shouldContain accepts any link joining the same two countries,
 * in either order.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.graph.Link;

public class GenLocalBorder {

    public int countryId1;
    public int countryId2;
    public ArrayList<Link> links;


    public GenLocalBorder() {
        countryId1 = -1;
        countryId2 = -1;
        links = new ArrayList<>();
    }


    void setBy(Link link) {
        countryId1 = link.node1.countryId;
        countryId2 = link.node2.countryId;
    }


    boolean shouldContain(Link link) {
        if (link.node1.countryId == countryId1 && link.node2.countryId == countryId2) return true;
        if (link.node1.countryId == countryId2 && link.node2.countryId == countryId1) return true;
        return false;
    }
}
