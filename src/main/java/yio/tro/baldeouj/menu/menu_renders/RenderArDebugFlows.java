/*
 * Draws debug overlays for the arena's flow system, and only while DebugFlags.showFlows is set. It
 * first draws each flow as a red polyline with a red mark on every node, then draws the impulse
 * matrix as one red arrow per grid cell. Both passes read the arena element's flowsManager. The
 * arrow pass reuses the single tempLine, so its points are overwritten for every stroke drawn.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.arena.ArFlow;
import yio.tro.baldeouj.menu.elements.arena.ArFlowsManager;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderArDebugFlows extends AbstractArenaRender {

    private TextureRegion redPixel;
    LineYio tempLine;


    public RenderArDebugFlows() {
        tempLine = new LineYio();
    }


    @Override
    public void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("game/debug/red.png", false);
    }


    @Override
    public void renderInternals() {
        if (!DebugFlags.showFlows) return;

        renderFlows();
        renderImpulseMatrix();
    }


    private void renderImpulseMatrix() {
        ArFlowsManager flowsManager = arenaUiElement.flowsManager;
        RectangleYio viewPosition = arenaUiElement.getPosition();
        // Impulse vectors are multiplied by this length factor, so a vector of length 0.1 gives an
        // arrow shaft 5 units long.
        float scale = 50;

        for (int x = 0; x < flowsManager.imWidth; x++) {
            for (int y = 0; y < flowsManager.imHeight; y++) {
                renderSingleImpulse(flowsManager, viewPosition, scale, x, y);
            }
        }
    }


    private void renderSingleImpulse(ArFlowsManager flowsManager, RectangleYio viewPosition, float scale, int x, int y) {
        PointYio vp = flowsManager.impulseMatrix[x][y];

        // The shaft starts at the centre of cell (x, y). For example, x = 2 with cellSize 20 gives
        // start.x = viewPosition.x + 40 + 10 = viewPosition.x + 50.
        tempLine.start.x = viewPosition.x + x * flowsManager.cellSize + 0.5f * flowsManager.cellSize;
        tempLine.start.y = viewPosition.y + y * flowsManager.cellSize + 0.5f * flowsManager.cellSize;
        tempLine.finish.setBy(tempLine.start);
        tempLine.finish.x += vp.x * scale;
        tempLine.finish.y += vp.y * scale;
        tempLine.updateMetrics();
        tempLine.setThickness(2 * GraphicsYio.borderThickness);
        GraphicsYio.drawLine(batch, redPixel, tempLine);

        // The two arrowhead strokes start at the shaft tip. Each is half the scaled vector length
        // and is set at the vector angle ± 0.75π (135°), so both point back along the shaft.
        tempLine.start.setBy(tempLine.finish);
        float angle = vp.getAngle();
        tempLine.finish.relocateRadial(vp.getDistance() * scale * 0.5f, angle + 0.75f * Math.PI);
        tempLine.updateMetrics();
        GraphicsYio.drawLine(batch, redPixel, tempLine);

        // Finish is reset to the tip before the second stroke, because relocateRadial moved it
        // during the first stroke.
        tempLine.finish.setBy(tempLine.start);
        tempLine.finish.relocateRadial(vp.getDistance() * scale * 0.5f, angle - 0.75f * Math.PI);
        tempLine.updateMetrics();
        GraphicsYio.drawLine(batch, redPixel, tempLine);
    }


    private void renderFlows() {
        for (ArFlow flow : arenaUiElement.flowsManager.flows) {
            ArrayList<PointYio> nodes = flow.nodes;
            // The loop stops one short of the end so each segment joins consecutive nodes. A flow
            // with a single node gets no segment but still gets its node mark below.
            for (int i = 0; i < nodes.size() - 1; i++) {
                PointYio n1 = nodes.get(i);
                PointYio n2 = nodes.get(i + 1);
                GraphicsYio.drawLine(batch, redPixel, n1, n2, 3 * GraphicsYio.borderThickness);
            }

            for (PointYio node : nodes) {
                GraphicsYio.drawFromCenter(batch, redPixel, node.x, node.y, 4 * GraphicsYio.borderThickness);
            }
        }
    }
}
