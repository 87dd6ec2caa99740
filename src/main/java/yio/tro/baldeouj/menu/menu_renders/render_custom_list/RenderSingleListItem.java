/*
 * Draws a single-line list row: an optional black darkening over the row at 4% of the alpha, then
 * the title as black optimized text, then the default selection overlay on top. The batch alpha is
 * set back to 1 at the end because the darkening leaves it lowered.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractSingleLineItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSingleListItem extends AbstractRenderCustomListItem {

    private AbstractSingleLineItem slItem;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        slItem = (AbstractSingleLineItem) item;

        if (slItem.darken) {
            GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, slItem.viewPosition);
        }

        GraphicsYio.setBatchAlpha(batch, alpha);
        renderTextOptimized(slItem.title, alpha);
        renderDefaultSelection(item);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
