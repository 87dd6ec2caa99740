/*
 * Builds a name-sorted catalog of every person plus each residential or work place for the
 * detective to browse; the list only changes when update is called, which rebuilds it from
 * scratch.
 */
package yio.tro.baldeouj.game.general.investigation;

import java.util.ArrayList;
import java.util.Collections;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;

public class CatalogManager {

    public ObjectsLayer objectsLayer;
    public ArrayList<CatData> list;


    public CatalogManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        list = new ArrayList<>();
    }


    /**
     * Persons are added first, then qualifying nodes, and each row gets its name before the sort
     * so the ordering has something to compare.
     */
    public void update() {
        list.clear();
        for (Person person : objectsLayer.personsManager.persons) {
            CatData catData = new CatData();
            catData.setPerson(person);
            catData.updateName();
            list.add(catData);
        }
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (!isValid(node)) continue;
            CatData catData = new CatData();
            catData.setNode(node);
            catData.updateName();
            list.add(catData);
        }

        Collections.sort(list);
    }


    private void showInConsole() {
        System.out.println();
        System.out.println("CatalogManager.showInConsole");
        for (CatData catData : list) {
            System.out.println(catData.name);
        }
    }


    /**
     * A node qualifies if it is residential or if the persons manager treats it as a work node.
     */
    private boolean isValid(Node node) {
        if (node.type == NodeType.residential) return true;
        if (objectsLayer.personsManager.isWorkNode(node)) return true;
        return false;
    }
}
