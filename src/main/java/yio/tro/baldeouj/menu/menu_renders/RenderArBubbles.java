/*
 * Draws each bubble in the bubbles manager with the atlas "trash_bubble" texture, at that bubble's
 * own alpha, over its view circle.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.arena.ArBubble;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArBubbles extends AbstractArenaRender{


    private TextureRegion bubbleTexture;


    @Override
    public void loadTextures() {
        bubbleTexture = loadInternalTexture("trash_bubble");
    }


    @Override
    public void renderInternals() {
        // An empty list returns before any batch state is touched.
        if (arenaUiElement.bubblesManager.bubbles.size() == 0) return;

        for (ArBubble bubble : arenaUiElement.bubblesManager.bubbles) {
            GraphicsYio.setBatchAlpha(batch, bubble.getAlpha());
            GraphicsYio.drawByCircle(batch, bubbleTexture, bubble.viewPosition);
        }
    }
}
