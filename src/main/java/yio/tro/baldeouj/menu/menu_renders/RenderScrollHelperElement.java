/*
 * Draws a list's scroll bar as a rounded shape whose corner radius is half its width, so both ends
 * are fully round. The colour comes from lightMode: white when it is set, black otherwise.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.ScrollHelperElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderScrollHelperElement extends RenderInterfaceElement {

    private ScrollHelperElement scrollHelperElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        scrollHelperElement = (ScrollHelperElement) element;
        // The bar is drawn at 40% of the render alpha times barFactor. For example, alpha 1 and
        // barFactor 0.5 give 0.2. While the factor is zero nothing is drawn and the batch alpha is
        // left alone.
        double cAlpha = 0.4 * alpha * scrollHelperElement.barFactor.getValue();
        if (cAlpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, cAlpha);
        MenuRenders.renderRoundShape.renderRoundShape(
                scrollHelperElement.barPosition,
                getBarBackground(),
                scrollHelperElement.barPosition.width / 2
        );

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private BackgroundYio getBarBackground() {
        if (scrollHelperElement.lightMode) return BackgroundYio.white;
        return BackgroundYio.black;
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
