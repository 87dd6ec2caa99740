/*
 * Draws a cover shape with square corners in the element's background colour, with its title on
 * it. Both are faded by the render alpha times coverFactor.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.TopCoverElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderTopCoverElement extends RenderInterfaceElement {

    private TopCoverElement topCoverElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        topCoverElement = (TopCoverElement) element;
        double cAlpha = alpha * topCoverElement.coverFactor.getValue();
        // A zero product means the cover is fully hidden, so drawing is skipped and the batch
        // alpha is not touched.
        if (cAlpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, cAlpha);
        MenuRenders.renderRoundShape.renderRoundShape(topCoverElement.getViewPosition(), topCoverElement.getBackground(), 0);
        GraphicsYio.renderText(batch, topCoverElement.title, cAlpha);

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
