/*
 * Draws one detective entry of a custom list in four layers: a faint rounded backdrop, the white
 * description lines, a selection flash and, only while the info actions scene is showing this very
 * entry, a white border. The current item is cast into dItem so the private helpers can read it
 * without parameters, and each call to renderItem overwrites it. Every layer multiplies its
 * opacity by the inherited alpha, so the whole entry fades together with the list.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.DetectiveItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderDetectiveItem extends AbstractRenderCustomListItem{

    private TextureRegion lineTexture;
    DetectiveItem dItem;
    private RectangleYio tempRectangle;
    private TextureRegion whitePixel;


    public RenderDetectiveItem() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png",false);
        lineTexture = GraphicsYio.loadTextureRegion("menu/inventory/line.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // The cast assumes the list hands this renderer only DetectiveItem instances; any other
        // item type throws ClassCastException here.
        dItem = (DetectiveItem) item;
        renderBackground();
        renderDescription();
        renderSelection();
        renderHighlight();

        // Restores full batch opacity so draws made after this item are not left at the last
        // layer's alpha.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderHighlight() {
        if (!Scenes.dmInfoActions.isCurrentlyVisible()) return;
        // The comparison is by reference, so only the exact object held by the scene gets the
        // border, not an equal but distinct item.
        if (Scenes.dmInfoActions.detectiveItem != dItem) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, whitePixel, dItem.backgroundPosition, 2 * GraphicsYio.borderThickness);
    }


    private void renderSelection() {
        if (!dItem.selectionEngineYio.isSelected()) return;

        // Opacity peaks at 60% of list alpha and follows the selection factor; for example factor
        // 0.5 with list alpha 1 gives 0.3.
        GraphicsYio.setBatchAlpha(batch, 0.6 * dItem.selectionEngineYio.factorYio.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, dItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDescription() {
        ArrayList<RenderableTextYio> viewList = dItem.text.viewList;
        for (int i = 0; i < viewList.size(); i++) {
            renderText(viewList.get(i), 1);
        }
    }


    private void renderText(RenderableTextYio renderableText, float hAlpha) {
        // The font is tinted white at list alpha for this one draw, then set back to black so
        // later users of the same font object see black.
        renderableText.font.setColor(1, 1, 1, alpha * hAlpha);
        GraphicsYio.renderText(batch, renderableText);
        renderableText.font.setColor(Color.BLACK);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha);

        // The corner radius is a third of the default, and with 12% of list alpha the black shape
        // is only a light tint over what lies behind.
        MenuRenders.renderRoundShape.renderRoundShape(dItem.backgroundPosition, BackgroundYio.black, GraphicsYio.defCornerRadius / 3);
    }
}
