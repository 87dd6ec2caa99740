/*
 * Draws the treasure map mini-game from MgeTreasureMapElement in four layers: a faint background
 * image, a fainter grid, the links as thick black polylines, and the nodes as circles, with the
 * target's node shown as a cross. renderInternals first casts the element into tmElement, because
 * every layer reads it. At the end it resets the batch alpha to 1.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeTreasureMapElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.TmLink;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.TmNode;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RenderMgeTreasureMap extends AbstractMgeRender {

    private MgeTreasureMapElement tmElement;
    private TextureRegion separatorTexture;
    private TextureRegion nodeTexture;
    private TextureRegion targetTexture;
    private TextureRegion backgroundTexture;


    @Override
    public void loadTextures() {
        separatorTexture = GraphicsYio.loadTextureRegion("menu/separator.png", true);
        nodeTexture = GraphicsYio.loadTextureRegion("menu/treasure_map/black_circle.png", true);
        targetTexture = GraphicsYio.loadTextureRegion("menu/treasure_map/black_x.png", true);
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/treasure_map/bg.png", false);
    }


    @Override
    protected void renderInternals() {
        tmElement = (MgeTreasureMapElement) element;
        renderBackground();
        renderGrid();
        renderLinks();
        renderNodes();
        // Without this reset, whatever is drawn next would inherit the alpha left by the nodes.
        GraphicsYio.setBatchAlpha(batch, 1.0);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.3 * tmElement.getLocalAlpha());
        GraphicsYio.drawByRectangle(batch, backgroundTexture, tmElement.localPosition);
    }


    private void renderGrid() {
        // Grid lines use 15% alpha, half the background's weight, so they stay fainter than the
        // image under them.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.15 * tmElement.getLocalAlpha());
        for (LineYio line : tmElement.grid) {
            GraphicsYio.drawLine(batch, separatorTexture, line);
        }
    }


    private void renderLinks() {
        GraphicsYio.setBatchAlpha(batch, alpha * tmElement.getLocalAlpha());
        for (TmLink link : tmElement.links) {
            ArrayList<PointYio> array = link.points;
            // Each link is a polyline that joins consecutive points, so 3 points give 2 segments,
            // and a link with fewer than 2 points draws nothing.
            for (int i = 0; i < array.size() - 1; i++) {
                PointYio first = array.get(i);
                PointYio second = array.get(i + 1);
                // Segments are four border thicknesses wide and use the plain black pixel, not the
                // separator texture used by the grid.
                GraphicsYio.drawLine(batch, blackPixel, first, second, 4 * GraphicsYio.borderThickness);
            }
        }
    }


    private void renderNodes() {
        // Nodes are drawn after links, so wherever the two overlap, the node circle is on top.
        GraphicsYio.setBatchAlpha(batch, alpha * tmElement.getLocalAlpha());
        for (TmNode node : tmElement.nodes) {
            GraphicsYio.drawByCircle(batch, getNodeTexture(node), node.position);
        }
    }


    private TextureRegion getNodeTexture(TmNode node) {
        // The cross marks the map node drawn for the target node (parentNode is the graph node a map
        // node stands for). Every other node gets a plain circle.
        if (node.parentNode == tmElement.targetNode) {
            return targetTexture;
        }

        return nodeTexture;
    }
}
