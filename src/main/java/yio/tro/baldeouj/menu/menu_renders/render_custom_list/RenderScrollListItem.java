/*
 * Draws a scroll list row in three layers: darkening, title, then selection. textColorInverted
 * picks the colours. Normal rows use black optimized text and the shared black selection. Inverted
 * rows use white text and a white selection drawn with whitePixel.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ScrollListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Black text on light lists; inverted items are meant for dark lists, so their text and
 * selection are white.
 */
public class RenderScrollListItem extends AbstractRenderCustomListItem {

    private ScrollListItem slItem;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        slItem = (ScrollListItem) item;

        renderDarken();
        renderTitle();
        renderSelection();
        // The darkening and selection steps leave the batch alpha lowered, so it is set back to 1
        // here.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDarken() {
        if (!slItem.darken) return;

        // Unlike the other list renders, the darkening strength comes from the item: darkValue
        // times alpha.
        GraphicsYio.setBatchAlpha(batch, slItem.darkValue * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, slItem.viewPosition);
    }


    private void renderTitle() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        if (slItem.textColorInverted) {
            renderWhiteText(slItem.title, whitePixel, alpha);
        } else {
            renderTextOptimized(slItem.title, alpha);
        }
    }


    private void renderSelection() {
        if (!slItem.textColorInverted) {
            renderDefaultSelection(slItem);
            return;
        }

        // This repeats the default selection logic with the white pixel, because the base helper
        // always draws black.
        if (!slItem.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, slItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, slItem.viewPosition);
    }
}
