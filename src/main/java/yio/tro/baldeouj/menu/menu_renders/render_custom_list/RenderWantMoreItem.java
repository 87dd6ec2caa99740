/*
 * Draws a "want more" entry of a customizable list. renderItem takes its alpha from the owning
 * list, then layers four things in order: a dark background texture over viewPosition, a white
 * rounded box with a border around incBounds, the title text and a selection overlay. Each step
 * sets the batch alpha it needs, and the batch is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.WantMoreItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderWantMoreItem extends AbstractRenderCustomListItem{


    TextureRegion darkBackgroundTexture;
    TextureRegion lightBackgroundTexture;
    private WantMoreItem wmItem;


    @Override
    public void loadTextures() {
        darkBackgroundTexture = GraphicsYio.loadTextureRegion("menu/campaign/dark.png", false);
        lightBackgroundTexture = GraphicsYio.loadTextureRegion("menu/campaign/light.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        wmItem = (WantMoreItem) item;
        // The inherited alpha is overwritten with the list's alpha on every frame, so every layer
        // below fades together with the list.
        alpha = wmItem.customizableListYio.getAlpha();

        renderBackground();
        renderBounds();
        renderTitle();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        GraphicsYio.renderTextOptimized(batch, blackPixel, wmItem.title, alpha);
    }


    private void renderBounds() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The corner radius scales with the UI frame width. For example, a width of 1000 gives a
        // radius of 25.
        float radius = Yio.uiFrame.width * 0.025f;
        GraphicsYio.setBatchAlpha(batch, 0.66d * alpha);
        // The fill and the border use the same bounds and radius, so the border traces the edge of
        // the fill.
        MenuRenders.renderRoundShape.renderRoundShape(wmItem.incBounds, BackgroundYio.full_white, radius);
        MenuRenders.renderRoundBorder.renderRoundBorder(wmItem.incBounds, radius);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, 0.6d * alpha);
        // The background is drawn first and at 60% of alpha, so everything after it sits on top.
        GraphicsYio.drawByRectangle(batch, darkBackgroundTexture, wmItem.viewPosition);
    }


    private void renderSelection() {
        if (!wmItem.selectionEngineYio.isSelected()) return;

        // The overlay uses blackPixel over selectionPosition, so a selected item is darkened. Its
        // strength is the selection engine's alpha times the list alpha.
        GraphicsYio.setBatchAlpha(batch, wmItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, wmItem.selectionPosition);
        // Alpha is reset right after the overlay, in addition to the reset in renderItem.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

}
