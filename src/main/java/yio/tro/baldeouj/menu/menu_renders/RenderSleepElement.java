/*
 * Draws a black rectangle over the sleep element's view position, using the element's fade factor
 * as opacity, and draws nothing when that factor is exactly zero.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.SleepElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSleepElement extends RenderInterfaceElement{

    private SleepElement sElement;


    @Override
    public void render(InterfaceElement element) {
        sElement = (SleepElement) element;
        if (sElement.fadeFactor.getValue() == 0) return;

        GraphicsYio.setBatchAlpha(batch, sElement.fadeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, sElement.getViewPosition());
        // Alpha is put back to 1 so later draws in the same batch don't keep the fade opacity.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }


    @Override
    public void loadTextures() {

    }
}
