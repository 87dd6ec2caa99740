/*
 * Renders two black bars filling the screen area left and right of the UI frame, with opacity
 * following the element's appear factor.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.hideout.BlackSidesElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderBlackSidesElement extends RenderInterfaceElement{

    private BlackSidesElement bsElement;
    RectangleYio tempRectangle;


    public RenderBlackSidesElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        bsElement = (BlackSidesElement) element;
        if (element.getFactor().getValue() < 0.01) return;
        float alpha = element.getFactor().getValue();
        // With fadeIn off, the bars are fully opaque while appearing and only fade while being
        // destroyed.
        if (!bsElement.fadeIn && element.getFactor().isInAppearState()) alpha = 1;

        // Each bar is half the horizontal margin: a 1000 px screen with an 800 px frame gives 100
        // px bars.
        float sideWidth = (GraphicsYio.width - Yio.uiFrame.width)/2;
        tempRectangle.x = 0;
        tempRectangle.y = 0;
        tempRectangle.width = sideWidth;
        tempRectangle.height = GraphicsYio.height;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);

        // The right bar reuses the same width and height, moving only x to the frame's right edge.
        tempRectangle.x = Yio.uiFrame.x + Yio.uiFrame.width;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
