/*
 * Draws a title row in a custom list: renderItem casts the generic item to SeiTitleItem and draws
 * its title text, and there are no textures to load.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SeiTitleItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSeiTitleItem extends AbstractRenderCustomListItem {

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        SeiTitleItem seiTitleItem = (SeiTitleItem) item;
        // The list's alpha is multiplied by the item's own fade-in factor, so the title fades with
        // both the list and its own animation.
        GraphicsYio.renderText(batch, seiTitleItem.title, alpha * seiTitleItem.fadeInFactor.getValue());
    }
}
