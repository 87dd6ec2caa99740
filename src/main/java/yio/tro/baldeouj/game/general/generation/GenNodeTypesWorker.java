/*
 * Assigns node types to the world graph one country at a time, then turns a few encounter nodes
 * anywhere on the map into fishing spots and bazaars. For each country it gathers the eligible
 * nodes into localNodes, measures their centroid and radius, picks a capital, builds a quota per
 * type in mapQuantities and trims that quota to the node count. It then places the mini boss,
 * important, functional, detective and common types in that order. Placing a node removes it from
 * localNodes and lowers its quota, so later steps only see untyped nodes. Every random draw here
 * uses YioGdxGame.random, not GenParameters.random.
 */
package yio.tro.baldeouj.game.general.generation;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.stuff.PointYio;

public class GenNodeTypesWorker extends AbstractGenWorker{


    /**
     * Type groups that set both the order of placement and the order in which excess quota is cut.
     */
    NodeType[] importantTypes;
    NodeType[] functionalTypes;
    NodeType[] detectiveTypes;
    NodeType[] commonTypes;
    NodeType[] miniBossTypes;
    ArrayList<Node> localNodes;
    int countryId;
    PointYio geometricalCenter;
    Node capital;
    float maxDistance;
    /**
     * Remaining quota per type for the current country; resetQuantities stores a zero for every
     * NodeType, which the unboxing get calls below depend on.
     */
    HashMap<NodeType, Integer> mapQuantities;
    /**
     * Scratch list reused for the dead-end search.
     */
    ArrayList<Node> tempList;


    public GenNodeTypesWorker(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        localNodes = new ArrayList<>();
        geometricalCenter = new PointYio();
        mapQuantities = new HashMap<>();
        tempList = new ArrayList<>();

        initTypes();
    }


    private void initTypes() {
        importantTypes = new NodeType[]{
                NodeType.workshop,
                NodeType.bar,
                NodeType.gas_station
        };
        functionalTypes = new NodeType[]{
                NodeType.logistics,
                NodeType.police_station,
                NodeType.bank,
        };
        detectiveTypes = new NodeType[]{
                NodeType.residential,
                NodeType.commercial
        };
        // Encounter is listed four times, but the first pass places its whole quota and lowers it
        // to zero, so the repeats only place what is left if localNodes ran out.
        commonTypes = new NodeType[]{
                NodeType.encounter,
                NodeType.encounter,
                NodeType.encounter,
                NodeType.encounter,
                NodeType.fight,
        };
        miniBossTypes = new NodeType[]{
                NodeType.mini_boss
        };
    }


    @Override
    public void apply(GenParameters parameters) {
        // The shared fields are overwritten for each country, processed in id order.
        for (int i = 0; i < parameters.countriesQuantity; i++) {
            countryId = i;
            applyForSingleCountry();
        }

        // These run after every country is typed, so they replace nodes that already became
        // encounters; fishing spots go first, so bazaars normally land on other nodes.
        addFewFishingSpots();

        addFewBazaars();
    }


    private void addFewBazaars() {
        // Two or three bazaars.
        int quantity = YioGdxGame.random.nextInt(2) + 2;
        Node node;

        for (int i = 0; i < quantity; i++) {
            node = getRandomEncounterNode();
            node.setType(NodeType.bazaar);
        }
    }


    private void addFewFishingSpots() {
        int quantity = YioGdxGame.random.nextInt(2) + 2;
        Node node;

        for (int i = 0; i < quantity; i++) {
            node = getRandomEncounterNode();
            node.setType(NodeType.fishing_spot);
        }
    }


    private Node getRandomEncounterNode() {
        Node node = null;
        int counter = 0;

        // Up to 9999 draws; if none hits an encounter, the last node drawn is returned whatever
        // its type.
        while (counter < 9999) {
            counter++;
            node = Yio.getRandomItem(objectsLayer.worldGraphManager.nodes);
            if (node.type == NodeType.encounter) break;
        }

        return node;
    }


    private void applyForSingleCountry() {
        updateLocalNodes();
        // A country with no eligible nodes is skipped, which also keeps the centroid division from
        // dividing by zero.
        if (localNodes.size() == 0) return;

        updateGeometricalCenter();
        updateMaxDistance();
        resetQuantities();
        // The capital is placed before quotas are filled in, so it has already left localNodes and
        // the fill-up below does not count it; its quota is zero, so placing it changes no quota.
        spawnCapital();
        populateQuantities();
        fillUpQuantities();
        limitQuantities();
        // After fill-up the quotas sum to the node count, limiting can only lower them, and the
        // cut handles the case where the base quotas alone were too many, so the total never
        // exceeds localNodes. Nodes left over keep their previous type.
        cutExcessiveQuantities();

        // The mini boss goes first so it can claim a dead end before the other types fill them.
        placeMiniBoss();

        place(importantTypes);
        place(functionalTypes);
        place(detectiveTypes);
        place(commonTypes);
    }


