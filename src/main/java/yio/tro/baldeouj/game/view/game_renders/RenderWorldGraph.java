/*
 * Draws the world graph every frame. Links are drawn first and nodes after them, so nodes paint
 * over the lines. render() stores the camera zoom in a field that every helper reads. Node sprites
 * grow with zoom up to 5.5x, dashes up to 1.6x, and discovered-link lines grow in proportion to
 * zoom with no cap. One shared tempCircle is reused for each sprite, so every helper resets it
 * with setBy before scaling it. Any helper that changes the batch alpha sets it back to 1
 * afterwards, so later draws stay opaque.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.HashMap;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.AbstractRvBorders;
import yio.tro.baldeouj.game.general.graph.Link;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.RvAntiMagnet;
import yio.tro.baldeouj.game.general.graph.RvGate;
import yio.tro.baldeouj.game.general.graph.RvHighway;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.graph.SndResidential;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.Storage3xTexture;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

public class RenderWorldGraph extends GameRender{

    Storage3xTexture closed3xTexture;
    /**
     * Filled in ColorYio order and read by node.countryId, so every countryId must be below the
     * number of ColorYio constants.
     */
    TextureRegion[] frameTextures;
    /**
     * Gets one entry per NodeType constant in loadTextures, so a lookup by node.type finds a
     * texture for every type.
     */
    public HashMap<NodeType, Storage3xTexture> mapIconTextures;
    CircleYio tempCircle;
    private TextureRegion selectionTexture;
    /**
     * Copied from the camera at the start of render() and read by every sizing step during that
     * frame.
     */
    private float zoom;
    private Storage3xTexture linkDash3xTexture;
    RectangleYio tempRectangle;
    private TextureRegion linkDiscoveredTexture;
    Storage3xTexture rvHighway3xTexture;
    Storage3xTexture rvGate3xTexture;
    Storage3xTexture rvAntiMagnet3xTexture;
    private Storage3xTexture complexCompleted3xTexture;


    public RenderWorldGraph() {
        tempCircle = new CircleYio();
        tempRectangle = new RectangleYio();
    }


    @Override
    protected void loadTextures() {
        frameTextures = new TextureRegion[ColorYio.values().length];
        for (int i = 0; i < frameTextures.length; i++) {
            // The file name comes from the enum constant's toString, so each ColorYio constant
            // needs a matching node_<constant>.png in the atlas.
            frameTextures[i] = loadSmoothTexture("node_" + ColorYio.values()[i] + ".png");
        }
        selectionTexture = loadSmoothTexture("node_selection.png");
        linkDash3xTexture = new Storage3xTexture(smoothAtlas, "link_dash.png");
        linkDiscoveredTexture = loadSmoothTexture("link_discovered.png");
        mapIconTextures = new HashMap<>();
        for (NodeType nodeType : NodeType.values()) {
            String textureName = "node_icon_" + nodeType + ".png";
            Storage3xTexture texture = new Storage3xTexture(smoothAtlas, textureName);
            mapIconTextures.put(nodeType, texture);
        }
        closed3xTexture = new Storage3xTexture(smoothAtlas, "node_icon_closed.png");
        rvHighway3xTexture = new Storage3xTexture(smoothAtlas, "rv_highway_circle.png");
        rvGate3xTexture = new Storage3xTexture(smoothAtlas, "rv_gate.png");
        rvAntiMagnet3xTexture = new Storage3xTexture(smoothAtlas, "rv_anti_magnet.png");
        complexCompleted3xTexture = new Storage3xTexture(smoothAtlas, "node_complex_completed.png");
    }


    @Override
    public void render() {
        zoom = gameController.cameraController.viewZoomLevel;
        // Links are drawn before nodes so that node frames and icons cover the ends of the lines.
        renderLinks();
        renderNodes();
    }


    private void renderNodes() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            // Hidden nodes are skipped completely, including their frame and selection ring.
            if (!node.isCurrentlyVisible()) continue;
            renderFrame(node);
            renderIcon(node);
            renderSelection(node);
        }
    }


    private void renderIcon(Node node) {
        // Unscouted nodes keep their frame and selection ring but show no icon.
        if (node.scoutState != ScoutState.scouted && node.scoutState != ScoutState.visited) return;
        // Icons sit at iconPosition and use the same zoom scaling as the frame, but without the
        // extra 1.2 factor.
        tempCircle.setBy(node.iconPosition);
        increaseTempCircleRadiusByZoom();
        GraphicsYio.drawByCircle(batchMovable, getIcon3xTexture(node).getTexture(getCurrentZoomQuality()), tempCircle);
    }


    private Storage3xTexture getIcon3xTexture(Node node) {
        // The default branch handles only constants with no case of their own. node.data is cast
        // to the class that fits the type, so a checkpoint or residential node with other data
        // throws ClassCastException.
        switch (node.type) {
            default:
                return mapIconTextures.get(node.type);
            case checkpoint:
                SndCheckpoint checkpoint = (SndCheckpoint) node.data;
                if (checkpoint.wmPair.war) return closed3xTexture;
                return mapIconTextures.get(node.type);
            case residential:
                SndResidential residential = (SndResidential) node.data;
                if (residential.completed) {
                    return complexCompleted3xTexture;
                }
                return mapIconTextures.get(node.type);
        }
    }


    private void renderFrame(Node node) {
        updateTempCircle(node);
        // The frame is drawn 20% larger than the zoom-scaled node circle. For example, radius 10
        // at zoom 2 becomes 20 and then 24.
        tempCircle.radius *= 1.2;
        GraphicsYio.drawByCircle(batchMovable, frameTextures[node.countryId], tempCircle);
    }


    private void renderSelection(Node node) {
        if (!node.selectionEngineYio.isSelected()) return;
        // The ring fades with the selection engine's alpha, and the alpha is set back to 1 after
        // drawing.
        GraphicsYio.setBatchAlpha(batchMovable, node.selectionEngineYio.getAlpha());
        tempCircle.setBy(node.selectionPosition);
        increaseTempCircleRadiusByZoom();
        // The ring grows by a fraction of its own scaled radius. For example, radius 10 with an
        // increase value of 0.3 becomes 13.
        tempCircle.radius += node.selectionEngineYio.getIncreaseValue() * tempCircle.radius;
        GraphicsYio.drawByCircle(batchMovable, selectionTexture, tempCircle);
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void increaseTempCircleRadiusByZoom() {
        // The debug enlargement runs before the zoom check, so it applies even when zoom is 1 or
        // less.
        checkForDebugEnlarge();
        if (zoom <= 1) return;
        // Zoom 3 multiplies the radius by 3, zoom 8 multiplies it by only 5.5, and zoom at or
        // below 1 leaves it unchanged.
        tempCircle.radius *= Math.min(zoom, 5.5f);
    }


    private void updateTempCircle(Node node) {
        tempCircle.setBy(node.viewPosition);
        increaseTempCircleRadiusByZoom();
    }


    private void checkForDebugEnlarge() {
        if (!DebugFlags.enlargeNodes) return;
        tempCircle.radius *= 1.7f;
    }


    private void renderLinks() {
        ArrayList<Link> links = getObjectsLayer().worldGraphManager.links;
        for (int i = 0; i < links.size(); i++) {
            Link link = links.get(i);
            // Links that are not visible skip the dashed, solid and visualization layers.
            if (!link.isCurrentlyVisible()) continue;
            renderDashLine(link);
            renderDiscoveredLink(link);
            renderVisualization(link);
        }
    }


    private void renderVisualization(Link link) {
        // Nothing is drawn when either the link's own fade or the global visualization fade is
        // zero. Otherwise the two are multiplied, so 0.5 and 0.8 give alpha 0.4.
        if (link.solidFactor.getValue() == 0) return;
        FactorYio vf = getObjectsLayer().worldGraphManager.visualizationsFactor;
        if (vf.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, link.solidFactor.getValue() * vf.getValue());
        // Indexes 2 and 3 share the borders drawing. Any other index draws nothing, but the alpha
        // is still reset below.
        switch (link.visualization.getVisualIndex()) {
            case 1:
                renderRvHighway(link);
                break;
            case 2:
            case 3:
                renderRvBorders(link);
                break;
            case 4:
                renderRvAntiMagnet(link);
                break;
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderRvAntiMagnet(Link link) {
        // The cast depends on visual index 4 always belonging to an RvAntiMagnet, and the circle
        // is drawn unscaled at its own view position.
        RvAntiMagnet visualization = (RvAntiMagnet) link.visualization;
        GraphicsYio.drawByCircle(batchMovable, rvAntiMagnet3xTexture.getTexture(getCurrentZoomQuality()), visualization.viewPosition);
    }


    private void renderRvBorders(Link link) {
        AbstractRvBorders visualization = (AbstractRvBorders) link.visualization;
        // Each gate is drawn at its own stored view position. No zoom scaling is applied here.
        for (RvGate rvGate : visualization.gates) {
            GraphicsYio.drawByCircle(batchMovable, rvGate3xTexture.getTexture(getCurrentZoomQuality()), rvGate.viewPosition);
        }
    }


    private void renderRvHighway(Link link) {
        RvHighway visualization = (RvHighway) link.visualization;
        // The left and right circle lists use the same texture and are drawn unscaled.
        for (int i = 0; i < visualization.leftCircles.size(); i++) {
            CircleYio circle = visualization.leftCircles.get(i);
            GraphicsYio.drawByCircle(batchMovable, rvHighway3xTexture.getTexture(getCurrentZoomQuality()), circle);
        }
        for (int i = 0; i < visualization.rightCircles.size(); i++) {
            CircleYio circle = visualization.rightCircles.get(i);
            GraphicsYio.drawByCircle(batchMovable, rvHighway3xTexture.getTexture(getCurrentZoomQuality()), circle);
        }
    }


    private void renderDashLine(Link link) {
        if (link.dashFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, link.dashFactor.getValue());
        for (int i = 0; i < link.dashes.size(); i++) {
            CircleYio dash = link.dashes.get(i);
            tempCircle.setBy(dash);
            // Dashes get their own zoom cap of 1.6 and skip increaseTempCircleRadiusByZoom, so the
            // debug enlargement never affects them.
            if (zoom > 1) tempCircle.radius *= Math.min(zoom, 1.6f);
            GraphicsYio.drawByCircle(batchMovable, linkDash3xTexture.getTexture(getCurrentZoomQuality()), tempCircle);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderDiscoveredLink(Link link) {
        if (link.solidFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, link.solidFactor.getValue());
        // The line runs between the centers of the two node positions, and its width grows in
        // proportion to zoom. At zoom 2 it is 10 times borderThickness.
        GraphicsYio.drawLine(
                batchMovable,
                linkDiscoveredTexture,
                link.node1.position.center,
                link.node2.position.center,
                5 * zoom * GraphicsYio.borderThickness
        );
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    /**
     * Nothing is released here, and loadTextures keeps no separate handles that need freeing.
     */
    @Override
    protected void disposeTextures() {

    }
}
