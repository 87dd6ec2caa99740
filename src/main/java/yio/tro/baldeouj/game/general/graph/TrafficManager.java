/*
 * Keeps a population of background traffic routes on the world graph. On each repeat tick it tops
 * the route count up toward a target derived from map area, launching at most ten at a time. Each
 * route starts at a random node and, nine times in ten, heads to another node of the same country
 * using a pathfinder that never leaves it. Otherwise it may end anywhere, found by an unrestricted
 * pathfinder. Routes come from a pool that shares the routes list, and each tick moves the pool
 * before the routes themselves.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class TrafficManager extends AbstractGameplayManager{

    public PathFinder pathFinderGlobal;
    /**
     * Only steps between nodes of the same country, so its paths stay inside one country.
     */
    PathFinder pathFinderInsideCountry;
    ArrayList<Node> tempNodes;
    ArrayList<TrafficRoute> routes;
    RepeatYio<TrafficManager> repeatLaunchRoutes;
    int targetRoutesQuantity;
    public static final int SUBMARINE_TYPES = 22; // number of submarine view types
    ObjectPoolYio<TrafficRoute> poolRoutes;


    public TrafficManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);
        routes = new ArrayList<>();
        tempNodes = new ArrayList<>();
        initTargetRoutesQuantity();
        initPathFinders();
        initRepeats();
        initPools();
    }


    private void initPathFinders() {
        pathFinderGlobal = new PathFinder(objectsLayer);
        pathFinderInsideCountry = new PathFinder(objectsLayer) {
            @Override
            public boolean condition(Node node, Node neighbour) {
                return node.countryId == neighbour.countryId;
            }
        };
    }


    private void initRepeats() {
        repeatLaunchRoutes = new RepeatYio<TrafficManager>(this, 15) {
            @Override
            public void performAction() {
                parent.checkToLaunchNewRoute();
            }
        };
    }


    private void initTargetRoutesQuantity() {
        // Scales with map area over UI width and truncates. For example, area 2,000,000 and width
        // 1000 give 0.005 * 2,000,000 / 1000 = 10 routes.
        targetRoutesQuantity = (int) (0.005 * objectsLayer.gameController.sizeManager.getArea() / Yio.uiFrame.width);
    }


    private void initPools() {
        poolRoutes = new ObjectPoolYio<TrafficRoute>(routes) {
            @Override
            public TrafficRoute createObject() {
                return new TrafficRoute(TrafficManager.this);
            }
        };
    }


    @Override
    public void onAdvancedStuffCreated() {

    }


    @Override
    public String encode() {
        return null;
    }


    @Override
    public void moveActually() {
        poolRoutes.move();
        moveRoutes();
        repeatLaunchRoutes.move();
    }


    @Override
    public void moveVisually() {

    }


    void checkToLaunchNewRoute() {
        // The shortfall is computed once per check. For example, target 25 with 8 routes gives 17,
        // capped to 10 launches this time.
        int delta = targetRoutesQuantity - routes.size();
        if (delta <= 0) return;

        int n = Math.min(delta, 10);

        for (int i = 0; i < n; i++) {
            updateTempNodesForNewRoute();
            // An empty path launches nothing and uses up one of this check's attempts.
            if (tempNodes.size() == 0) continue;

            poolRoutes.getFreshObject().launch(tempNodes);
        }
    }


    void updateTempNodesForNewRoute() {
        tempNodes.clear();
        Node node1 = getRandomNode(-1, null);
        boolean insideCountryRoute = YioGdxGame.random.nextDouble() < 0.9;
        // A countryId of -1 lets the destination come from the whole world graph.
        int countryId = insideCountryRoute ? node1.countryId : -1;
        Node node2 = getRandomNode(countryId, node1);

        // find way between two nodes
        if (insideCountryRoute) {
            // findWay's returned list replaces tempNodes, so the reference may change between
            // calls.
            tempNodes = pathFinderInsideCountry.findWay(node1, node2, tempNodes);
        } else {
            tempNodes = pathFinderGlobal.findWay(node1, node2, tempNodes);
        }

        // add first node as well
        tempNodes.add(0, node1);
    }


    /**
     * Draws up to 500 random nodes, from the country's nodes or all world nodes when countryId is
     * -1, returning the first that is not except. If every draw lands on except, as in a pool
     * holding only that node, it falls through to null.
     */
    Node getRandomNode(int countryId, Node except) {
        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        if (countryId != -1) {
            nodes = objectsLayer.countriesManager.getData(countryId).nodes;
        }

        int preventionCounter = 500;

        while (preventionCounter > 0) {
            preventionCounter--;
            int r = YioGdxGame.random.nextInt(nodes.size());
            Node node = nodes.get(r);
            if (node != except) return node;
        }

        return null; // shouldn't happen
    }


    private void moveRoutes() {
        for (TrafficRoute route : routes) {
            route.move();
        }
    }

}