    private void limitQuantities() {
        limit(NodeType.bar, 2);
        limit(NodeType.bank, 2);
        limit(NodeType.police_station, 2);
    }


    /**
     * For example, a bar quota of 3 becomes 2; quotas at or below max are left alone.
     */
    private void limit(NodeType t, int max) {
        int q = mapQuantities.get(t);

        if (q <= max) return;

        mapQuantities.put(t, max);
    }


    private void place(NodeType[] types) {
        for (NodeType type : types) {
            // q is read once before the loop, so the decrement inside place does not shorten it;
            // once localNodes is empty, each remaining call returns without effect.
            int q = mapQuantities.get(type);
            for (int i = 0; i < q; i++) {
                place(type);
            }
        }
    }


    private void place(NodeType type) {
        Node node;

        if (localNodes.size() == 0) return;

        // Types not pulled toward the capital take a uniformly random remaining node.
        if (!isMagnetedToCapital(type)) {
            node = localNodes.get(YioGdxGame.random.nextInt(localNodes.size()));
            place(node, type);
            return;
        }

        // Mostly near the capital, sometimes far from it: with maxDistance 200, a factor of 0.1
        // aims at 20 units from the capital, or at 180 units when the 20% flip turns it into 0.9.
        // maxDistance is measured from the centroid, not from the capital.
        float factor = YioGdxGame.random.nextFloat() * 0.25f;
        if (YioGdxGame.random.nextDouble() < 0.2) {
            factor = 1 - factor;
        }
        float distance = factor * maxDistance;

        PointYio position = capital.position.center;
        node = findNodeClosestToTargetDistance(position, distance);
        if (node == null) return;

        place(node, type);
    }


    /**
     * Only logistics and residential nodes are pulled toward the capital.
     */
    private boolean isMagnetedToCapital(NodeType type) {
        switch (type) {
            default:
                return false;
            case logistics:
            case residential:
                return true;
        }
    }


    private void placeMiniBoss() {
        Node node = findNodeForMiniBoss();
        if (node == null) return;

        place(node, NodeType.mini_boss);
    }


    private Node findNodeForMiniBoss() {
        // Dead ends are remaining local nodes with at most one neighbour; the capital is already
        // gone from the list.
        updateTempListAsDeadEnds();

        if (tempList.size() > 0) {
            return tempList.get(YioGdxGame.random.nextInt(tempList.size()));
        }

        // With no dead end left, the node farthest from the centroid is used.
        return findFurthestNode(geometricalCenter);
    }


    private Node findFurthestNode(PointYio center) {
        Node bestNode = null;
        float bestDistance = 0;

        float d;

        for (Node node : localNodes) {
            d = center.distanceTo(node.position.center);
            if (bestNode == null || d > bestDistance) {
                bestNode = node;
                bestDistance = d;
            }
        }

        return bestNode;
    }


    private void updateTempListAsDeadEnds() {
        tempList.clear();

        for (Node node : localNodes) {
            if (node.adjacentNodes.size() > 1) continue;
            tempList.add(node);
        }
    }


    private void cutExcessiveQuantities() {
        // Each round removes one unit from the first group that still has a nonzero quota, in the
        // order detective, functional, important, mini boss, common, taking the largest quota in
        // that group (the first listed on ties). Example: residential 3, commercial 2 and two
        // excess units give residential 2, then, on the tie, residential 1.
        int n = countQuantities() - localNodes.size();
        if (n <= 0) return;

        for (int i = 0; i < n; i++) {
            if (cutQuantity(detectiveTypes)) continue;
            if (cutQuantity(functionalTypes)) continue;
            if (cutQuantity(importantTypes)) continue;
            if (cutQuantity(miniBossTypes)) continue;
            cutQuantity(commonTypes);
        }
    }


    private boolean cutQuantity(NodeType[] types) {
        NodeType type = findTypeOfMaxQuantity(types);
        int q = mapQuantities.get(type);
        // False when every type in the group is already at zero, so the caller moves on to the
        // next group.
        if (q == 0) return false;

        mapQuantities.put(type, q - 1);
        return true;
    }


