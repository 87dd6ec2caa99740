/*
 * A convoy that travels between two nodes along a path from the global path finder. launch turns
 * the found nodes into points offset to one side. Each move then interpolates the head from
 * currentPosition to nextPosition by transitionFactor. When the factor completes, the next point
 * is popped from pathForward until none remain, and the manager is told the end was reached.
 * Wagons come from a pool over the wagons list, and appearFactor fades the convoy by the scout
 * state of the current segment's nodes. launch must precede move, which reads nextPosition.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class Caravan implements ReusableYio {

    CaravansManager manager;

    public ArrayList<Node> nodes; // this array shows all nodes on the journey
    Node node1, node2;
    public ArrayList<PointYio> pathForward; // remaining way to go; no nodes
    public ArrayList<PointYio> fullRoute; // includes current position + remaining way to go
    ObjectPoolYio<Wagon> poolWagons;
    public ArrayList<Wagon> wagons;
    float distanceTraveled;
    public PointYio currentPosition;
    public PointYio nextPosition;
    public FactorYio transitionFactor; // from 0 to 1; in progress -> caravan is between two points
    public FactorYio appearFactor; // fades caravan in and out depending on scouting
    public int targetQuantity;
    boolean endReached;
    public PointYio head; // current head position
    public PointYio vector1, vector2, sumVector; // for angle calculations
    public boolean disguisedAsProtagonist;
    Node finish;
    /**
     * Index in nodes of the current segment's end node once a transition has started.
     */
    int currentIndex;
    PointYio tempPoint;
    PointYio lastPoint; // actual end of route


    public Caravan(CaravansManager caravansManager) {
        manager = caravansManager;
        pathForward = new ArrayList<>();
        currentPosition = null;
        nextPosition = null;
        transitionFactor = new FactorYio();
        head = new PointYio();
        vector1 = new PointYio();
        vector2 = new PointYio();
        sumVector = new PointYio();
        nodes = new ArrayList<>();
        tempPoint = new PointYio();
        wagons = new ArrayList<>();
        fullRoute = new ArrayList<>();
        appearFactor = new FactorYio();

        initPools();
    }


    private void initPools() {
        poolWagons = new ObjectPoolYio<Wagon>(wagons) {
            @Override
            public Wagon createObject() {
                return new Wagon(Caravan.this);
            }
        };
    }


    public void launch(Node startNode, Node finishNode, int quantity) {
        disguisedAsProtagonist = false;
        finish = finishNode;
        targetQuantity = quantity;
        updatePath(startNode, finish);
        // fullRoute always holds at least the start center, so its last element exists even when
        // the path is empty.
        lastPoint = fullRoute.get(fullRoute.size() - 1);
        currentPosition = startNode.position.center;

        if (pathForward.size() == 0) { // nothing to travel
            return;
        }

        currentIndex = 0;
        launchTransition(pathForward.get(0));
        distanceTraveled = 0;
        endReached = false;

        spawnWagons();
    }


    private void spawnWagons() {
        poolWagons.clearExternalList();
        // Wagons are 80% of the start node's radius and laid out by distance; with node radius 1
        // that gives radius 0.8, gap 0.64 and offsets 0, 2.24 and 4.48 for three wagons.
        float radius = 0.8f * nodes.get(0).position.radius;
        float margin = 0.8f * radius;
        float d = 0;
        for (int i = 0; i < targetQuantity; i++) {
            poolWagons.getFreshObject().spawn(d, radius);
            d += 2 * radius + margin;
        }
    }


    private void launchTransition(PointYio point) {
        pathForward.remove(point);
        nextPosition = point;

        float d = currentPosition.distanceTo(point);
        // The speed value is inverse to segment length: a segment twice as long gets half the
        // speed value.
        float ds = 0.1f * GraphicsYio.width / d;

        transitionFactor.reset();
        transitionFactor.appear(MovementType.simple, 0.5 * ds);

        // nodes and fullRoute share indices, so node1 and node2 are the ends of the segment being
        // started; the manager reads them in onTransitionStarted.
        node1 = nodes.get(currentIndex);
        node2 = nodes.get(currentIndex + 1);
        currentIndex++;

        manager.onTransitionStarted(this);
    }


    private void updatePath(Node startNode, Node finishNode) {
        manager.objectsLayer.trafficManager.pathFinderGlobal.findWay(startNode, finishNode, nodes);
        pathForward.clear();
        for (Node node : nodes) {
            PointYio pos = new PointYio();
            pos.setBy(node.position.center);
            pathForward.add(pos);
        }
        applyOffsets();
        // fullRoute is built and the start node prepended after the offsets, so the start keeps
        // its exact center and nodes lines up with fullRoute index by index.
        updateFullRoute(startNode);
        nodes.add(0, startNode);
    }


    private void updateFullRoute(Node startNode) {
        fullRoute.clear();
        fullRoute.add(startNode.position.center);
        fullRoute.addAll(pathForward);
    }


    private void applyOffsets() {
        if (pathForward.size() < 2) return; // no offsets required for one-point path

        float r = nodes.get(0).position.radius;
        PointYio p1 = pathForward.get(0);
        PointYio p2 = pathForward.get(1);
        // Each point is shifted by the node radius to one side of the path: the first
        // perpendicular to its first segment, inner points perpendicular to the sum of their two
        // adjacent segments, and the last not at all.
        p1.relocateRadial(r, p1.angleTo(p2) - Math.PI / 2);
        for (int i = 1; i < pathForward.size() - 1; i++) {
            p1 = pathForward.get(i - 1);
            p2 = pathForward.get(i);
            PointYio p3 = pathForward.get(i + 1);

            vector1.x = p2.x - p1.x;
            vector1.y = p2.y - p1.y;
            vector2.x = p3.x - p2.x;
            vector2.y = p3.y - p2.y;
            sumVector.reset();
            sumVector.add(vector1);
            sumVector.add(vector2);
            double angle = sumVector.getAngle();

            p2.relocateRadial(r, angle - Math.PI / 2);
        }
    }


    void move() {
        transitionFactor.move();
        updateHeadPosition();
        checkToGoFurther();

        if (!isCurrentlyVisible()) return; // wagons are not updated while caravan is hidden

        poolWagons.move();
        moveAppearFactor();

        moveWagons();
    }


    private void moveAppearFactor() {
        appearFactor.move();

        // Fades in only while visible and the next node is scouted, and fades out on a step toward
        // an unknown node; each animation starts only if the factor is not already in that state.
        if (!appearFactor.isInAppearState() && isCurrentlyVisible() && node2.scoutState != ScoutState.unknown) {
            appearFactor.appear(MovementType.approach, 1);
        } else {
            if (!appearFactor.isInDestroyState() && node2.scoutState == ScoutState.unknown) {
                // fade out when heading into unknown area
                appearFactor.destroy(MovementType.lighty, 1);
            }
        }
    }


    private void moveWagons() {
        for (int i = 0; i < wagons.size(); i++) {
            Wagon wagon = wagons.get(i);
            wagon.move();
        }
    }


    private void updateHeadPosition() {
        tempPoint.setBy(head);
        // Linear interpolation; e.g. current (0,0), next (4,0) and factor 0.25 put the head at
        // (1,0), and the length of the step is added to distanceTraveled.
        head.x = currentPosition.x + transitionFactor.getValue() * (nextPosition.x - currentPosition.x);
        head.y = currentPosition.y + transitionFactor.getValue() * (nextPosition.y - currentPosition.y);

        distanceTraveled += tempPoint.distanceTo(head);
    }


    public boolean isCurrentlyVisible() {
        // False until the first transition sets node1 and node2, and false while the departure
        // node is unknown.
        return node1 != null && node2 != null && node1.scoutState != ScoutState.unknown;
    }


    private void checkToGoFurther() {
        // endReached makes the manager's end callback fire once per launch.
        if (endReached) return;
        if (transitionFactor.getProgress() < 1) return;
        if (pathForward.size() == 0) {
            endReached = true;
            manager.onCaravanReachedEnd(this);
            return;
        }

        currentPosition = nextPosition;
        launchTransition(pathForward.get(0));

    }


    public void setDisguisedAsProtagonist(boolean disguisedAsProtagonist) {
        this.disguisedAsProtagonist = disguisedAsProtagonist;
    }


    @Override
    public void reset() {

    }


    @Override
    public boolean isReadyToBeRemoved() {
        // Removable only after the end was reached and the last wagon's distanceToHead is zero; a
        // caravan without wagons is never removed here.
        if (!endReached) return false;
        if (wagons.size() == 0) return false;
        return wagons.get(wagons.size() - 1).distanceToHead == 0;
    }
}
