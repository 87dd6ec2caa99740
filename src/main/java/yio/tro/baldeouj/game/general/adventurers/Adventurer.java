/*
 * Moves an agent through the world graph from node to node. On each moveActually it advances its
 * factors, position, radius and rotation. repeatNewTarget counts down a rest and then asks the
 * path finder for a way to a chosen node; repeatGo removes the next node from that way and starts
 * a transition toward it. During a transition the position is interpolated between previousNode
 * and currentNode with a sideways offset, and when the transition ends the view snaps to
 * currentNode. encode and decode store the node, destination, rest, id and name as one
 * space-separated record.
 */
package yio.tro.baldeouj.game.general.adventurers;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;

public class Adventurer {

    AdventurersManager manager;
    /**
     * Set to the manager's list size at construction, so adding each new adventurer right after
     * creating it gives sequential ids; decode overwrites it.
     */
    public int id;
    public Node currentNode, previousNode;
    public CircleYio viewPosition;
    RepeatYio<Adventurer> repeatGo, repeatNewTarget;
    public FactorYio appearFactor;
    float targetRadius;
    public FactorYio transitionFactor;
    /**
     * roadDelta holds the sideways offset applied while travelling along a road.
     */
    PointYio tempPoint, roadDelta;
    public double trAngle;
    public int viewIndex;
    public String name;
    /**
     * Rest counter that checkToSwitchTarget decrements; when the adventurer is idle, a nonzero
     * value means it is resting.
     */
    int ticksToWait;
    /**
     * Nodes still to visit, front first. The path finder fills it, and each transition start
     * removes one node.
     */
    public ArrayList<Node> way;


    public Adventurer(AdventurersManager manager) {
        this.manager = manager;
        currentNode = null;
        viewPosition = new CircleYio();
        appearFactor = new FactorYio();
        targetRadius = 0;
        previousNode = null;
        transitionFactor = new FactorYio();
        tempPoint = new PointYio();
        roadDelta = new PointYio();
        way = new ArrayList<>();

        id = manager.adventurers.size();
        randomizeName();
        initRepeats();
    }


    public void randomizeName() {
        name = createNameGenerator().generate();
    }


    /**
     * Each mask letter names one of the groups above. encode separates fields with spaces, so a
     * generated name must not contain one.
     */
    NameGenerator createNameGenerator() {
        NameGenerator nameGenerator = new NameGenerator();
        nameGenerator.addGroup("a", "a a o o u y");
        nameGenerator.addGroup("b", "t p d g k l b");
        nameGenerator.addGroup("r", "r t tr p rp s d z");
        nameGenerator.addGroup("v", "w f h l v n m");
        nameGenerator.addMask("baaba");
        nameGenerator.addMask("vaava");
        nameGenerator.addMask("baara");
        nameGenerator.addMask("vabaar");
        nameGenerator.addMask("bavaar");
        nameGenerator.addMask("varaar");
        nameGenerator.addMask("baraar-ba");
        nameGenerator.addMask("varaar-baba");
        nameGenerator.addMask("bababa");
        nameGenerator.addMask("vabava");
        nameGenerator.setCapitalize(true);
        return nameGenerator;
    }


    private void initRepeats() {
        repeatGo = new RepeatYio<Adventurer>(this, 60) {
            @Override
            public void performAction() {
                parent.checkToStartTransition();
            }
        };

        repeatNewTarget = new RepeatYio<Adventurer>(this, 60) {
            @Override
            public void performAction() {
                checkToSwitchTarget();
            }
        };
    }