    private NodeType findTypeOfMaxQuantity(NodeType[] types) {
        NodeType bestType = null;

        for (NodeType type : types) {
            if (bestType == null || mapQuantities.get(type) > mapQuantities.get(bestType)) {
                bestType = type;
            }
        }

        return bestType;
    }


    private void fillUpQuantities() {
        // Counts nodes left after the capital. Example: 20 nodes against base quotas 3+3+5+1=12
        // gives 8 fill-up draws; a negative difference is left for the cut.
        int difference = localNodes.size() - countQuantities();
        if (difference < 0) return;

        NodeType type;

        for (int i = 0; i < difference; i++) {
            type = decideNodeTypeToFillUp();
            mapQuantities.put(type, mapQuantities.get(type) + 1);
        }
    }


    private NodeType decideNodeTypeToFillUp() {
        // Odds per unit: 8% a detective type, 8% an important type, 11% fight, 73% encounter.
        double r = YioGdxGame.random.nextDouble();

        if (r < 0.08) {
            return detectiveTypes[YioGdxGame.random.nextInt(detectiveTypes.length)];
        }

        if (r < 0.16) {
            return importantTypes[YioGdxGame.random.nextInt(importantTypes.length)];
        }

        if (r < 0.27) {
            return NodeType.fight;
        }

        return NodeType.encounter;
    }


    private int countQuantities() {
        int c = 0;

        for (Integer integer : mapQuantities.values()) {
            c += integer;
        }

        return c;
    }


    private void populateQuantities() {
        for (NodeType type : importantTypes) {
            mapQuantities.put(type, 1);
        }

        for (NodeType type : functionalTypes) {
            mapQuantities.put(type, 1);
        }

        for (NodeType type : detectiveTypes) {
            // Each detective type starts at 2 or 3, while every other group starts at 1 per type.
            mapQuantities.put(type, 2 + YioGdxGame.random.nextInt(2));
        }

        for (NodeType type : miniBossTypes) {
            mapQuantities.put(type, 1);
        }
    }


    private void resetQuantities() {
        mapQuantities.clear();
        for (NodeType type : NodeType.values()) {
            mapQuantities.put(type, 0);
        }
    }


    private void spawnCapital() {
        float factor = YioGdxGame.random.nextFloat();
        // Squaring a uniform draw biases toward the centroid; a draw of 0.5 aims at 0.25 of
        // maxDistance.
        factor *= factor;
        float distance = factor * maxDistance;

        capital = findNodeClosestToTargetDistance(geometricalCenter, distance);
        place(capital, NodeType.capital);
    }


    private void place(Node node, NodeType type) {
        node.setType(type);
        // Removing the node keeps later searches from reusing it; the decrement stops at zero, so
        // types placed without a quota, like the capital, leave the map unchanged.
        localNodes.remove(node);

        if (mapQuantities.get(type) > 0) {
            mapQuantities.put(type, mapQuantities.get(type) - 1);
        }
    }


    /**
     * Returns the node whose distance from center is nearest to targetDistance, or null only when
     * localNodes is empty.
     */
    private Node findNodeClosestToTargetDistance(PointYio center, float targetDistance) {
        Node bestNode = null;
        float bestDifference = 0;

        float d;

        for (Node node : localNodes) {
            d = center.distanceTo(node.position.center);
            d = Math.abs(targetDistance - d);
            if (bestNode == null || d < bestDifference) {
                bestNode = node;
                bestDifference = d;
            }
        }

        return bestNode;
    }


    private void updateMaxDistance() {
        maxDistance = 0;
        float d;

        for (Node node : localNodes) {
            d = geometricalCenter.distanceTo(node.position.center);
            maxDistance = Math.max(maxDistance, d);
        }
    }


    private void updateGeometricalCenter() {
        // Average of the local node centers.
        geometricalCenter.reset();
        for (Node node : localNodes) {
            geometricalCenter.add(node.position.center);
        }

        geometricalCenter.x /= localNodes.size();
        geometricalCenter.y /= localNodes.size();
    }


    private void updateLocalNodes() {
        localNodes.clear();
        // Eligible nodes belong to this country and are not checkpoints or holes in the fence;
        // those keep their type.
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.countryId != countryId) continue;
            if (node.type == NodeType.checkpoint) continue;
            if (node.type == NodeType.hole_in_the_fence) continue;
            localNodes.add(node);
        }
    }
}
