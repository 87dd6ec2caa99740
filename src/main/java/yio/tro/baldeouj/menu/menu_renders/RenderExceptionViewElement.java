/*
 * render draws the shadow, then the base, then the lines, so the text sits on the white base. The
 * shadow uses the element's shadow alpha unscaled, while the base and lines use the element alpha.
 * Batch alpha goes back to 1 for the next renderer.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.ExceptionViewElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Draws the exception report: shadow, white rounded base and the text lines on it.
 */
public class RenderExceptionViewElement extends RenderInterfaceElement {

    private ExceptionViewElement evElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        evElement = (ExceptionViewElement) element;

        // The shadow goes first so the base covers its inner part.
        GraphicsYio.setBatchAlpha(batch, evElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(evElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(evElement.getViewPosition(), BackgroundYio.white);

        for (RenderableTextYio line : evElement.lines) {
            GraphicsYio.renderText(batch, line, alpha);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
