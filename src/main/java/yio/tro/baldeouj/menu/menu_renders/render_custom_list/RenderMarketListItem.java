/*
 * Draws a market list entry as a faint dark background, the item's icon, its title, description
 * lines and a selection flash, in that order so the flash covers everything beneath. Out-of-stock
 * entries skip the icon and description, leaving background, title and selection. The icon texture
 * is taken from the inventory element renderer by item type, so this class loads only a white
 * pixel.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.MarketListItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderMarketListItem extends AbstractRenderCustomListItem{

    private MarketListItem mlItem;
    private TextureRegion whitePixel;

    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png",false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // The cast assumes a MarketListItem; the field holds it for the helpers until the next
        // call.
        mlItem = (MarketListItem) item;

        renderBackground();
        renderIcon();
        renderName();
        renderDescription();
        renderSelection();

        // Resets opacity since several layers leave the batch at partial alpha.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderIcon() {
        if (mlItem.outOfStock) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        // Market and inventory share the texture returned for each item type.
        TextureRegion iconTexture = MenuRenders.renderInventoryUiElement.getIconTexture(mlItem.itemType);
        GraphicsYio.drawByRectangle(batch, iconTexture, mlItem.iconPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDescription() {
        if (mlItem.outOfStock) return;

        ArrayList<RenderableTextYio> viewList = mlItem.description.viewList;
        for (int i = 0; i < viewList.size(); i++) {
            renderText(viewList.get(i), 1);
        }
    }


    private void renderSelection() {
        if (!mlItem.selectionEngineYio.isSelected()) return;

        // At full selection and full list alpha the white overlay is 80% opaque.
        GraphicsYio.setBatchAlpha(batch, 0.8 * mlItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, mlItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderName() {
        renderText(mlItem.title, 1);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, mlItem.viewPosition);
    }


    private void renderText(RenderableTextYio renderableText, float hAlpha) {
        // Tints the shared font white at list alpha, then returns it to black so other texts using
        // this font keep their default colour.
        renderableText.font.setColor(1, 1, 1, alpha * hAlpha);
        GraphicsYio.renderText(batch, renderableText);
        renderableText.font.setColor(Color.BLACK);
    }


}
