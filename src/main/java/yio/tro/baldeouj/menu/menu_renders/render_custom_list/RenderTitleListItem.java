/*
 * Draws a title row of a custom list: an optional accent-colored bar behind the text, then the
 * title itself. Accent textures are loaded once per ColorYio constant, from files named after the
 * constant.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.TitleListItem;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderTitleListItem extends AbstractRenderCustomListItem {

    private TitleListItem titleListItem;
    private HashMap<ColorYio, TextureRegion> mapAccentColors;


    @Override
    public void loadTextures() {
        mapAccentColors = new HashMap<>();

        for (ColorYio colorYio : ColorYio.values()) {
            mapAccentColors.put(colorYio, GraphicsYio.loadTextureRegion("menu/accent/" + colorYio + ".png", false));
        }
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        titleListItem = (TitleListItem) abstractCustomListItem;

        // Items without an accent color get plain text only. The bar fades with the list's
        // secondary alpha rather than the item alpha.
        if (titleListItem.accentColor != null) {
            GraphicsYio.setBatchAlpha(batch, abstractCustomListItem.customizableListYio.getSecondaryAlpha());
            GraphicsYio.drawByRectangle(batch, mapAccentColors.get(titleListItem.accentColor), titleListItem.incBounds);
            GraphicsYio.setBatchAlpha(batch, 1);
        }

        // Title opacity is the item's own alpha multiplied by the list alpha.
        renderTextOptimized(titleListItem.title, titleListItem.alpha * alpha);
    }

}
