/*
 * While DebugFlags.showFlows is set, draws the flows manager's state. Each flow becomes a red
 * polyline with a dot at every node, and the impulse matrix becomes a field of small arrows, one
 * per cell. Arrows are drawn only at zoom levels up to 0.75 and only for cells whose centre is in
 * view. One scratch LineYio is reused for every stroke, so its start, finish, metrics and
 * thickness are rewritten before each draw.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.world_dynamic.WgFlow;
import yio.tro.baldeouj.game.general.world_dynamic.WgFlowsManager;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDebugWgFlows extends GameRender {


    private TextureRegion redPixel;
    LineYio tempLine;


    public RenderDebugWgFlows() {
        tempLine = new LineYio();
    }


    @Override
    protected void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("game/debug/red.png", false);
    }


    @Override
    public void render() {
        if (!DebugFlags.showFlows) return;
        renderFlows();
        renderMatrix();
    }


    private void renderMatrix() {
        WgFlowsManager flowsManager = getObjectsLayer().worldGraphManager.flowsManager;
        RectangleYio levelBounds = getObjectsLayer().gameController.sizeManager.levelBounds;

        // When viewZoomLevel is above 0.75 the whole matrix is skipped, so arrows appear only at
        // lower zoom values.
        if (getObjectsLayer().gameController.cameraController.viewZoomLevel > 0.75) return;

        for (int i = 0; i < flowsManager.imWidth; i++) {
            for (int j = 0; j < flowsManager.imHeight; j++) {
                PointYio element = flowsManager.impulseMatrix[i][j];
                // The cell centre in world space is the levelBounds origin plus i cells plus half
                // a cell, e.g. origin 0, cellSize 20 and i 3 give 70.
                tempLine.start.x = levelBounds.x + i * flowsManager.cellSize + flowsManager.cellSize / 2;
                tempLine.start.y = levelBounds.y + j * flowsManager.cellSize + flowsManager.cellSize / 2;

                // Cells whose centre falls outside the view frame (zero margin) are skipped before
                // any line math is done.
                if (!getObjectsLayer().gameController.cameraController.isPointInViewFrame(tempLine.start, 0)) continue;

                tempLine.finish.setBy(tempLine.start);
                // The shaft runs from the cell centre along the impulse vector scaled by 15.
                tempLine.finish.x += element.x * 15;
                tempLine.finish.y += element.y * 15;
                tempLine.updateMetrics();

                // The thickness set here also applies to both arrowhead strokes that follow.
                tempLine.setThickness(GraphicsYio.borderThickness);
                GraphicsYio.drawLine(batchMovable, redPixel, tempLine);

                // Both arrowhead strokes start at the shaft tip and run at ±135° from the impulse
                // angle, each half the shaft length (7.5 against 15).
                tempLine.start.setBy(tempLine.finish);
                float elementAngle = element.getAngle();
                tempLine.finish.relocateRadial(element.getDistance() * 7.5f, elementAngle + 3 * Math.PI / 4);
                tempLine.updateMetrics();
                GraphicsYio.drawLine(batchMovable, redPixel, tempLine);

                // finish is reset to the tip because relocateRadial moved it while drawing the
                // first stroke.
                tempLine.finish.setBy(tempLine.start);
                tempLine.finish.relocateRadial(element.getDistance() * 7.5f, elementAngle - 3 * Math.PI / 4);
                tempLine.updateMetrics();
                GraphicsYio.drawLine(batchMovable, redPixel, tempLine);
            }
        }
    }


    private void renderFlows() {
        for (WgFlow flow : getFlows()) {
            // The loop stops at size-1 so each segment joins node i to node i+1; a flow with fewer
            // than two nodes draws no segments but still gets its node dots.
            for (int i = 0; i < flow.nodes.size() - 1; i++) {
                PointYio p1 = flow.nodes.get(i);
                PointYio p2 = flow.nodes.get(i + 1);
                GraphicsYio.drawLine(batchMovable, redPixel, p1, p2, GraphicsYio.borderThickness * 3);
            }
            for (PointYio node : flow.nodes) {
                GraphicsYio.drawFromCenter(batchMovable, redPixel, node.x, node.y, GraphicsYio.borderThickness * 4);
            }
        }
    }


    private ArrayList<WgFlow> getFlows() {
        return getObjectsLayer().worldGraphManager.flowsManager.flows;
    }


    @Override
    protected void disposeTextures() {
        redPixel.getTexture().dispose();
    }
}
