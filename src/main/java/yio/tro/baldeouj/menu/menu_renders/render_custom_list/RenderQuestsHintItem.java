/*
 * Draws each line of a quests hint item as white text at 80% of the list alpha, with no background
 * or selection effect, so no textures need loading. The cast assumes a QuestsHintItem.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.QuestsHintItem;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderQuestsHintItem extends AbstractRenderCustomListItem{

    private QuestsHintItem qhItem;


    @Override
    public void loadTextures() {

    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        qhItem = (QuestsHintItem) item;
        ArrayList<RenderableTextYio> viewList = qhItem.visualTextContainer.viewList;
        for (RenderableTextYio renderableText : viewList) {
            renderWhiteText(renderableText, alpha * 0.8);
        }
    }
}
