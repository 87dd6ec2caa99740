/*
 * Draws a free-campaign list entry: an optional faint dark overlay, a round icon chosen by the
 * item's CciType, the title text and the default selection effect. Icons for every CciType value
 * are loaded once into a map keyed by type, so the lookup in renderItem finds an entry for any
 * type once loading has run.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CciType;
import yio.tro.baldeouj.menu.elements.customizable_list.FreeCcItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderFreeCcItem extends AbstractRenderCustomListItem{

    HashMap<CciType, TextureRegion> mapTextures;
    private FreeCcItem fccItem;

    @Override
    public void loadTextures() {
        // The map is created here, so loadTextures must run before renderItem or the icon lookup
        // meets a null map.
        mapTextures = new HashMap<>();
        String path;
        for (CciType cciType : CciType.values()) {
            // The file name is the enum constant's string form, so each constant needs a matching
            // png in this folder.
            path = "menu/campaign/free/" + cciType + ".png";
            mapTextures.put(cciType, GraphicsYio.loadTextureRegion(path, true));
        }
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        fccItem = (FreeCcItem) item;

        if (fccItem.darken){
            // Darkened entries get a 4% black overlay scaled by list alpha.
            GraphicsYio.setBatchAlpha(batch, 0.04f * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, fccItem.viewPosition);
        }

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, mapTextures.get(fccItem.cciType), fccItem.iconPosition);
        GraphicsYio.renderTextOptimized(batch, blackPixel, fccItem.title, alpha);

        renderDefaultSelection(item);
    }
}
