/*
 * Shows the title of the current touch mode over a black box that covers incBounds. The white
 * pixel loaded here is passed to the white text helper together with the title.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.ViewTouchModeElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Draws the touch mode name in white on a dark box.
 */
public class RenderViewTouchModeElement extends RenderInterfaceElement {

    private ViewTouchModeElement vtmElement;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        vtmElement = (ViewTouchModeElement) element;
        // The text alpha is the render alpha times textFactor. For example, 0.8 and 0.5 give 0.4,
        // so the box behind is drawn at 0.2. A zero value skips both the box and the text.
        float textAlpha = alpha * vtmElement.textFactor.getValue();
        if (textAlpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, 0.5 * textAlpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, vtmElement.incBounds);
        renderWhiteText(vtmElement.title, whitePixel, textAlpha);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
