/*
 * Draws a local map of the world graph around one target node. initLocalStuff reads targetNodeId,
 * so the id must be set before it runs. The steps are: compute an offset centre, clear every world
 * node's algoFlag, and create a pooled TmNode for each node near the target while flagging it. It
 * then adds a TmLink for each world link whose two ends are both flagged, and builds horizontal
 * grid lines. reset empties both pooled lists and clears the id to -1.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.graph.Link;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.WorldGraphManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class MgeTreasureMapElement extends AbstractMiniGameElement{

    public Node targetNode;
    public ArrayList<TmNode> nodes;
    /**
     * Screen point that stands for the target's world position; every map node is placed relative
     * to it.
     */
    PointYio delta; // when center is not equal to (0,0)
    int targetNodeId;
    ObjectPoolYio<TmNode> poolNodes;
    public ArrayList<TmLink> links;
    ObjectPoolYio<TmLink> poolLinks;
    public ArrayList<LineYio> grid;


    public MgeTreasureMapElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        nodes = new ArrayList<>();
        delta = new PointYio();
        links = new ArrayList<>();
        grid = new ArrayList<>();
        initPools();
    }


    private void initPools() {
        // The pools fill the public nodes and links lists directly, so clearing them through the
        // pool keeps spare objects for reuse.
        poolNodes = new ObjectPoolYio<TmNode>(nodes) {
            @Override
            public TmNode createObject() {
                return new TmNode(MgeTreasureMapElement.this);
            }
        };
        poolLinks = new ObjectPoolYio<TmLink>(links) {
            @Override
            public TmLink createObject() {
                return new TmLink();
            }
        };
    }


    @Override
    protected void reset() {
        targetNodeId = -1;
        poolNodes.clearExternalList();
        poolLinks.clearExternalList();
    }


    public void setTargetNodeId(int targetNodeId) {
        this.targetNodeId = targetNodeId;
    }


    @Override
    protected void moveInternals() {

    }


    @Override
    protected void initLocalStuff() {
        updateDelta();
        updateTargetNode();
        // This must come before initNodes. Otherwise flags left over from earlier graph work would
        // let linkNodes add links whose ends have no TmNode.
        resetAlgoFlags();
        initNodes();
        linkNodes();
        updateGrid();
    }


    private void updateGrid() {
        grid.clear();
        // Eight lines at 1/9, 2/9 … 8/9 of the height split the area into nine bands; there are no
        // vertical lines.
        float gap = 1.0f / 9;
        float cursor = gap;
        for (int i = 0; i < 8; i++) {
            addGridLine(0, cursor, 1, cursor);
            cursor += gap;
        }
    }


    private void addGridLine(double x1, double y1, double x2, double y2) {
        LineYio line = new LineYio();
        line.setThickness(GraphicsYio.borderThickness * 2);
        line.start.x = (float) (localPosition.x + x1 * localPosition.width);
        line.start.y = (float) (localPosition.y + y1 * localPosition.height);
        line.finish.x = (float) (localPosition.x + x2 * localPosition.width);
        line.finish.y = (float) (localPosition.y + y2 * localPosition.height);
        grid.add(line);
    }


    private void linkNodes() {
        for (Link link : getObjectsLayer().worldGraphManager.links) {
            // A flag is set only when a TmNode was created for that node, so both findNode calls
            // below succeed.
            if (!link.node1.algoFlag || !link.node2.algoFlag) continue;
            poolLinks.getFreshObject().init(
                    findNode(link.node1),
                    findNode(link.node2)
            );
        }
    }


    /**
     * Linear search by reference; returns null for nodes outside the map window.
     */
    private TmNode findNode(Node parentNode) {
        for (int i = 0; i < nodes.size(); i++) {
            TmNode tmNode = nodes.get(i);
            if (tmNode.parentNode != parentNode) continue;
            return tmNode;
        }
        return null;
    }


    private void resetAlgoFlags() {
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            node.algoFlag = false;
        }
    }


    private void initNodes() {
        WorldGraphManager worldGraphManager = getObjectsLayer().worldGraphManager;
        float sectorSize = worldGraphManager.getSectorSize();
        for (Node node : worldGraphManager.nodes) {
            float dx = node.position.center.x - targetNode.position.center.x;
            float dy = node.position.center.y - targetNode.position.center.y;
            // Keeps nodes within 3 sectors of the target on each axis, a 7×7-sector square.
            if (Math.abs(dx) > 3 * sectorSize || Math.abs(dy) > 3 * sectorSize) continue;
            TmNode tmNode = poolNodes.getFreshObject();
            tmNode.parentNode = node;
            tmNode.position.radius = Yio.uiFrame.width * 0.023f;
            // One world sector becomes a quarter of the UI width. For example, a node two sectors
            // to the right sits 0.5 UI widths right of delta.
            tmNode.position.center.set(dx / sectorSize, dy / sectorSize);
            tmNode.position.center.multiply(Yio.uiFrame.width * 0.25f);
            tmNode.position.center.add(delta);
            // Shifts the node by one radius, using its id as the angle, so node placement depends
            // on the id.
            tmNode.position.center.relocateRadial(tmNode.position.radius, node.id);
            if (node == targetNode) tmNode.position.radius = Yio.uiFrame.width * 0.03f;
            node.algoFlag = true;
        }
    }


    private void updateDelta() {
        delta.x = localPosition.x + localPosition.width / 2;
        delta.y = localPosition.y + localPosition.height / 2;
        // The centre is offset by 0.2 · sin(id) UI widths at angle id. For id 0 the offset is
        // zero, so delta is the exact centre of the element.
        delta.relocateRadial(0.2f * Math.sin(targetNodeId) * Yio.uiFrame.width, targetNodeId);
    }


    private void updateTargetNode() {
        targetNode = getObjectsLayer().worldGraphManager.getNode(targetNodeId);
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    protected void onTouchDown() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeTreasureMap;
    }


    @Override
    public int getCurrentScore() {
        return 0;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return false;
    }


    @Override
    protected void onClick() {

    }


    @Override
    public void onTargetPositionUpdated() {

    }
}
