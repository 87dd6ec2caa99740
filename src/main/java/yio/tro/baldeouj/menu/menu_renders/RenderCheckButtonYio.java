/*
 * Draws a CheckButtonYio as its title, a square outline, a filled mark while checked and a
 * selection overlay, then resets batch alpha to 1.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.CheckButtonYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderCheckButtonYio extends RenderInterfaceElement {

    private CheckButtonYio checkButtonYio;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        checkButtonYio = (CheckButtonYio) element;

        renderTitle();
        renderCheckSquare();
        renderCheckMark();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        GraphicsYio.renderText(batch, checkButtonYio.title, alpha);
    }


    private void renderCheckSquare() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The square's outline is twice the standard border thickness.
        GraphicsYio.renderBorder(batch, blackPixel, checkButtonYio.checkSquare, 2 * GraphicsYio.borderThickness);
    }


    private void renderCheckMark() {
        // Any nonzero check factor draws the mark at full element alpha; only an exact zero hides
        // it.
        if (checkButtonYio.checkFactor.getValue() == 0) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, checkButtonYio.checkMark);
    }


    private void renderSelection() {
        if (!checkButtonYio.selectionEngineYio.isSelected()) return;

        // The selection overlay is half as strong as the element alpha times the engine's alpha
        // would give.
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha * checkButtonYio.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, checkButtonYio.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {
        // The hover overlay covers the whole view position at a tenth of the element alpha and
        // needs no cast.
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
    }
}
