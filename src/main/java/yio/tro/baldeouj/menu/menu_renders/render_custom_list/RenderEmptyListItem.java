/*
 * Renders nothing and loads no textures, giving list items a renderer with no visual output.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;

public class RenderEmptyListItem extends AbstractRenderCustomListItem{

    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {

    }
}
