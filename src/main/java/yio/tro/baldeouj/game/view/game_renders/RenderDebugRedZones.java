/*
 * Draws a debug overlay of the grid held by the RedZonesWorker singleton, but only while
 * DebugFlags.showRedZones is set. render checks the flag, then walks every cell of the worker's
 * width-by-height array and paints each cell whose allowed flag is false as a faint red square on
 * the movable batch. It then resets batch alpha to 1 so later renders are not drawn translucent.
 * The bounds and green-zone helpers read the same worker and set their own alpha before drawing.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.generation.RedZonesWorker;
import yio.tro.baldeouj.game.general.generation.RzwCell;
import yio.tro.baldeouj.game.general.generation.RzwCircle;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDebugRedZones extends GameRender {

    private TextureRegion greenZoneTexture;
    private TextureRegion redZoneTexture;
    private TextureRegion redPixel;
    /**
     * Scratch rectangle reused for every cell; its contents are overwritten before each draw.
     */
    RectangleYio tempRectangle;


    public RenderDebugRedZones() {
        tempRectangle = new RectangleYio();
    }


    @Override
    protected void loadTextures() {
        greenZoneTexture = GraphicsYio.loadTextureRegion("game/debug/debug_green_zone.png", false);
        redZoneTexture = GraphicsYio.loadTextureRegion("game/debug/debug_red_zone.png", false);
        redPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    @Override
    public void render() {
        if (!DebugFlags.showRedZones) return;
        renderAllowedArray();
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    private void renderAllowedArray() {
        // Alpha is set once for the whole grid, and render restores it to 1 afterwards.
        GraphicsYio.setBatchAlpha(batchMovable, 0.2);
        for (int j = 0; j < RedZonesWorker.getInstance().width; j++) {
            for (int k = 0; k < RedZonesWorker.getInstance().height; k++) {
                RzwCell cell = RedZonesWorker.getInstance().array[j][k];
                // Allowed cells are skipped, so only forbidden cells are painted.
                if (cell.allowed) continue;
                tempRectangle.setBy(cell.position);
                // A negative amount is passed to increase: 5% of the cell width, e.g. -5 for a
                // 100-wide cell, so neighbouring red squares stay visually separate.
                tempRectangle.increase(cell.position.width * -0.05f);
                GraphicsYio.drawByRectangle(batchMovable, redPixel, tempRectangle);
            }
        }
    }


    private void renderLevelBounds() {
        GraphicsYio.setBatchAlpha(batchMovable, 1);
        // The border is drawn at full alpha, four times the shared border thickness.
        GraphicsYio.renderBorder(batchMovable, getBlackPixel(), RedZonesWorker.getInstance().bounds, GraphicsYio.borderThickness * 4);
    }


    private void renderGreenZones() {
        GraphicsYio.setBatchAlpha(batchMovable, 0.3);
        for (RzwCircle greenZone : RedZonesWorker.getInstance().greenZones) {
            GraphicsYio.drawByCircle(batchMovable, greenZoneTexture, greenZone.position);
        }
    }


    @Override
    protected void disposeTextures() {
        greenZoneTexture.getTexture().dispose();
        redZoneTexture.getTexture().dispose();
    }
}
