/*
 * Draws a fuel icon and its white title text, fading both out as the element's nyctoFactor rises.
 * Render stops early once the reduced alpha reaches zero, and otherwise resets batch alpha to 1 at
 * the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.FuelUiElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderFuelUiElement extends RenderInterfaceElement{

    private FuelUiElement fuElement;
    private TextureRegion iconTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        iconTexture = getTextureFromAtlas("fuel_icon.png");
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        fuElement = (FuelUiElement) element;

        // This changes the shared alpha field, so it must run before any draw that reads alpha.
        applyNyctophobia();
        if (alpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, iconTexture, fuElement.iconPosition);
        renderWhiteText(fuElement.title, whitePixel, alpha);

        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void applyNyctophobia() {
        // Alpha 0.8 with a factor of 0.25 gives 0.6; a factor of 1 gives 0, which triggers the
        // early return in render.
        alpha *= (1 - fuElement.nyctoFactor.getValue());
    }

    @Override
    public void onHover(InterfaceElement element) {

    }
}
