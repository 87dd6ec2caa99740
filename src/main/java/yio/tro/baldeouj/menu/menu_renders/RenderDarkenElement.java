/*
 * Draws a full-screen black overlay whose opacity is the element's darkenAlpha scaled by its
 * factor value, then resets batch alpha to 1 so later draws are opaque.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderDarkenElement extends RenderInterfaceElement {

    private DarkenElement dElement;

    @Override
    public void render(InterfaceElement element) {
        dElement = (DarkenElement) element;

        // Example: darkenAlpha 0.5 with a factor value of 0.4 gives a batch alpha of 0.2.
        GraphicsYio.setBatchAlpha(batch, dElement.darkenAlpha * element.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, GraphicsYio.screenPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }

    @Override
    public void loadTextures() {

    }

    @Override
    public void onHover(InterfaceElement element) {

    }
}
