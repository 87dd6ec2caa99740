/*
 * Draws every currently visible fish at one shared alpha, 0.66 times the arena element's alpha
 * times the opti value, using the shark texture for fish whose shark flag is set.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.arena.ArFish;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderArFish extends AbstractArenaRender {

    private TextureRegion fishTexture, sharkTexture;


    @Override
    public void loadTextures() {
        fishTexture = loadInternalTexture("fish");
        sharkTexture = loadInternalTexture("shark");
    }


    @Override
    public void renderInternals() {
        GraphicsYio.setBatchAlpha(batch, 0.66 * arenaUiElement.getAlpha() * getOptiValue());
        for (ArFish fish : arenaUiElement.fishManager.fishList) {
            if (!fish.isCurrentlyVisible()) continue;

            TextureRegion texture = fishTexture;
            if (fish.shark) texture = sharkTexture;

            GraphicsYio.drawByCircle(batch, texture, fish.position);
        }
        // Restores full alpha so later renders do not inherit the fish transparency.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
