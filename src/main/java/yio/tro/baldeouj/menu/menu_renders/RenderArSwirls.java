/*
 * Draws each visible swirl as a circle, faded by its alpha times the internal alpha. Each swirl
 * uses the bubble texture or the plain swirl texture depending on its bubble flag.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.arena.ArSwirl;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArSwirls extends AbstractArenaRender{


    TextureRegion swirlTexture;
    TextureRegion swirlBubbleTexture;


    @Override
    public void loadTextures() {
        swirlTexture = loadInternalTexture("swirl");
        swirlBubbleTexture = loadInternalTexture("swirl_bubble");
    }


    @Override
    public void renderInternals() {
        for (ArSwirl arSwirl : arenaUiElement.swirlsManager.swirls) {
            // Invisible swirls are skipped before any alpha is set.
            if (!arSwirl.isCurrentlyVisible()) continue;

            GraphicsYio.setBatchAlpha(batch, getInternalAlpha() * arSwirl.getAlpha());
            GraphicsYio.drawByCircle(batch, getSwirlTexture(arSwirl), arSwirl.position);
        }
    }


    TextureRegion getSwirlTexture(ArSwirl arSwirl) {
        // The bubble flag alone selects between the two textures.
        if (arSwirl.bubble) return swirlBubbleTexture;
        return swirlTexture;
    }

}
