/*
 * Builds a grid of impulse vectors covering the screen, shaped by random paths called flows.
 * init() spawns 6 to 10 flows as walks of fixed-length steps, gives about a third of the cells
 * weak random impulses, then writes stronger impulses along each flow's segments over whatever was
 * there. getImpulse() maps any position to its cell's vector. tempPoint and currentPoint are
 * scratch points shared by these steps, so only one step may use them at a time.
 */
package yio.tro.baldeouj.menu.elements.arena;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class ArFlowsManager extends AbstractArenaManager {

    public ArrayList<ArFlow> flows;
    public PointYio[][] impulseMatrix;
    public int imWidth;
    public int imHeight;
    PointYio tempPoint;
    RectangleYio tempRectangle;
    PointYio currentPoint;
    private float step;
    public float cellSize;
    PointYio zeroImpulse;
    float defImpulsePower;
    RectangleYio bounds;

    public ArFlowsManager(ArenaUiElement arenaUiElement) {
        super(arenaUiElement);
        flows = new ArrayList<>();

        tempPoint = new PointYio();
        tempRectangle = new RectangleYio();
        currentPoint = new PointYio();
        step = GraphicsYio.width * 0.05f;
        cellSize = 1 * step;
        zeroImpulse = new PointYio();
        defImpulsePower = 0.0005f * GraphicsYio.width;
        bounds = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);

        initMatrix();
    }


    private void initMatrix() {
        // The +1 keeps a point on the far edge in range: width 1000 gives cellSize 50 and 21
        // columns, so x = 1000 lands in column 20.
        imWidth = (int) (bounds.width / cellSize) + 1;
        imHeight = (int) (bounds.height / cellSize) + 1;
        impulseMatrix = new PointYio[imWidth][imHeight];
        for (int i = 0; i < imWidth; i++) {
            for (int j = 0; j < imHeight; j++) {
                impulseMatrix[i][j] = new PointYio();
            }
        }
    }


    /**
     * Returns the cell's own PointYio object, so writing to it changes the matrix; positions
     * outside the grid get the shared zeroImpulse. The int cast truncates toward zero, so x = -20
     * with cellSize 50 still maps to column 0.
     */
    public PointYio getImpulse(PointYio position) {
        int cellX = (int) ((position.x - bounds.x) / cellSize);
        int cellY = (int) ((position.y - bounds.y) / cellSize);
        if (cellX < 0 || cellY < 0 || cellX >= imWidth || cellY >= imHeight) {
            return zeroImpulse;
        }
        return impulseMatrix[cellX][cellY];
    }


    /**
     * About percentFull of the cells (0.33 in init) get a radial offset of random length below
     * power at a random angle; the rest are reset.
     */
    void randomizeImpulseMatrix(double percentFull, double power) {
        for (int i = 0; i < imWidth; i++) {
            for (int j = 0; j < imHeight; j++) {
                if (YioGdxGame.random.nextDouble() > percentFull) {
                    impulseMatrix[i][j].reset();
                    continue;
                }
                impulseMatrix[i][j].relocateRadial(YioGdxGame.random.nextDouble() * power, Yio.getRandomAngle());
            }
        }
    }


    @Override
    void init() {
        flows.clear();
        spawnFlows();
        // Must come between spawnFlows and applyFlowsToImpulseMatrix, so that cells on a flow are
        // reset and rewritten after the random pass.
        randomizeImpulseMatrix(0.33, defImpulsePower);
        applyFlowsToImpulseMatrix();
    }


    private void spawnFlows() {
        int flowsCount = 6 + YioGdxGame.random.nextInt(5);
        for (int i = 0; i < flowsCount; i++) {
            spawnSingleFlow();
        }
    }


    private void spawnSingleFlow() {
        updateCurrentPointForFlowStart();
        double angle = Yio.getRandomAngle();
        // Flows get 5 to 54 nodes; the walk stops early when the next step would leave bounds, but
        // the start is always added, so every flow has at least one node.
        int length = 5 + YioGdxGame.random.nextInt(50);
        ArFlow flow = new ArFlow(this);
        flows.add(flow);
        for (int i = 0; i < length; i++) {
            addCurrentPointToFlow(flow);
            if (!updateTempPointForNextStep(angle)) {
                break;
            }
            // Carrying the perturbed heading forward lets disturbances accumulate, so the path
            // bends gradually.
            angle = currentPoint.angleTo(tempPoint);
            currentPoint.setBy(tempPoint);
        }
    }


    boolean updateTempPointForNextStep(double angle) {
        double angleDisturbance = 0.3 * Yio.getRTSV();
        tempPoint.setBy(currentPoint);
        tempPoint.relocateRadial(step, angle + angleDisturbance);
        return bounds.isPointInside(tempPoint);
    }


    void addCurrentPointToFlow(ArFlow flow) {
        PointYio nodePoint = new PointYio();
        nodePoint.setBy(currentPoint);
        flow.nodes.add(nodePoint);
    }


    private void updateCurrentPointForFlowStart() {
        currentPoint.x = bounds.x + YioGdxGame.random.nextFloat() * bounds.width;
        currentPoint.y = bounds.y + YioGdxGame.random.nextFloat() * bounds.height;
    }


    private void applyFlowsToImpulseMatrix() {
        for (ArFlow arFlow : flows) {
            ArrayList<PointYio> nodes = arFlow.nodes;
            // Runs size-1 times, so a single-node flow writes nothing.
            for (int i = 0; i < nodes.size() - 1; i++) {
                PointYio a = nodes.get(i);
                PointYio b = nodes.get(i + 1);
                applySingleFlowSequence(a, b);
            }
        }
    }


    /**
     * Samples a and three points at step/4 spacing toward b, never b itself; each sampled cell is
     * reset, then set to twice defImpulsePower pointing from a to b.
     */
    void applySingleFlowSequence(PointYio a, PointYio b) {
        tempPoint.setBy(a);
        double angle = a.angleTo(b);
        int fragments = 4;
        double step2 = step / fragments;
        for (int i = 0; i < fragments; i++) {
            PointYio impulse = getImpulse(tempPoint);
            impulse.reset();
            impulse.relocateRadial(2 * defImpulsePower, angle);
            tempPoint.relocateRadial(step2, angle);
        }
    }


    @Override
    void move() {

    }


    // moves tempPoint to the center of the given matrix cell
    void updateTempPointByImpulsePosition(int i, int j) {
        // With cellSize 50, cell (2, 0) gives x = bounds.x + 125.
        tempPoint.x = bounds.x + i * cellSize + cellSize / 2;
        tempPoint.y = bounds.y + j * cellSize + cellSize / 2;
    }
}
