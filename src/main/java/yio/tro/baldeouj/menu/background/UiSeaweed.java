/*
 * Animates a seaweed strand as a chain of circles in three steps. The root angle sways around
 * anchorAngle, the nodes are laid out stepDistance apart along that angle, and a sine wave then
 * pushes each node sideways with more force toward the tip. Each node's angle is then re-aimed
 * from its predecessor, and any leaves move with their nodes. initNodes must run before
 * initLeaves, since leaves attach only to nodes that already exist.
 */
package yio.tro.baldeouj.menu.background;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

import static java.lang.Math.PI;

public class UiSeaweed {

    UiParticlesManager uiParticlesManager;
    CircleYio rootNode;
    ArrayList<CircleYio> nodeList;
    float stepDistance;
    CircleYio tempCircle;
    /**
     * rw* fields drive the root sway and iw* fields the wave along the strand; each gets a random
     * speed and start phase so strands move out of step.
     */
    double rwSpeed;
    double rwProgress;
    double iwProgress;
    double iwSpeed;
    double iwWidth;
    ArrayList<UiLeaf> leaves;
    public static final int VIEW_DIVERSITY = 3;
    int viewIndex;
    double anchorAngle;


    public UiSeaweed(UiParticlesManager uiParticlesManager) {
        this.uiParticlesManager = uiParticlesManager;
        rootNode = new CircleYio();
        nodeList = new ArrayList<>();
        stepDistance = 0.01f * GraphicsYio.height;
        tempCircle = new CircleYio();
        rwSpeed = 0.005 * (1 + 0.8 * YioGdxGame.random.nextDouble());
        rwProgress = 2 * PI * YioGdxGame.random.nextDouble();
        iwProgress = 2 * PI * YioGdxGame.random.nextDouble();
        iwSpeed = 0.015 * (1 + 0.9 * YioGdxGame.random.nextDouble());
        iwWidth = 0.005f * (1 + 0.5 * YioGdxGame.random.nextDouble()) * GraphicsYio.height;
        leaves = new ArrayList<>();
        viewIndex = YioGdxGame.random.nextInt(VIEW_DIVERSITY);
    }


    /**
     * The order matters: node positions are rebuilt from the root before the wave offsets them,
     * and angles are read only after both.
     */
    void move() {
        moveRootAngle();
        updateNodes();
        applyInternalWave();
        updateNodeAngles();
        moveLeaves();
    }


    private void moveLeaves() {
        for (UiLeaf uiLeaf : leaves) {
            uiLeaf.move();
        }
    }


    private void updateNodeAngles() {
        // Node 0 keeps the root's angle from updateNodes, while every later node points away from
        // the node before it.
        for (int i = 0; i < nodeList.size() - 1; i++) {
            CircleYio circle1 = nodeList.get(i);
            CircleYio circle2 = nodeList.get(i + 1);
            circle2.angle = circle1.center.angleTo(circle2.center);
        }
    }


    private void applyInternalWave() {
        iwProgress += iwSpeed * RefreshRateDetector.getInstance().multiplier;
        double angle = rootNode.angle + PI / 2;
        double q = 1.2;
        double l = 0;
        double w;
        for (int i = 0; i < nodeList.size(); i++) {
            CircleYio node = nodeList.get(i);
            // With 4 nodes, node 0 gets amplitude 0 and node 2 gets iwWidth·√0.5 ≈ 0.71·iwWidth,
            // so the base stays fixed.
            w = iwWidth * Math.sqrt(i / (double) nodeList.size());
            node.center.relocateRadial(
                    w * Math.sin(iwProgress + q * l / stepDistance),
                    angle
            );
            l += stepDistance;
        }
    }


    private void moveRootAngle() {
        rwProgress += rwSpeed * RefreshRateDetector.getInstance().multiplier;
        // The sway stays within ±0.1 rad of anchorAngle.
        rootNode.angle = anchorAngle + 0.1 * Math.sin(rwProgress);
    }


    void initLeaves() {
        for (CircleYio circleYio : nodeList) {
            checkToRandomlyAddLeaf(circleYio, 0.25 * PI);
            checkToRandomlyAddLeaf(circleYio, -0.25 * PI);
        }
    }


    void checkToRandomlyAddLeaf(CircleYio node, double startAngle) {
        // A leaf is added only about a third of the time, on each side of each node.
        if (YioGdxGame.random.nextDouble() > 0.33) return;

        UiLeaf uiLeaf = new UiLeaf(node);
        leaves.add(uiLeaf);
        uiLeaf.deltaAngle = startAngle + 0.1 * Yio.getRTSV();
    }


    void initNodes() {
        // Gives 5 to 14 nodes.
        int count = 5 + YioGdxGame.random.nextInt(10);
        for (int i = 0; i < count; i++) {
            nodeList.add(new CircleYio());
        }
    }


    private void updateNodes() {
        // tempCircle starts from the root each frame, so the chain is rebuilt straight along the
        // root angle before any wave offset is applied.
        tempCircle.setBy(rootNode);
        for (CircleYio node : nodeList) {
            node.setBy(tempCircle);
            tempCircle.center.relocateRadial(
                    stepDistance,
                    tempCircle.angle
            );
        }
    }

}
