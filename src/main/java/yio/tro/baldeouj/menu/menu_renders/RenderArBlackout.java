/*
 * While the blackout manager is active, darkens the arena's view rectangle with a black pixel at
 * the manager's alpha, then resets the batch alpha to 1. No textures are needed.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArBlackout extends AbstractArenaRender {


    private TextureRegion whitePixelTexture;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderInternals() {
        if (!arenaUiElement.blackoutManager.active) return;

        GraphicsYio.setBatchAlpha(batch, arenaUiElement.blackoutManager.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, arenaUiElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
