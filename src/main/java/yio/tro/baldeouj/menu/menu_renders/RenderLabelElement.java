/*
 * Draws a LabelElement's title at the element alpha times the label's target alpha, using white
 * text in inverted mode and the standard text renderer otherwise.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.LabelElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderLabelElement extends RenderInterfaceElement {

    private LabelElement labelElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        labelElement = (LabelElement) element;
        // Example: element alpha 0.5 with target alpha 0.6 draws the title at 0.3.
        double textAlpha = alpha * labelElement.targetAlpha;

        if (labelElement.invertedMode) {
            renderWhiteText(labelElement.title, textAlpha);
        } else {
            GraphicsYio.renderText(batch, labelElement.title, textAlpha);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
