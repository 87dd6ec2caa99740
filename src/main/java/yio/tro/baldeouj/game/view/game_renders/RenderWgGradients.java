/*
 * Draws the world's gradient circles with one standalone texture, each at its own alpha, skipping
 * gradients that are out of view.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.world_dynamic.WgGradient;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderWgGradients extends GameRender{

    private TextureRegion texture1;


    @Override
    protected void loadTextures() {
        // Loaded from its own file rather than from an atlas, so disposeTextures frees its
        // underlying texture.
        texture1 = GraphicsYio.loadTextureRegion("game/background/wg_gradient1.png", true);
    }


    @Override
    public void render() {
        for (WgGradient gradient : getObjectsLayer().worldGraphManager.gradientsManager.gradients) {
            if (!gradient.isCurrentlyVisible()) continue;
            GraphicsYio.setBatchAlpha(batchMovable, gradient.getAlpha());
            GraphicsYio.drawByCircle(
                    batchMovable,
                    texture1,
                    gradient.position
            );
        }
        // Reset alpha after the loop, since the last gradient left its own alpha on the batch.
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {
        texture1.getTexture().dispose();
    }
}
