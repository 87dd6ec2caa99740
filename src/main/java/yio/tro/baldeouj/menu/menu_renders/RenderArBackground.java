/*
 * Draws the arena floor. While the arena factor is below 1, a dimming black layer goes under the
 * rough file texture. At full factor, the atlas "main" texture is used instead. The "light"
 * texture is then blended on top by lightFactor, and the main layer is skipped when lightFactor is
 * exactly 1.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderArBackground extends AbstractArenaRender {

    private TextureRegion globalTexture;
    private TextureRegion lightTexture;
    private TextureRegion roughTexture;
    RectangleYio tempRectangle;


    public RenderArBackground() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        globalTexture = loadInternalTexture("main");
        lightTexture = loadInternalTexture("light");
        // The atlas textures above are null unless an atlas is already set, whereas this one loads
        // directly from a file path without linear filtering.
        roughTexture = GraphicsYio.loadTextureRegion("game/arena/main.png", false);
    }


    @Override
    public void renderInternals() {
        if (arenaUiElement.getFactor().getValue() < 1) {
            // The dim layer follows the factor, for example a factor of 0.5 gives alpha 0.3 over
            // the element's position.
            GraphicsYio.setBatchAlpha(batch, 0.6 * arenaUiElement.getFactor().getValue());
            GraphicsYio.drawByRectangle(batch, blackPixel, arenaUiElement.getPosition());
        }
        updateTempRectangle();
        renderMain();
        renderLight();
    }


    private void renderLight() {
        float lightFactorValue = arenaUiElement.backgroundManager.lightFactor.getValue();
        if (lightFactorValue == 0) return;

        GraphicsYio.setBatchAlpha(batch, lightFactorValue);
        GraphicsYio.drawByRectangle(batch, lightTexture, tempRectangle);
    }


    private void renderMain() {
        // When the light layer is fully opaque it hides the main layer entirely, so drawing the
        // main layer would be wasted.
        if (arenaUiElement.backgroundManager.lightFactor.getValue() == 1) return;

        GraphicsYio.setBatchAlpha(batch, 1);
        GraphicsYio.drawByRectangle(batch, getMainTexture(), tempRectangle);
    }


    private TextureRegion getMainTexture() {
        if (arenaUiElement.getFactor().getValue() < 1) return roughTexture;
        return globalTexture;
    }


    private void updateTempRectangle() {
        tempRectangle.setBy(arenaUiElement.backgroundManager.position);
        // Grows the background rectangle by 0.03 × screen height so that it overdraws its
        // position.
        tempRectangle.increase(GraphicsYio.height * 0.03f);
    }
}
