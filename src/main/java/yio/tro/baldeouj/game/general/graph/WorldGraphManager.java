/*
 * Holds the world graph's nodes and the Link objects drawn between them, and owns the sub-managers
 * for grid, rocks, fauna, flora, eggs, bubbles, trash, flows, gradients and the director. It
 * forwards per-frame movement and world-creation callbacks to them in a fixed order. Links are
 * rebuilt from node adjacency by updateLinks, while lookup helpers find nodes by id, type,
 * country, scout state, touch or distance. A shared visualizations factor fades in while the
 * camera is zoomed in closely and fades out otherwise. Nodes and links serialize to
 * comma-separated strings.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.fauna.FaunaManager;
import yio.tro.baldeouj.game.general.flora.EggsManager;
import yio.tro.baldeouj.game.general.flora.FloraManager;
import yio.tro.baldeouj.game.general.rocks.RocksManager;
import yio.tro.baldeouj.game.general.world_dynamic.WgBubblesManager;
import yio.tro.baldeouj.game.general.world_dynamic.WgDirector;
import yio.tro.baldeouj.game.general.world_dynamic.WgFlowsManager;
import yio.tro.baldeouj.game.general.world_dynamic.WgGradientsManager;
import yio.tro.baldeouj.game.general.world_dynamic.WgTrashManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class WorldGraphManager extends AbstractGameplayManager{

    public ArrayList<Node> nodes;
    public ArrayList<Link> links;
    /**
     * Moved every frame toward appear or destroy depending on the camera zoom level.
     */
    public FactorYio visualizationsFactor;
    public GridManager gridManager;
    public RocksManager rocksManager;
    public FaunaManager faunaManager;
    public FloraManager floraManager;
    public EggsManager eggsManager;
    public WgBubblesManager bubblesManager;
    public WgTrashManager trashManager;
    public WgFlowsManager flowsManager;
    public WgGradientsManager gradientsManager;
    public WgDirector director;
    SndBlank sndBlank;
    /**
     * Scratch list reused by decideTreasureNode; its contents only mean something during that
     * call.
     */
    private ArrayList<Node> tempList;


    public WorldGraphManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        nodes = new ArrayList<>();
        links = new ArrayList<>();
        visualizationsFactor = new FactorYio();
        gridManager = new GridManager(this);
        rocksManager = new RocksManager(objectsLayer);
        faunaManager = new FaunaManager(objectsLayer);
        floraManager = new FloraManager(objectsLayer);
        eggsManager = new EggsManager(objectsLayer);
        bubblesManager = new WgBubblesManager(objectsLayer);
        trashManager = new WgTrashManager(objectsLayer);
        flowsManager = new WgFlowsManager(objectsLayer);
        gradientsManager = new WgGradientsManager(objectsLayer);
        director = new WgDirector(objectsLayer);
        sndBlank = new SndBlank();
        tempList = new ArrayList<>();
    }


    @Override
    public void moveActually() {
        visualizationsFactor.move();
        checkToChangeVisualizationsFactorState();

        moveNodes();
        moveLinks();
        gridManager.move();
        faunaManager.move();
        floraManager.move();
        eggsManager.move();
        bubblesManager.move();
        trashManager.move();
        flowsManager.move();
        director.move();
    }


    /**
     * The state checks keep a running animation from restarting every frame, so appear or destroy
     * starts only when the target state changes.
     */
    private void checkToChangeVisualizationsFactorState() {
        boolean targetState = getVisualizationsFactorState();

        if (targetState && !visualizationsFactor.isInAppearState()) {
            visualizationsFactor.appear(MovementType.inertia, 1);
        }

        if (!targetState && !visualizationsFactor.isInDestroyState()) {
            visualizationsFactor.destroy(MovementType.inertia, 1);
        }
    }


    boolean getVisualizationsFactorState() {
        // A zoom level below 2 shows the visualizations; 2 and above hides them.
        return objectsLayer.gameController.cameraController.viewZoomLevel < 2;
    }


    private void moveLinks() {
        for (Link link : links) {
            link.move();
        }
    }


    public Node addNode() {
        Node node = new Node(this, getIdForNewNode());
        // Radius scales with border thickness, at 12 times its value.
        node.position.radius = GraphicsYio.borderThickness * 12;
        nodes.add(node);
        return node;
    }


    public void deleteNode(Node node) {
        // The loop ends only once Node.unlink has taken every neighbour out of this node's
        // adjacency list.
        while (node.adjacentNodes.size() > 0) {
            Node.unlink(node, node.adjacentNodes.get(0));
        }

        nodes.remove(node);
    }


    /**
     * The new id is one more than the current maximum. For example, ids 3, 7 and 5 give 8, and an
     * empty graph gives 1. Ids freed by deletion are not reused.
     */
    private int getIdForNewNode() {
        int id = 0;

        for (Node node : nodes) {
            if (node.id > id) id = node.id;
        }

        id++;

        return id;
    }


    private void moveNodes() {
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            node.move();
        }
    }


    /**
     * Prefers encounter nodes that are not yet visited, and falls back to all encounter nodes once
     * every one has been visited.
     */
    public Node decideTreasureNode() {
        tempList.clear();

        for (Node node : nodes) {
            if (node.type != NodeType.encounter) continue;
            if (node.scoutState == ScoutState.visited) continue;
            tempList.add(node);
        }
        if (tempList.size() == 0) {
            for (Node node : nodes) {
                if (node.type != NodeType.encounter) continue;
                tempList.add(node);
            }
        }

        return Yio.getRandomItem(tempList);
    }


    /**
     * Picks nodes at random until it finds one that is not the original and lies within
     * maxDistance. At least one such node must exist, or the loop never ends.
     */
    public Node getRandomNode(Node originalNode, float maxDistance) {
        Node res;

        do {
            res = nodes.get(YioGdxGame.random.nextInt(nodes.size()));
        } while (res == originalNode || res.position.center.distanceTo(originalNode.position.center) > maxDistance);

        return res;
    }


    public void spawnRocks(Random random) {
        rocksManager.spawn(random);
    }


    public void onWorldGenerated() {
        objectsLayer.scoutingManager.onWorldGenerated();
    }


    private void zoomIn() {
        CameraController cameraController = objectsLayer.gameController.cameraController;
        cameraController.setTargetZoomLevel(cameraController.zoomMinimum);
    }


    /**
     * Clearing first keeps repeated calls from stacking duplicate links.
     */
    public void updateLinks() {
        clearLinks();

        for (Node firstNode : nodes) {
            for (Node secondNode : firstNode.adjacentNodes) {
                // Each adjacent pair is seen from both ends, so only the end with the larger id
                // makes the link. For adjacent nodes 2 and 5, node 5 creates the link and node 2
                // skips it.
                if (secondNode.id > firstNode.id) continue;

                Link link = new Link(this);
                link.setNodes(firstNode, secondNode);
                link.updateDashes();
                link.checkToLaunchFactors();
                link.initVisualization(0);
                links.add(link);

                firstNode.links.add(link);
                secondNode.links.add(link);
            }
        }
    }


    private void clearLinks() {
        links.clear();

        for (Node node : nodes) {
            node.links.clear();
        }
    }


    /**
     * Returns the first match in list order, or null if none matches.
     */
    public Node getNode(NodeType type, int countryId) {
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.countryId != countryId) continue;
            if (node.type != type) continue;

            return node;
        }

        return null;
    }


    public Node getNode(int id) {
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.id != id) continue;

            return node;
        }

        return null;
    }


    /**
     * Returns the first visited node of the given type and country in list order, or null.
     */
    public Node findVisitedNode(int countryId, NodeType type) {
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.type != type) continue;
            if (node.countryId != countryId) continue;
            if (node.scoutState != ScoutState.visited) continue;

            return node;
        }

        return null;
    }


    /**
     * Either node may come first, and the first link in list order containing both is returned.
     */
    public Link findLink(Node node1, Node node2) {
        for (Link link : links) {
            if (!link.contains(node1)) continue;
            if (!link.contains(node2)) continue;

            return link;
        }

        return null;
    }


    /**
     * Overlapping nodes resolve to the one earliest in the nodes list.
     */
    public Node getTouchedNode(PointYio touchPoint) {
        for (Node node : nodes) {
            if (node.isTouchedBy(touchPoint)) return node;
        }

        return null;
    }


    public CameraController getCameraController() {
        return objectsLayer.gameController.cameraController;
    }


    public void onBasicStuffCreated() {
        gridManager.onBasicStuffCreated();
    }


    /**
     * Nodes refresh their positions before the sub-managers react and spawn. After that, addresses
     * are updated, everything is made to appear at once, and the camera zooms in.
     */
    @Override
    public void onAdvancedStuffCreated() {
        for (Node node : nodes) {
            node.onPositionChanged();
        }

        gridManager.onAdvancedStuffCreated();
        faunaManager.onAdvancedStuffCreated();
        floraManager.spawn();
        eggsManager.spawn();
        bubblesManager.onAdvancedStuffCreated();
        trashManager.onAdvancedStuffCreated();
        flowsManager.onAdvancedStuffCreated();
        gradientsManager.onAdvancedStuffCreated();
        director.onAdvancedStuffCreated();

        updateAddresses();

        // Only links already built by updateLinks are affected here.
        forceAppearance();
        zoomIn();
    }


    private void updateAddresses() {
        for (Node node : nodes) {
            node.updateAddress();
        }
    }


    /**
     * Needs the protagonist to stand on a node. Only the first capital of that node's country is
     * scouted, and the fog is cleared around it.
     */
    public void doScoutCapital() {
        Node charNode = objectsLayer.protagonistManager.currentNode;

        for (Node node : nodes) {
            if (node.countryId != charNode.countryId) continue;
            if (node.type != NodeType.capital) continue;

            node.setScoutState(ScoutState.scouted);
            objectsLayer.fogManager.scout(node.position.center);
            break;
        }
    }


    public void doScoutNearbyNodes() {
        doScoutNearbyNodes(0.66);
    }


    /**
     * The radius is a fraction of the UI frame width, so the default 0.66 on a width of 1000 gives
     * 660. The protagonist's own node is within distance 0 and is always scouted. The message is
     * shown even if no other node was in range.
     */
    public void doScoutNearbyNodes(double zoneRadius) {
        Node charNode = objectsLayer.protagonistManager.currentNode;
        float maxDistance = (float) (zoneRadius * Yio.uiFrame.width);

        for (Node node : nodes) {
            if (charNode.position.center.distanceTo(node.position.center) > maxDistance) continue;
            node.setScoutState(ScoutState.scouted);
        }

        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("information_received"));
    }


    private void forceAppearance() {
        for (Node node : nodes) {
            node.forceAppearance();
        }

        for (Link link : links) {
            link.forceAppearance();
        }
    }


    public float getSectorSize() {
        return gridManager.sectorSize;
    }


    public Node getClosestNode(PointYio position) {
        return getClosestNode(position, null);
    }


    /**
     * A null type matches any node. Ties keep the earlier node because of the strict comparison,
     * and an empty graph gives null.
     */
    public Node getClosestNode(PointYio position, NodeType specificType) {
        Node res = null;
        float closestDistance = 0;

        for (Node node : nodes) {
            if (specificType != null && node.type != specificType) continue;

            float tDistance = position.distanceTo(node.position.center);

            if (res == null || tDistance < closestDistance) {
                res = node;
                closestDistance = tDistance;
            }
        }

        return res;
    }


    /**
     * A null type and a country id of -1 each mean no filter. Ties keep the earliest node in list
     * order.
     */
    public Node getFurthestNode(PointYio position, NodeType specificType, int specificCountryId) {
        Node res = null;
        float distance = 0;

        for (Node node : nodes) {
            if (specificType != null && node.type != specificType) continue;
            if (specificCountryId != -1 && node.countryId != specificCountryId) continue;

            float tDistance = position.distanceTo(node.position.center);

            if (res == null || tDistance > distance) {
                res = node;
                distance = tDistance;
            }
        }

        return res;
    }


    /**
     * Each link is followed by a comma, trailing comma included, so no links give an empty string.
     */
    public String encodeLinks() {
        StringBuilder builder = new StringBuilder();

        for (Link link : links) {
            builder.append(link.encode());
            builder.append(",");
        }

        return builder.toString();
    }


    @Override
    public void moveVisually() {
        // ignore
    }


    /**
     * Uses the same comma-after-each-item format as encodeLinks, here for nodes.
     */
    @Override
    public String encode() {
        StringBuilder builder = new StringBuilder();

        for (Node node : nodes) {
            builder.append(node.encode());
            builder.append(",");
        }

        return builder.toString();
    }
}
