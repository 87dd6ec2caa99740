/*
 * Draws each item it is given as a black rectangle over its view position at 12% of the list
 * alpha, using the inherited black pixel and no textures of its own.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderDarkListItem extends AbstractRenderCustomListItem {


    @Override
    public void renderItem(AbstractCustomListItem item) {
        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, item.viewPosition);
    }


    @Override
    public void loadTextures() {

    }
}
