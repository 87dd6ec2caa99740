/*
 * Extends an element into the screen's top and bottom insets by stretching its inset pixel
 * textures above and below its view position. A side is skipped when the element has no pixel for
 * it or that inset is zero. Alpha is the square of the element's factor, so the strips lag behind
 * the element while it fades.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderInsetPixels extends RenderInterfaceElement{

    RectangleYio tempRectangle;


    public RenderInsetPixels() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void render(InterfaceElement element) {
        renderTopPixel(element);
        renderBottomPixel(element);
    }


    private void renderBottomPixel(InterfaceElement element) {
        if (element.bottomInsetPixel == null) return;
        if (Yio.bottomInset == 0) return;
        RectangleYio viewPosition = element.getViewPosition();
        tempRectangle.setBy(viewPosition);
        // The strip is 1.5 insets tall but never deeper than the gap below the element. For
        // example, an inset of 40 with the element at y 30 gives height 30, ending at y 0.
        tempRectangle.height = Math.min(1.5f * Yio.bottomInset, viewPosition.y);
        tempRectangle.y = viewPosition.y - tempRectangle.height;
        GraphicsYio.setBatchAlpha(batch, element.getFactor().getValue() * element.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, element.bottomInsetPixel, tempRectangle);
    }


    private void renderTopPixel(InterfaceElement element) {
        if (element.topInsetPixel == null) return;
        if (Yio.topInset == 0) return;
        RectangleYio viewPosition = element.getViewPosition();
        tempRectangle.setBy(viewPosition);
        // Same cap at the top: the height is limited to the space between the element's top edge
        // and the screen top.
        tempRectangle.height = Math.min(1.5f * Yio.topInset, GraphicsYio.height - (viewPosition.y + viewPosition.height));
        tempRectangle.y = viewPosition.y + viewPosition.height;
        GraphicsYio.setBatchAlpha(batch, element.getFactor().getValue() * element.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, element.topInsetPixel, tempRectangle);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
