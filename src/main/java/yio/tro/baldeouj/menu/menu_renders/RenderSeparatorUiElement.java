/*
 * Draws a separator as the element's view rectangle, filled with the inherited black pixel at 15%
 * of the current alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSeparatorUiElement extends RenderInterfaceElement{


    @Override
    public void render(InterfaceElement element) {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.15);
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
        // Restores full opacity for the next draw.
        GraphicsYio.setBatchAlpha(batch, 1.0);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }


    @Override
    public void loadTextures() {

    }
}
