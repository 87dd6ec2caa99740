/*
 * Draws a black rectangle over the whole screen with alpha equal to the delayed-action element's
 * fade factor. The draw is skipped at zero, and batch alpha is restored to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.DelayedActionElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderDelayedActionElement extends RenderInterfaceElement{

    public DelayedActionElement daElement;


    @Override
    public void render(InterfaceElement element) {
        daElement = (DelayedActionElement) element;

        if (daElement.fadeFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batch, daElement.fadeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, GraphicsYio.screenPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }


    @Override
    public void loadTextures() {

    }
}
