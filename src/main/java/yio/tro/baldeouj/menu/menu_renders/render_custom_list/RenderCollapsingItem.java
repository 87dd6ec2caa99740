/*
 * Renderer with no textures and an empty renderItem, so items that use it draw nothing.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;

public class RenderCollapsingItem extends AbstractRenderCustomListItem{
    @Override
    public void loadTextures() {

    }

    @Override
    public void renderItem(AbstractCustomListItem item) {

    }
}
