/*
 * Renders a campaign row made of inner cells. loadTextures maps every CciType to an image file
 * named after that type, so a type added to CciType needs a matching image. Each row first gets an
 * optional faint darkening. Then every cell draws its icon, its title and, if it is selected, a
 * black overlay on its selection area.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CciInnerItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CciType;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Draws a campaign row: per cell the state icon (the same art as the free campaign rows) with the
 * level number on it, and the selection of the touched cell.
 */
public class RenderCampaignCustomItem extends AbstractRenderCustomListItem {

    HashMap<CciType, TextureRegion> mapTextures;
    private CampaignCustomItem ccItem;


    @Override
    public void loadTextures() {
        mapTextures = new HashMap<>();
        for (CciType cciType : CciType.values()) {
            // The enum constant's string form becomes the file name inside menu/campaign/free/.
            mapTextures.put(cciType, GraphicsYio.loadTextureRegion("menu/campaign/free/" + cciType + ".png", true));
        }
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        ccItem = (CampaignCustomItem) item;

        renderDarken();
        for (CciInnerItem innerItem : ccItem.innerItems) {
            renderInnerItem(innerItem);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDarken() {
        if (!ccItem.darken) return;

        // The darkening is a fixed 4% black at full alpha, and it lies under the cells because it
        // is drawn before them.
        GraphicsYio.setBatchAlpha(batch, 0.04 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, ccItem.viewPosition);
    }


    private void renderInnerItem(CciInnerItem innerItem) {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, mapTextures.get(innerItem.cciType), innerItem.iconPosition);
        renderTextOptimized(innerItem.title, alpha);

        if (!innerItem.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, innerItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, innerItem.selectionPosition);
    }
}
