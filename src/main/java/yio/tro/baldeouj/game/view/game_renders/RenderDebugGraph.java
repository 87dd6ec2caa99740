/*
 * Debug view of the world graph, drawn only while DebugFlags.showDebugGraph is set. Links are
 * drawn first and nodes on top of them. Each node is a white disc with a smaller disc in its
 * country's color inside it. Line widths and node sizes grow with the camera zoom read at the
 * start of the frame.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDebugGraph extends GameRender {

    TextureRegion[] pixels; // for country ids
    CircleYio tempCircle = new CircleYio();
    RectangleYio tempRectangle = new RectangleYio();
    private float zoom;
    private TextureRegion whitePixel;


    @Override
    protected void loadTextures() {
        pixels = new TextureRegion[ColorYio.values().length];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = GraphicsYio.loadTextureRegion("game/debug/graph/" + ColorYio.values()[i] + ".png", false);
        }

        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        if (!DebugFlags.showDebugGraph) return;

        // Read once per frame, so links and nodes use the same zoom.
        zoom = gameController.cameraController.viewZoomLevel;

        renderLinks();
        renderNodes();
    }


    private void renderNodes() {
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            updateTempCircle(node);
            GraphicsYio.drawByCircle(batchMovable, getWhitePixel(), tempCircle);
            // Shrinks the circle for the country-colored fill, leaving a white ring; a radius of
            // 10 becomes 6.6.
            tempCircle.radius *= 0.66;
            GraphicsYio.drawByCircle(batchMovable, pixels[node.countryId], tempCircle);
        }
    }


    private void updateTempCircle(Node node) {
        tempCircle.setBy(node.position);
        // Grows nodes only when zoomed past 1: zoom 2 doubles the radius, while zoom 0.5 leaves it
        // unchanged.
        if (zoom > 1) tempCircle.radius *= zoom;
    }


    private void renderLinks() {
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            for (Node node2 : node.adjacentNodes) {
                // Draws a link only from the end whose id is not smaller, so a pair listed in both
                // adjacency lists is drawn once.
                if (node2.id > node.id) continue;

                // Links between checkpoints of different countries are three times thicker. The
                // final width is thickness × zoom × borderThickness, which, unlike node size, also
                // shrinks when zoom is below 1.
                int thickness = 4;
                if (node.type == NodeType.checkpoint && node2.type == NodeType.checkpoint) {
                    if (node.countryId != node2.countryId) {
                        thickness = 12;
                    }
                }
                GraphicsYio.drawLine(batchMovable, getWhitePixel(), node.position.center, node2.position.center, thickness * zoom * GraphicsYio.borderThickness);
            }
        }
    }

}
