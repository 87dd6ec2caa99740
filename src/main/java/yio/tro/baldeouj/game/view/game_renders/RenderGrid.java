/*
 * Draws the coordinate grid and its edge labels from the world graph's grid manager, faded by the
 * manager's current alpha. render first caches the manager, alpha, camera frame and zoom into
 * fields that renderLines and renderIndexes read, so those helpers depend on that refresh having
 * run. Lines and labels outside the camera frame are skipped by comparing a single coordinate
 * against the frame edges.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.graph.GridManager;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderGrid extends GameRender {

    private GridManager gridManager;
    private TextureRegion lineTexture;
    private float alpha;
    private RectangleYio frame;
    private float zoom;


    @Override
    protected void loadTextures() {
        lineTexture = GraphicsYio.loadTextureRegion("game/grid_line.png", true);
    }


    @Override
    public void render() {
        gridManager = getObjectsLayer().worldGraphManager.gridManager;
        alpha = gridManager.getCurrentAlpha();
        frame = gameController.cameraController.frame;
        zoom = gameController.cameraController.viewZoomLevel;

        // The fields are refreshed before this check; at alpha 0 nothing is drawn.
        if (alpha == 0) return;

        renderLines();
        renderIndexes();
    }


    private void renderIndexes() {
        for (int i = 0; i < gridManager.leftIndexes.size(); i++) {
            RenderableTextYio textYio = gridManager.leftIndexes.get(i);

            if (textYio.position.y < frame.y) continue;
            // Left labels get their own height of slack above the top edge, so one that is only
            // partly visible there is still drawn.
            if (textYio.position.y > frame.y + frame.height + textYio.height) continue;

            renderWhiteText(textYio, alpha, 0.9f);
        }

        for (int i = 0; i < gridManager.bottomIndexes.size(); i++) {
            RenderableTextYio textYio = gridManager.bottomIndexes.get(i);

            // Bottom labels extend rightward from position.x, so one starting up to its width left
            // of the frame is kept.
            if (textYio.position.x < frame.x - textYio.width) continue;
            if (textYio.position.x > frame.x + frame.width) continue;

            renderWhiteText(textYio, alpha, 0.9f);
        }
    }


    private void renderLines() {
        GraphicsYio.setBatchAlpha(batchMovable, alpha);
        // Thickness grows with viewZoomLevel, e.g. zoom 1.5 gives three border thicknesses.
        float lineThickness = zoom * 2 * GraphicsYio.borderThickness;
        for (int i = 0; i < gridManager.horizontalLines.size(); i++) {
            LineYio lineYio = gridManager.horizontalLines.get(i);

            // Horizontal lines are culled by start.y only, and vertical lines below by start.x
            // only.
            if (lineYio.start.y < frame.y) continue;
            if (lineYio.start.y > frame.y + frame.height) continue;

            GraphicsYio.drawLine(batchMovable, lineTexture, lineYio.start, lineYio.finish, lineThickness);
        }

        for (int i = 0; i < gridManager.verticalLines.size(); i++) {
            LineYio lineYio = gridManager.verticalLines.get(i);

            if (lineYio.start.x < frame.x) continue;
            if (lineYio.start.x > frame.x + frame.width) continue;

            GraphicsYio.drawLine(batchMovable, lineTexture, lineYio.start, lineYio.finish, lineThickness);
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
