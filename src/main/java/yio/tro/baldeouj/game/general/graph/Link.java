/*
 * Connects two nodes and tracks how the link shows as the map is scouted. While either node is
 * unknown, move, checkToLaunchFactors and isCurrentlyVisible do nothing. Once both nodes are
 * known, dashFactor fades in; when both are visited it fades out while solidFactor fades in.
 * updateDashes lays circles along the segment, visualization is chosen from a stored index, and
 * encode writes both node ids with that index. setNodes and initVisualization must run first,
 * because most methods read node1, node2 and visualization without null checks.
 */
package yio.tro.baldeouj.game.general.graph;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class Link implements Encodeable {

    public Node node1, node2;
    WorldGraphManager worldGraphManager;
    ObjectPoolYio<CircleYio> poolDashes;
    PointYio tempPoint;
    public ArrayList<CircleYio> dashes;
    public FactorYio dashFactor;
    public FactorYio solidFactor;
    public ArrayList<Transition> currentTransitions; // don't save it
    public AbstractRoadVisualization visualization;
    public int algoCounter;


    public Link(WorldGraphManager worldGraphManager) {
        this.worldGraphManager = worldGraphManager;
        node1 = null;
        node2 = null;
        tempPoint = new PointYio();
        dashes = new ArrayList<>();
        dashFactor = new FactorYio();
        solidFactor = new FactorYio();
        currentTransitions = new ArrayList<>();
        visualization = null;
        algoCounter = 0;

        initPools();
    }


    private void initPools() {
        poolDashes = new ObjectPoolYio<CircleYio>(dashes) {
            @Override
            public CircleYio createObject() {
                return new CircleYio();
            }
        };
    }


    /**
     * Index 0 and any value outside 1 to 4 give RvNone.
     */
    public void initVisualization(int visualIndex) {
        switch (visualIndex) {
            default:
            case 0:
                visualization = new RvNone(this);
                break;
            case 1:
                visualization = new RvHighway(this);
                break;
            case 2:
                visualization = new RvMiddleBorder(this);
                break;
            case 3:
                visualization = new RvCountryBorder(this);
                break;
            case 4:
                visualization = new RvAntiMagnet(this);
                break;
        }
    }


    public void move() {
        if (isUnknown()) return;

        dashFactor.move();
        solidFactor.move();
        visualization.move();
    }


    public boolean isFullyRevealed() {
        return node1.scoutState == ScoutState.visited && node2.scoutState == ScoutState.visited;
    }


    /**
     * Repeated calls start each animation only once. The dash fade-in fires only while neither
     * factor is appearing. The swap to solid fires only until solidFactor is appearing, and after
     * that both branches are skipped.
     */
    void checkToLaunchFactors() {
        if (isUnknown()) return;

        if (!dashFactor.isInAppearState() && !solidFactor.isInAppearState()) {
            dashFactor.appear(MovementType.inertia, 0.5);
        }

        if (!isFullyRevealed()) return;

        if (!solidFactor.isInAppearState()) {
            dashFactor.destroy(MovementType.inertia, 0.8);
            solidFactor.appear(MovementType.inertia, 0.8);
        }
    }


    /**
     * Moves any factor that is already appearing straight to 1, skipping its animation. A factor
     * that is being destroyed is left as it is.
     */
    public void forceAppearance() {
        if (dashFactor.isInAppearState()) {
            dashFactor.setValue(1);
        }
        if (solidFactor.isInAppearState()) {
            solidFactor.setValue(1);
        }
    }


    /**
     * Either visible endpoint is enough. Otherwise the midpoint decides: fog hides it, and if
     * there is no fog it is checked against the camera frame, passing node1's radius.
     */
    public boolean isCurrentlyVisible() {
        if (isUnknown()) return false;

        if (node1.isCurrentlyVisible()) return true;
        if (node2.isCurrentlyVisible()) return true;

        tempPoint.set(
                (node1.position.center.x + node2.position.center.x) / 2,
                (node1.position.center.y + node2.position.center.y) / 2
        );

        if (worldGraphManager.objectsLayer.fogManager.isCoveredByFog(tempPoint)) return false;
        return worldGraphManager.getCameraController().isPointInViewFrame(tempPoint, node1.position.radius);
    }


    private boolean isUnknown() {
        return node1.scoutState == ScoutState.unknown || node2.scoutState == ScoutState.unknown;
    }


    /**
     * Places n = distance / (20 * borderThickness), truncated, circles spaced distMin apart, the
     * first one step from the chosen end. Distance 250 with borderThickness 1 gives 12 circles at
     * 20, 40, ..., 240. The end is picked at random, and the angle is flipped by pi when starting
     * from node2, so the leftover gap (here 10) can fall at either end.
     */
    public void updateDashes() {
        poolDashes.clearExternalList();

        float distance = node1.position.center.distanceTo(node2.position.center);
        float distMin = 20 * GraphicsYio.borderThickness;

        int n = (int) (distance / distMin);

        double alpha = node1.position.center.angleTo(node2.position.center);
        tempPoint.setBy(node1.position.center);

        if (YioGdxGame.random.nextBoolean()) {
            tempPoint.setBy(node2.position.center);
            alpha += Math.PI;
        }

        for (int i = 0; i < n; i++) {
            tempPoint.relocateRadial(distMin, alpha);
            CircleYio freshObject = poolDashes.getFreshObject();
            freshObject.center.setBy(tempPoint);
            freshObject.radius = 6 * GraphicsYio.borderThickness;
            freshObject.angle = alpha;
        }
    }


    /**
     * Writes the node1 id, the node2 id and the visual index separated by spaces, for example "4 9
     * 1".
     */
    @Override
    public String encode() {
        return node1.id + " " + node2.id + " " + visualization.getVisualIndex();
    }


    public boolean contains(Node node) {
        if (node == null) return false;
        return node1 == node || node2 == node;
    }


    /**
     * Returns null for a node at neither end.
     */
    public Node getOpposite(Node node) {
        if (node == node1) return node2;
        if (node == node2) return node1;
        return null;
    }


    public void setNodes(Node node1, Node node2) {
        this.node1 = node1;
        this.node2 = node2;
    }


    /**
     * countryId is used as an index into ColorYio.values(), so it must be within that range.
     */
    @Override
    public String toString() {
        return "[Link: " + ColorYio.values()[node1.countryId] + " " + ColorYio.values()[node2.countryId] + "]";
    }
}
