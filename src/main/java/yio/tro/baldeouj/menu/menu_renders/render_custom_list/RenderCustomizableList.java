/*
 * Draws a customizable list element in layers: shadow, title, rounded background, empty-list text,
 * masked items, convex overlay and border. Items are drawn inside a mask cut from a rounded
 * rectangle, so rows past the list's edges are clipped; this needs the sprite batch ended while
 * the shape renderer draws the mask, then restarted. Before drawing, each visible item's own
 * renderer gets the list alpha. onHover is a separate pass that darkens the item under the hover
 * position, or, for campaign items, only the inner cell that is touched.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CampaignCustomItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CciInnerItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CustomizableListYio;
import yio.tro.baldeouj.menu.elements.customizable_list.SectionStartListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.TitleListItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;

public class RenderCustomizableList extends RenderInterfaceElement {

    CustomizableListYio customizableListYio;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        customizableListYio = (CustomizableListYio) element;
        // Nothing is drawn until the appearance progress reaches 1%.
        if (element.getFactor().getProgress() < 0.01) return;

        renderShadow();
        GraphicsYio.setBatchAlpha(batch, alpha);
        renderTitle();
        renderBackground();
        renderEmptyViewText();
        renderItems();
        renderConvex();
        renderBorder();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        if (customizableListYio.title == null) return;
        // The title waits until the list is halfway through appearing.
        if (customizableListYio.getFactor().getProgress() < 0.5) return;

        if (customizableListYio.tWhite) {
            renderWhiteText(customizableListYio.title, whitePixel, alpha);
        } else {
            GraphicsYio.renderText(batch, customizableListYio.title, alpha);
        }
    }


    private void renderEmptyViewText() {
        if (!customizableListYio.isEmpty()) return;

        if (customizableListYio.tWhite) {
            renderWhiteText(customizableListYio.emptyViewText, whitePixel, alpha);
        } else {
            // Dark empty-list text uses half the raw factor value instead of alpha.
            GraphicsYio.renderTextOptimized(
                    batch,
                    blackPixel,
                    customizableListYio.emptyViewText,
                    customizableListYio.getFactor().getValue() * 0.5f
            );
        }
    }


    private void renderConvex() {
        if (!customizableListYio.convexEnabled) return;

        // Convex overlay at 12% of the element's alpha.
        GraphicsYio.setBatchAlpha(batch, customizableListYio.getAlpha() * 0.12f);
        MenuRenders.renderConvex.renderConvex(customizableListYio.getViewPosition());
    }


    private void renderBorder() {
        if (!customizableListYio.borderEnabled) return;

        // Border at 66% of the element's alpha, with the corner radius reduced by the border
        // thickness.
        GraphicsYio.setBatchAlpha(batch, customizableListYio.getAlpha() * 0.66f);
        MenuRenders.renderRoundBorder.renderRoundBorder(
                customizableListYio.getViewPosition(),
                GraphicsYio.defCornerRadius - GraphicsYio.borderThickness
        );
    }


    private void renderBackground() {
        if (!customizableListYio.isBackgroundEnabled()) return;
        // When a background texture is set, it is drawn inside the mask by
        // renderCustomBackgroundTexture instead, so the rounded shape is skipped.
        if (customizableListYio.backgroundTexture != null) return;

        // The square root makes the background more opaque than the rest while fading: alpha 0.25
        // gives 0.5.
        GraphicsYio.setBatchAlpha(batch, Math.sqrt(alpha));
        MenuRenders.renderRoundShape.renderRoundShape(
                customizableListYio.getViewPosition(),
                customizableListYio.backgroundColor,
                customizableListYio.cornerRadius
        );
    }


    private void renderShadow() {
        if (!customizableListYio.isShadowEnabled()) return;
        if (customizableListYio.getShadowAlpha() == 0) return;

        GraphicsYio.setBatchAlpha(batch, customizableListYio.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(
                customizableListYio.getViewPosition(),
                GraphicsYio.shadowCornerRadius
        );
    }


    private void renderItems() {
        // Items wait until a third of the appearance progress.
        if (customizableListYio.getFactor().getProgress() < 0.33) return;

        // The batch is ended first because the shape renderer must draw the mask shape, and the
        // two should not be active at once.
        batch.end();
        Masking.begin();

        prepareShapeRenderer();

        // The mask's corner radius is 92% of the list's own radius.
        drawRoundRectShape(customizableListYio.maskPosition, customizableListYio.cornerRadius * 0.92f);

        shapeRenderer.end();
        batch.begin();
        // Called after batch.begin, so the batch draws within the mask just prepared.
        Masking.continueAfterBatchBegin();

        renderCustomBackgroundTexture();
        renderInternals();

        // Closes the mask; anything drawn afterwards is not clipped.
        Masking.end(batch);
    }


    private void renderCustomBackgroundTexture() {
        if (!customizableListYio.isBackgroundEnabled()) return;
        if (customizableListYio.backgroundTexture == null) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(
                batch,
                customizableListYio.backgroundTexture,
                customizableListYio.getViewPosition()
        );
    }


    void renderInternals() {
        // Iterates from the last index down to 0, since "i --> 0" decrements before each use, so
        // earlier items are drawn over later ones where they overlap.
        for (int i = customizableListYio.items.size(); i --> 0; ) {
            AbstractCustomListItem item = customizableListYio.items.get(i);
            if (item.isCurrentlyVisible()) {
                AbstractRenderCustomListItem render = item.getRender();
                // Each item renderer receives the list alpha; some item renderers replace it with
                // their own.
                render.setAlpha(alpha);
                render.renderItem(item);
            }
        }
    }


    @Override
    public void onHover(InterfaceElement element) {
        customizableListYio = (CustomizableListYio) element;
        AbstractCustomListItem hoveredItem = getHoveredItem();
        if (hoveredItem == null) return;
        // Big text items get no hover highlight.
        if (hoveredItem instanceof BigTextItem) return;

        // Hover darkening is black at 10% of alpha.
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        if (hoveredItem instanceof CampaignCustomItem) {
            CampaignCustomItem cci = (CampaignCustomItem) hoveredItem;
            // Campaign items shade only the inner cell under the hover point, and nothing is drawn
            // if no cell is found.
            CciInnerItem cciInnerItem = cci.findTouchedItem(getHoverPosition());
            if (cciInnerItem != null) {
                GraphicsYio.drawByRectangle(batch, blackPixel, cciInnerItem.selectionPosition);
            }
        } else {
            GraphicsYio.drawByRectangle(batch, blackPixel, hoveredItem.viewPosition);
        }
    }


    AbstractCustomListItem getHoveredItem() {
        for (AbstractCustomListItem item : customizableListYio.items) {
            // Title and section-start items never count as hovered; the first touched item in list
            // order is returned, or null if none is touched.
            if (item instanceof TitleListItem || item instanceof SectionStartListItem) continue;
            if (item.isTouchedBy(getHoverPosition())) return item;
        }

        return null;
    }
}
