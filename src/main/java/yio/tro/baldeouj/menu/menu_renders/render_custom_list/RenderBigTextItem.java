/*
 * Draws the text lines of a big text list item. Only lines whose centre falls inside the list's
 * mask, widened by a margin, are drawn. Inverted items draw white text that fades in late in the
 * list's animation. In optimized mode a dim placeholder block replaces each line while the parent
 * element is still animating. An optional thin gradient shadow is drawn along the top edge of the
 * mask, after the text.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BigTextItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderBigTextItem extends AbstractRenderCustomListItem{

    private BigTextItem btItem;
    PointYio tempPoint = new PointYio();
    private TextureRegion bottomGradientTexture;
    private TextureRegion topGradientTexture;
    private TextureRegion whitePixel;
    /**
     * Margin of 5% of the UI height, passed to the mask test so lines near the mask's edge are
     * still drawn.
     */
    private float offset = Yio.uiFrame.height * 0.05f;
    RectangleYio tempRectangle = new RectangleYio();


    @Override
    public void loadTextures() {
        bottomGradientTexture = GraphicsYio.loadTextureRegion("menu/gameplay/active_bottom.png", false);
        topGradientTexture = GraphicsYio.loadTextureRegion("menu/gameplay/active_top.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        btItem = (BigTextItem) item;
        // Inverted text only fades in over the last fifth of the list factor: 0.8 gives 0, 0.9
        // gives 0.5, 1.0 gives 1. Math.max clamps earlier values to 0.
        if (btItem.textColorInverted) alpha = Math.max(0, (item.customizableListYio.getFactor().getValue() - 0.8f) * 5);
        for (RenderableTextYio renderableText : btItem.visualTextContainer.viewList) {
            // Centre point of the line: half the width to the right of its position and half the
            // height below it.
            tempPoint.set(renderableText.position.x + renderableText.width / 2, renderableText.position.y - renderableText.height / 2);
            if (!btItem.customizableListYio.maskPosition.isPointInside(tempPoint, offset)) continue;
            renderTextLine(renderableText);
        }
        // The shadow is drawn after the text so it lies on top of it.
        renderInternalShadow();
    }


    private void renderInternalShadow() {
        if (!btItem.internalShadow) return;
        RectangleYio maskPosition = btItem.customizableListYio.maskPosition;
        tempRectangle.setBy(maskPosition);
        // A strip the full width of the mask and 1.3% of the UI height tall.
        tempRectangle.height = 0.013f * Yio.uiFrame.height;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.16);
        // Moves the strip so its top edge meets the mask's top edge.
        tempRectangle.y = maskPosition.y + maskPosition.height - tempRectangle.height;
        GraphicsYio.drawByRectangle(batch, topGradientTexture, tempRectangle);
    }


    private boolean checkForOptimizedRender(RenderableTextYio renderableText) {
        if (!btItem.optimizedRenderMode) return false;

        // Once the parent's factor passes 0.85, the real text is drawn instead.
        if (btItem.customizableListYio.getParent().getFactor().getValue() > 0.85) return false;

        // while the parent is still animating, draw a placeholder block instead of the text
        TextureRegion texture = blackPixel;

        // The placeholder colour matches the text colour, so inverted white text gets a white
        // block.
        if (btItem.textColorInverted) {
            texture = whitePixel;
        }

        GraphicsYio.setBatchAlpha(batch, alpha * 0.15);
        GraphicsYio.drawByRectangle(batch, texture, renderableText.bounds);
        // Resets alpha so later draws are not faded to the placeholder's 15%.
        GraphicsYio.setBatchAlpha(batch, 1);

        return true;
    }


    private void renderTextLine(RenderableTextYio renderableText) {
        if (checkForOptimizedRender(renderableText)) return;

        if (btItem.textColorInverted) {
            renderableText.font.setColor(1, 1, 1, alpha);
            GraphicsYio.renderText(batch, renderableText);
            // Puts the font back to black after the white draw.
            renderableText.font.setColor(Color.BLACK);
        } else {
            // Normal text fades through the alpha overload of renderText.
            GraphicsYio.renderText(batch, renderableText, alpha);
        }
    }

}