    /**
     * Places the adventurer on the node at zero size with a target radius of 2.2 node radii,
     * starts the grow-in animation, and draws a random rest.
     */
    void spawn(Node node) {
        currentNode = node;
        viewIndex = YioGdxGame.random.nextInt(TrafficManager.SUBMARINE_TYPES);
        viewPosition.reset();
        viewPosition.center.setBy(currentNode.position.center);
        targetRadius = currentNode.position.radius * 2.2f;
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 2);
        randomizeTicks();
    }


    /**
     * Does nothing while the adventurer is moving or still has a way. Otherwise it spends one rest
     * tick per call and picks a new target only when the counter reaches 0.
     */
    public void checkToSwitchTarget() {
        if (isInTransition()) return;
        if (way.size() > 0) return;
        if (ticksToWait > 0) {
            ticksToWait--;
            return;
        }

        Node nextTarget = decideNextTarget();
        goTo(nextTarget);
    }


    public boolean isResting() {
        if (isInTransition()) return false;
        if (way.size() > 0) return false;
        return ticksToWait != 0;
    }


    public Node getCurrentNode() {
        return currentNode;
    }


    public void goTo(Node node) {
        // The path finder fills way in place. Drawing a new rest here means the adventurer pauses
        // again after it arrives.
        getObjectsLayer().trafficManager.pathFinderGlobal.findWay(currentNode, node, way);
        randomizeTicks();
    }


    private void randomizeTicks() {
        // Gives a rest between 15 and 44 inclusive.
        ticksToWait = YioGdxGame.random.nextInt(30) + 15;
    }


    /**
     * Order matters here. Position and radius read transitionFactor after it has moved. repeatGo
     * can start a transition only after this tick's position is computed. Finishing is checked
     * last, so a completed road snaps to the node center.
     */
    void moveActually() {
        repeatNewTarget.move();
        appearFactor.move();
        transitionFactor.move();
        updatePosition();
        updateRadius();
        rotate();

        repeatGo.move();

        checkToFinishTransition();
    }


    private void updatePosition() {
        float roadMagnetValue = getRoadMagnetValue();
        // Zero means no transition is running, so the view keeps the position set by spawn or by
        // the last finished transition.
        if (roadMagnetValue == 0) return;
        viewPosition.center.setBy(previousNode.position.center);
        // Linear interpolation along the road; e.g. at transition 0.5 the center lies halfway
        // between the two nodes.
        viewPosition.center.x += transitionFactor.getValue() * (currentNode.position.center.x - previousNode.position.center.x);
        viewPosition.center.y += transitionFactor.getValue() * (currentNode.position.center.y - previousNode.position.center.y);

        viewPosition.center.x += roadMagnetValue * roadDelta.x;
        viewPosition.center.y += roadMagnetValue * roadDelta.y;
    }


    Node decideNextTarget() {
        int targetCountryId = currentNode.countryId;
        // There is a 10% chance of aiming at a random country; otherwise the adventurer stays in
        // the country of its current node.
        if (YioGdxGame.random.nextDouble() < 0.1) {
            ArrayList<CountryData> dataList = getObjectsLayer().countriesManager.dataList;
            CountryData countryData = dataList.get(YioGdxGame.random.nextInt(dataList.size()));
            targetCountryId = countryData.countryId;
        }
        ArrayList<Node> allNodes = getObjectsLayer().worldGraphManager.nodes;
        // There is a 20% chance that dangerous nodes are allowed for this choice.
        boolean anyNodeAllowed = YioGdxGame.random.nextDouble() < 0.2;
        int tries = 100;
        // Makes up to 100 random picks. A pick is accepted only if it is in the target country
        // and, unless dangerous nodes are allowed, of a safe type.
        while (tries > 0) {
            tries--;
            Node node = allNodes.get(YioGdxGame.random.nextInt(allNodes.size()));
            if (node.countryId != targetCountryId) continue;
            if (anyNodeAllowed || !isDangerous(node)) return node;
        }
        // If every pick fails, any random node is returned, whatever its country or danger.
        return allNodes.get(YioGdxGame.random.nextInt(allNodes.size()));
    }


    private boolean isDangerous(Node node) {
        // Only the listed types count as safe; every other type counts as dangerous.
        switch (node.type) {
            default:
                return true;
            case police_station:
            case workshop:
            case capital:
            case bank:
            case logistics:
            case gas_station:
            case bar:
                return false;
        }
    }


    /**
     * Ramps from 0 to 1 over the first seventh of the transition, holds at 1, and ramps back down
     * over the last seventh; e.g. 0.1 gives 0.7, 0.5 gives 1 and 0.9 gives 0.7.
     */
    public float getRoadMagnetValue() {
        float transition = transitionFactor.getValue();
        if (transition == 0) return 0;
        if (transition < 1f / 7) return 7 * transition;
        if (transition > 6f / 7) return 7 * (1 - transition);
        return 1;
    }


    private void checkToFinishTransition() {
        if (!isInTransition()) return;

        // Once progress reaches 1, resetting the factor makes isInTransition false, so the next
        // way node can start.
        if (transitionFactor.getProgress() < 1) return;

        transitionFactor.reset();
        viewPosition.center.setBy(currentNode.position.center);
    }


    private void checkToStartTransition() {
        if (isInTransition()) return;
        if (way.size() == 0) return;

        // The front node is taken; remove(Object) drops its first occurrence, which is index 0
        // here.
        Node node = way.get(0);
        way.remove(node);
        launchTransition(node);
    }


    public boolean isInTransition() {
        return transitionFactor.isInAppearState();
    }


    void launchTransition(Node targetNode) {
        previousNode = currentNode;
        currentNode = targetNode;
        // The speed argument is inversely proportional to the road length, so longer roads take
        // longer at a steadier on-screen pace; e.g. a road of half the screen width gives 0.5 *
        // 0.2 = 0.1.
        float roadLength = previousNode.position.center.distanceTo(currentNode.position.center);
        float speed = GraphicsYio.width * 0.1f;
        float ratio = speed / roadLength;
        transitionFactor.reset();
        transitionFactor.appear(MovementType.simple, 0.5 * ratio);

        roadDelta.reset();
        trAngle = previousNode.position.center.angleTo(currentNode.position.center);
        // The offset is one target-node radius, perpendicular to the direction of travel. Scaled
        // by the magnet value, it eases the adventurer to one side of the road and back.
        roadDelta.relocateRadial(targetNode.position.radius, trAngle - Math.PI / 2);
    }


    private void rotate() {
        viewPosition.angle -= 0.01;
    }


    private void updateRadius() {
        // Zoom above 1 enlarges the radius by at most a factor of 1.6, and travel shrinks it by up
        // to half; e.g. zoom 2 at magnet 1 gives 0.8 of the target radius.
        viewPosition.radius = appearFactor.getValue() * targetRadius;
        float viewZoomLevel = getObjectsLayer().gameController.cameraController.viewZoomLevel;
        if (viewZoomLevel > 1) {
            viewPosition.radius *= Math.min(viewZoomLevel, 1.6f);
        }
        float roadMagnetValue = getRoadMagnetValue();
        if (roadMagnetValue > 0) {
            viewPosition.radius *= (1 - 0.5f * roadMagnetValue);
        }
    }


    private ObjectsLayer getObjectsLayer() {
        return manager.objectsLayer;
    }


    public boolean isCurrentlyVisible() {
        // Requires both that the circle is inside the camera frame and that its node is visible.
        if (!getObjectsLayer().gameController.cameraController.isCircleInViewFrame(viewPosition)) return false;

        return currentNode.isCurrentlyVisible();
    }


    private int getTargetNodeId() {
        // The destination is the last node of way, or -1 when there is no way.
        if (way.size() == 0) return -1;
        return way.get(way.size() - 1).id;
    }


    public void decode(String simpleString) {
        String[] parts = simpleString.split(" ");
        if (parts.length < 3) return;
        // First spawns at the saved node, then asks for a path to the saved destination, which
        // also draws a random rest. Only after that is the rest overwritten from the record, so
        // this order keeps the saved value.
        spawn(getObjectsLayer().worldGraphManager.getNode(Integer.valueOf(parts[0])));
        int targetId = Integer.valueOf(parts[1]);
        if (targetId != -1) {
            goTo(getObjectsLayer().worldGraphManager.getNode(targetId));
        }
        ticksToWait = Integer.valueOf(parts[2]);
        id = Integer.valueOf(parts[3]);
        name = parts[4];
    }


    public String encode() {
        // For example, an adventurer at node 12 heading to node 40 with rest 20, id 3 and name
        // Bolo encodes as "12 40 20 3 Bolo".
        return "" + currentNode.id +
                " " + getTargetNodeId() +
                " " + ticksToWait +
                " " + id +
                " " + name;
    }
}
