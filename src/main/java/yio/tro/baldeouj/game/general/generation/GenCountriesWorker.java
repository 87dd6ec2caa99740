/*
 * Assigns nodes to countries. It resets every country id to -1, places countriesQuantity seed
 * nodes spread far apart, then grows the countries outward along links, with each free node taking
 * the country of a random neighbour that already has one. tempList holds the seeds while spawning
 * and is reused as the neighbour buffer while growing. After the ids are set, the countries
 * manager builds its countries from the same parameters.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.SizeManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;
import yio.tro.baldeouj.stuff.PointYio;

public class GenCountriesWorker extends AbstractGenWorker{

    GenParameters parameters;
    Random random;
    ArrayList<Node> tempList;

    public GenCountriesWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        parameters = null;
        random = null;
        tempList = new ArrayList<>();
    }


    @Override
    public void apply(GenParameters parameters) {
        this.parameters = parameters;
        random = parameters.random;
        // More than five countries only prints a warning; generation still goes on.
        checkQuantity();

        clear();
        spawn();
        grow();

        objectsLayer.countriesManager.generate(parameters);
    }


    private void checkQuantity() {
        if (parameters.countriesQuantity <= 5) return;

        System.out.println("GenCountriesWorker.checkQuantity: Warning, countries quantity should be 5 or less");
    }


    private void grow() {
        // Growth stops when a pass assigns nothing or after 999 passes; a node that no seed can
        // reach keeps -1.
        for (int i = 0; i < 999; i++) {
            if (!performGrowIterationStep()) break;
        }
    }


    boolean performGrowIterationStep() {
        boolean result = false;

        for (Node node : getNodes()) {
            if (node.countryId != -1) continue;

            updateTempListByAdjacentCountryNodes(node);
            if (tempList.size() == 0) continue;

            // Assignments made earlier in a pass are seen by later nodes in the same pass, so a
            // country can advance several steps along list order in one pass.
            node.countryId = tempList.get(random.nextInt(tempList.size())).countryId;
            result = true;
        }

        return result;
    }


    private void updateTempListByAdjacentCountryNodes(Node node) {
        tempList.clear();
        for (Node adj : node.adjacentNodes) {
            if (adj.countryId == -1) continue;
            tempList.add(adj);
        }
    }


    private void spawn() {
        tempList.clear();

        Node node;
        for (int i = 0; i < parameters.countriesQuantity; i++) {
            if (i == 0) {
                // The first seed is the node furthest from the level centre and gets id 0.
                spawnFirstNode();
                continue;
            }

            node = findWildNodeFurthestFromTempList();
            node.countryId = getIdForNewCountry();
            tempList.add(node);
        }
    }


    /**
     * The next id is one above the largest in use, so seeds are numbered 0, 1, 2 in order.
     */
    int getIdForNewCountry() {
        int maxId = -1;
        for (Node node : getNodes()) {
            if (node.countryId > maxId) {
                maxId = node.countryId;
            }
        }
        return maxId + 1;
    }


    Node findWildNodeFurthestFromTempList() {
        // picks the node without country that has the largest
        // overall distance to all tempList nodes

        float distance;
        Node chosen = null;
        float maxDistance = 0;

        for (Node node : getNodes()) {
            if (node.countryId != -1) continue;

            // Summing square roots favours nodes that are far from every seed; e.g. normalised
            // distances of 0.04 and 0.64 score 0.2+0.8=1.0, while 0.36 and 0.36 score 1.2, so the
            // evenly distant node wins.
            distance = calculateOverallDistanceToTempList(node);

            if (chosen == null || distance > maxDistance) {
                chosen = node;
                maxDistance = distance;
            }
        }

        return chosen;
    }


    float calculateOverallDistanceToTempList(Node node) {
        float overallDistance = 0;
        float d;
        for (Node other : tempList) {
            d = other.position.center.distanceTo(node.position.center);
            // Dividing by the level width makes the score independent of level size.
            d /= objectsLayer.gameController.sizeManager.boundWidth;
            overallDistance += Math.sqrt(d);
        }

        return overallDistance;
    }


    private void spawnFirstNode() {
        SizeManager sizeManager = objectsLayer.gameController.sizeManager;
        PointYio center = new PointYio();
        center.set(sizeManager.boundWidth / 2, sizeManager.boundHeight / 2);
        Node node = findFurthestNode(getNodes(), center);
        node.countryId = 0;
        tempList.add(node);
    }


    void clear() {
        for (Node node : getNodes()) {
            node.countryId = -1; // no country
        }
    }


    Node findFurthestNode(ArrayList<Node> nodes, PointYio center) {
        Node chosen = null;
        float maxDistance = 0;
        float distance;

        for (Node node : nodes) {
            distance = node.position.center.distanceTo(center);

            // The strict comparison keeps the first node among equal distances; on an empty list
            // the result is null.
            if (chosen == null || distance > maxDistance) {
                maxDistance = distance;
                chosen = node;
            }
        }
        return chosen;
    }


    private ArrayList<Node> getNodes() {
        return getWorldGraphManager().nodes;
    }


    protected WorldGraphManager getWorldGraphManager() {
        return objectsLayer.worldGraphManager;
    }
}
