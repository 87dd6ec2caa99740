/*
 * Draws a cached-text list item in one of two ways, chosen by the item's directRenderMode flag:
 * each laid-out text line is drawn on its own, or one prebuilt texture region is stretched over
 * the item's view position. renderItem calls both paths, and each returns at once unless the flag
 * selects it, so exactly one of them draws per call. The current item is kept in a field so the
 * helpers can reach it without parameters.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.CachedTextItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderCachedTextItem extends AbstractRenderCustomListItem {

    private CachedTextItem ctItem;
    PointYio tempPoint = new PointYio();
    /**
     * Margin for the mask containment test, equal to 5% of the UI frame height and computed once
     * when the renderer is built.
     */
    private float offset = Yio.uiFrame.height * 0.05f;
    RectangleYio tempRectangle = new RectangleYio();


    @Override
    public void renderItem(AbstractCustomListItem item) {
        ctItem = (CachedTextItem) item;
        renderDirectly();
        renderViaCache();
    }


    private void renderViaCache() {
        if (ctItem.directRenderMode) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, ctItem.cacheEngine.textureRegion, ctItem.viewPosition);
    }


    private void renderDirectly() {
        if (!ctItem.directRenderMode) return;

        if (ctItem.textColorInverted) {
            // Inverted text fades in only over the last fifth of the list's appearance factor, and
            // this replaces the alpha handed in by the list: factor 0.8 gives 0, 0.9 gives 0.5,
            // 1.0 gives 1, and anything below 0.8 is clamped to 0.
            alpha = Math.max(0, (ctItem.customizableListYio.getFactor().getValue() - 0.8f) * 5f);
        }

        for (RenderableTextYio line : ctItem.visualTextContainer.viewList) {
            // Midpoint of the line, with position.y taken as its upper edge.
            tempPoint.set(line.position.x + line.width / 2, line.position.y - line.height / 2);
            // Lines whose midpoint falls outside the list's mask area, checked with offset as a
            // margin, are not drawn at all.
            if (!ctItem.customizableListYio.maskPosition.isPointInside(tempPoint, offset)) continue;

            renderTextLine(line);
        }
    }


    private void renderTextLine(RenderableTextYio line) {
        if (ctItem.textColorInverted) {
            line.font.setColor(1, 1, 1, alpha);
            GraphicsYio.renderText(batch, line);
            // Restores black so the font object is not left white for whatever draws with it next.
            line.font.setColor(Color.BLACK);
        } else {
            GraphicsYio.renderText(batch, line, alpha);
        }
    }


    @Override
    public void loadTextures() {

    }
}
