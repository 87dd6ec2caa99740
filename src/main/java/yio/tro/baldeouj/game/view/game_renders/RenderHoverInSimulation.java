/*
 * Draws a faint highlight over the graph node under the hover pointer in the simulation view. Each
 * render copies the menu hover position, converts it to simulation coordinates and looks up the
 * touched node. Nodes that are already selected or still unscouted are skipped. The highlight
 * circle is taken from the node's selection position and grows with camera zoom.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RenderHoverInSimulation extends GameRender{

    private TextureRegion selectionTexture;
    private CircleYio tempCircle;
    private PointYio hoverConverted;
    private float zoom;


    public RenderHoverInSimulation() {
        tempCircle = new CircleYio();
        hoverConverted = new PointYio();
    }


    @Override
    protected void loadTextures() {
        selectionTexture = loadSmoothTexture("node_selection.png");
    }


    @Override
    protected void disposeTextures() {

    }


    @Override
    public void render() {
        zoom = gameController.cameraController.viewZoomLevel;
        updateHoverConverted();
        Node node = getObjectsLayer().worldGraphManager.getTouchedNode(hoverConverted);
        if (node == null) return;
        if (node.selectionEngineYio.isSelected()) return;
        if (node.scoutState == ScoutState.unknown) return;
        renderHover(node);
    }


    private void updateHoverConverted() {
        hoverConverted.setBy(gameController.yioGdxGame.menuControllerYio.hoverPosition);
        gameController.convertToSimulationCoordinates(hoverConverted);
    }


    private void renderHover(Node node) {
        // Drawn at 10% alpha; alpha goes back to 1 afterwards so later draws on the shared batch
        // are unaffected.
        GraphicsYio.setBatchAlpha(batchMovable, 0.1);

        tempCircle.setBy(node.selectionPosition);
        increaseTempCircleRadiusByZoom();
        GraphicsYio.drawByCircle(batchMovable, selectionTexture, tempCircle);

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void increaseTempCircleRadiusByZoom() {
        checkForDebugEnlarge();
        // At zoom 1 or below the radius is unchanged. Above that it scales with zoom, capped at
        // 5.5, so zoom 8 multiplies it by 5.5.
        if (zoom <= 1) return;
        tempCircle.radius *= Math.min(zoom, 5.5f);
    }


    private void checkForDebugEnlarge() {
        if (!DebugFlags.enlargeNodes) return;
        tempCircle.radius *= 1.7f;
    }
}
