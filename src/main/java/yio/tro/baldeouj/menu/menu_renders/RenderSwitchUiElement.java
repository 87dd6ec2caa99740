/*
 * Draws a switch control that shows one of several items: its title, the value texts, arrow
 * buttons, indicator lamps and a selection overlay, in that order, under the inherited alpha.
 * Value texts are clipped to maskPosition unless maskDeltaFactor is exactly 1. While the switch is
 * touched, the title is clipped to the area left of the mask so it stays clear of the values.
 * Lamps are lit with a texture chosen from mapColors by the accent colour.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.switch_element.SuArrow;
import yio.tro.baldeouj.menu.elements.switch_element.SuItem;
import yio.tro.baldeouj.menu.elements.switch_element.SuLamp;
import yio.tro.baldeouj.menu.elements.switch_element.SwitchUiElement;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderSwitchUiElement extends RenderInterfaceElement{


    /**
     * Holds one texture per ColorYio value, loaded from menu/switch/ plus the colour name;
     * renderLamps looks up the accent colour here.
     */
    HashMap<ColorYio, TextureRegion> mapColors;
    private TextureRegion arrowTexture;
    private SwitchUiElement suElement;
    RectangleYio tempRectangle;


    @Override
    public void loadTextures() {
        arrowTexture = GraphicsYio.loadTextureRegion("menu/switch/switch_arrow.png", true);
        mapColors = new HashMap<ColorYio, TextureRegion>();
        for (ColorYio colorYio : ColorYio.values()) {
            mapColors.put(
                    colorYio,
                    GraphicsYio.loadTextureRegion("menu/switch/" + colorYio + ".png", false)
            );
        }
    }


    public RenderSwitchUiElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void render(InterfaceElement element) {
        suElement = (SwitchUiElement) element;

        GraphicsYio.setBatchAlpha(batch, alpha);
        renderTitle();
        renderValues();
        renderArrows();
        renderLamps();
        renderSelection();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderArrows() {
        for (SuArrow suArrow : suElement.arrows) {
            if (suArrow.getAlpha() == 0) continue;

            GraphicsYio.setBatchAlpha(batch, suArrow.getAlpha());
            GraphicsYio.drawByCircle(batch, arrowTexture, suArrow.position);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderLamps() {
        // Without an accent colour, the lit part of each lamp falls back to the black pixel.
        TextureRegion region = blackPixel;

        if (suElement.accentColor != null) {
            region = mapColors.get(suElement.accentColor);
        }

        for (SuLamp suLamp : suElement.lamps) {
            // Every lamp first gets a faint unlit base at 15% of alpha. The lit texture is layered
            // on top with opacity factorYio times alpha; for example, factor 0.5 and alpha 0.8
            // give 0.4.
            GraphicsYio.setBatchAlpha(batch, 0.15 * alpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, suLamp.position);

            if (suLamp.factorYio.getValue() > 0) {
                GraphicsYio.setBatchAlpha(batch, suLamp.factorYio.getValue() * alpha);
                GraphicsYio.drawByRectangle(batch, region, suLamp.position);
            }
        }

        GraphicsYio.setBatchAlpha(batch, alpha);
    }


    private void renderSelection() {
        if (!suElement.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha * suElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, suElement.selectionPosition);

        GraphicsYio.setBatchAlpha(batch, alpha);
    }


    private void renderValues() {
        // With maskDeltaFactor exactly 1, masking is skipped and only the item at getValueIndex is
        // drawn.
        if (suElement.maskDeltaFactor.getValue() == 1) {
            renderValuesInsideMask();
            return;
        }

        // The batch has to end before the shape renderer draws the mask shape, and
        // Masking.continueAfterBatchBegin is called only after the batch has started again.
        batch.end();
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(suElement.maskPosition, 0);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();

        renderValuesInsideMask();

        Masking.end(batch);
    }


    private void renderValuesInsideMask() {
        if (suElement.maskDeltaFactor.getValue() == 1) {
            renderViewText(suElement.items.get(suElement.getValueIndex()).title);
            return;
        }

        for (SuItem item : suElement.items) {
            // Only items that report themselves visible are drawn, and the mask clips any part
            // lying outside maskPosition.
            if (!item.isCurrentlyVisible()) continue;

            renderViewText(item.title);
        }
    }


    private void renderTitle() {
        if (suElement.touchedCurrently) {
            batch.end();
            Masking.begin();
            prepareShapeRenderer();
            updateTempRectangleForTitleMask();
            drawRoundRectShape(tempRectangle, 0);
            shapeRenderer.end();
            batch.begin();
            Masking.continueAfterBatchBegin();

            renderViewText(suElement.title);

            Masking.end(batch);
        } else {
            renderViewText(suElement.title);
        }
    }


    private void updateTempRectangleForTitleMask() {
        tempRectangle.setBy(suElement.getViewPosition());
        // The width runs from the element's left edge to maskPosition.x, so the title mask ends
        // where the values begin.
        tempRectangle.width = suElement.maskPosition.x - tempRectangle.x;
    }


    private void renderViewText(RenderableTextYio text) {
        // Text wider than the whole view is skipped entirely instead of overflowing it.
        if (suElement.getViewPosition().width < text.width) return;
        GraphicsYio.renderTextOptimized(batch, blackPixel, text, alpha);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
