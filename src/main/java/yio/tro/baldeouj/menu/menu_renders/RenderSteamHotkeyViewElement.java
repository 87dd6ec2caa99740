/*
 * Draws a hotkey hint as a white rectangle over incBounds with its title text on top, at the
 * inherited alpha, unless the element is marked consumed.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.SteamHotkeyViewElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSteamHotkeyViewElement extends RenderInterfaceElement{

    private SteamHotkeyViewElement shvElement;
    private TextureRegion backgroundTexture;


    @Override
    public void loadTextures() {
        // A single white pixel stretched over incBounds forms the hint's background.
        backgroundTexture = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        shvElement = (SteamHotkeyViewElement) element;
        // A consumed element draws nothing and leaves batch alpha untouched.
        if (shvElement.consumed) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, backgroundTexture, shvElement.incBounds);
        GraphicsYio.renderText(batch, shvElement.title);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
