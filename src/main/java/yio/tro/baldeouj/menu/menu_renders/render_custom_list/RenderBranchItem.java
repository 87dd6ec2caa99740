/*
 * Draws a branch list item: a faint black background, the name, a progress bar made of cells, the
 * price with a coin icon, and a white selection overlay. Cells with index up to
 * getMaxHighlightedCellIndex are drawn at full alpha and the rest are dimmed. Batch alpha is reset
 * to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BranchItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderBranchItem extends AbstractRenderCustomListItem{

    BranchItem bItem;
    private TextureRegion whitePixel;
    private TextureRegion separatorTexture;
    private TextureRegion coinTexture;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        separatorTexture = GraphicsYio.loadTextureRegion("menu/arena_setup/separator.png", true);
        coinTexture = GraphicsYio.loadTextureRegion("menu/hideout/ac_icon.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        bItem = (BranchItem) item;
        renderBackground();
        renderName();
        renderProgressBarAsIslands();
        renderPrice();
        renderSelection();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderPrice() {
        renderWhiteText(bItem.priceView, alpha);
        // The coin is drawn after the price text at the item alpha.
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, coinTexture, bItem.coinPosition);
    }


    private void renderProgressBarAsIslands() {
        for (int i = 0; i < bItem.cells.size(); i++) {
            RectangleYio rectangleYio = bItem.cells.get(i);
            // Cells up to and including the max highlighted index are active. With 5 cells and
            // index 2, cells 0–2 are full and cells 3–4 are at 30%; an index of -1 leaves every
            // cell dimmed.
            boolean active = i <= bItem.getMaxHighlightedCellIndex();
            GraphicsYio.setBatchAlpha(batch, alpha);
            if (!active) GraphicsYio.setBatchAlpha(batch, 0.3 * alpha);
            GraphicsYio.drawByRectangle(batch, whitePixel, rectangleYio);
        }
    }


    /**
     * Alternative progress layout: a thick border and separator lines around the bar, with only
     * highlighted cells filled.
     */
    private void renderProgressBarAsTable() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, separatorTexture, bItem.progressBarPosition, 2 * GraphicsYio.borderThickness);

        for (int i = 0; i < bItem.lines.size(); i++) {
            LineYio lineYio = bItem.lines.get(i);
            GraphicsYio.drawLine(batch, separatorTexture, lineYio);
        }

        // The inclusive bound requires the highlighted index to be below cells.size().
        for (int i = 0; i <= bItem.getMaxHighlightedCellIndex(); i++) {
            RectangleYio rectangleYio = bItem.cells.get(i);
            GraphicsYio.drawByRectangle(batch, whitePixel, rectangleYio);
        }
    }


    private void renderName() {
        renderWhiteText(bItem.name, alpha);
    }


    private void renderSelection() {
        if (!bItem.selectionEngineYio.isSelected()) return;

        // The selection overlay peaks at 80% of alpha and fades with the selection engine.
        GraphicsYio.setBatchAlpha(batch, bItem.selectionEngineYio.getAlpha() * 0.8 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, bItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBackground() {
        // The background is black at only 12% of alpha.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.12);
        GraphicsYio.drawByRectangle(batch, blackPixel, bItem.viewPosition);
    }

}
