/*
 * Draws an inventory-style button as a thick-bordered rectangle with white title text and a white
 * fill that follows the selection fade. Batch alpha is reset to 1 at the end of render. Hover
 * covers the whole view with a black pixel.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.DpButtonElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderDpButtonElement extends RenderInterfaceElement{

    private DpButtonElement dbElement;
    private TextureRegion lineTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        lineTexture = GraphicsYio.loadTextureRegion("menu/inventory/line.png", true);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        dbElement = (DpButtonElement) element;

        renderBorder();
        renderTitle();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void renderSelection() {
        // There is no isSelected check here, so the fill's opacity depends only on the selection
        // engine's alpha.
        GraphicsYio.setBatchAlpha(batch, alpha * dbElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, whitePixel, dbElement.getViewPosition());
    }

    private void renderTitle() {
        renderWhiteText(dbElement.title, whitePixel, 0.9f * alpha);
    }

    private void renderBorder() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.7);
        // The border is twice the shared border thickness and uses 70 percent of the element
        // alpha.
        GraphicsYio.renderBorder(batch, lineTexture, dbElement.getViewPosition(), 2 * GraphicsYio.borderThickness);
    }

    @Override
    public void onHover(InterfaceElement subElement) {
        // No alpha is set here, so the black pixel uses whatever batch alpha is already active.
        GraphicsYio.drawByRectangle(batch, blackPixel, subElement.getViewPosition());
    }
}
