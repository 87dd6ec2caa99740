/*
 * Loads one background texture, stretches it over the level bounds from the controller's size
 * manager, and frees its whole texture on dispose.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Draws the world background over the whole level. The game view draws it first each frame, and the
 * simulation cache draws it into its blocks.
 */
public class RenderBackground extends GameRender {

    private TextureRegion backgroundTexture;


    @Override
    protected void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("game/background/main.png", false);
    }


    @Override
    public void render() {
        // The level bounds are read on every draw, so a change to them shows at once.
        GraphicsYio.drawByRectangle(batchMovable, backgroundTexture, gameController.sizeManager.levelBounds);
    }


    @Override
    protected void disposeTextures() {
        // Disposes the texture behind the region, not just the region.
        backgroundTexture.getTexture().dispose();
    }
}
