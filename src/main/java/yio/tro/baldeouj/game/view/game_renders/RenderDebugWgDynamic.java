/*
 * Debug overlay for the world graph's bubbles manager, drawn only while DebugFlags.showGeysers is
 * set. Each geyser appears as a red circle with a line showing its angle, and each open-area point
 * appears as a red dot on a white backing square. Both helpers test the same flag, so clearing it
 * hides both. A single scratch point is reused to compute the line endpoints.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.world_dynamic.WgGeyser;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

public class RenderDebugWgDynamic extends GameRender {

    private TextureRegion redPixel;
    PointYio tempPoint;


    public RenderDebugWgDynamic() {
        tempPoint = new PointYio();
    }


    @Override
    protected void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("game/debug/red.png", false);
    }


    @Override
    public void render() {
        renderGeysers();
        renderOpenAreaPoints();
    }


    private void renderOpenAreaPoints() {
        if (!DebugFlags.showGeysers) return;
        for (PointYio openAreaPoint : getObjectsLayer().worldGraphManager.bubblesManager.openAreaPoints) {
            // The white square is drawn first and larger (6 against 4 border thicknesses), so the
            // red dot on top gets a thin white outline.
            GraphicsYio.drawFromCenter(batchMovable, getWhitePixel(), openAreaPoint.x, openAreaPoint.y, GraphicsYio.borderThickness * 6);
            GraphicsYio.drawFromCenter(batchMovable, redPixel, openAreaPoint.x, openAreaPoint.y, GraphicsYio.borderThickness * 4);
        }
    }


    private void renderGeysers() {
        if (!DebugFlags.showGeysers) return;
        for (WgGeyser geyser : getObjectsLayer().worldGraphManager.bubblesManager.geysers) {
            CircleYio position = geyser.position;
            GraphicsYio.drawByCircle(batchMovable, redPixel, position);
            tempPoint.setBy(position.center);
            // The endpoint lies six radii from the centre along the geyser's angle, so radius 10
            // gives a 60-long direction line.
            tempPoint.relocateRadial(position.radius * 6, position.angle);
            GraphicsYio.drawLine(batchMovable, redPixel, position.center, tempPoint, GraphicsYio.borderThickness * 1.3);
        }
    }


    @Override
    protected void disposeTextures() {
        redPixel.getTexture().dispose();
    }
}
