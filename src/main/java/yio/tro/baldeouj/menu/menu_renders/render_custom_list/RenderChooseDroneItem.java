/*
 * Draws a drone-choice list item. Its alpha comes straight from the list's appearance factor,
 * replacing the value the list renderer passes in. Layers go from a faint darkening, through a
 * white highlight bar with an apply icon, the chosen label and the title, to a selection overlay,
 * and the batch alpha is then reset to 1. The item's highlightFactor drives a crossfade: as it
 * rises, the darkening fades out and a plain title is drawn over the white one.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ChooseDroneItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderChooseDroneItem extends AbstractRenderCustomListItem {

    private TextureRegion whitePixel;
    private TextureRegion applyTexture;
    private ChooseDroneItem cdItem;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        applyTexture = GraphicsYio.loadTextureRegion("menu/arena_setup/highlight_apply.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        cdItem = (ChooseDroneItem) item;
        // Overrides the alpha set by the list renderer's setAlpha call just before renderItem.
        alpha = cdItem.customizableListYio.getFactor().getValue();

        renderDarken();
        renderHighlight();
        renderChosen();
        renderTitle();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderChosen() {
        if (cdItem.getChosenAlpha() == 0) return;

        GraphicsYio.renderText(batch, cdItem.chosenText, alpha * cdItem.getChosenAlpha());
    }


    private void renderHighlight() {
        if (cdItem.highlightFactor.getValue() == 0) return;

        // The highlight bar reaches at most 85% opacity.
        GraphicsYio.setBatchAlpha(batch, (double) cdItem.highlightFactor.getValue() * 0.85 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, cdItem.highlightPosition);

        GraphicsYio.setBatchAlpha(batch, alpha * cdItem.getApplyAlpha());
        GraphicsYio.drawByCircle(batch, applyTexture, cdItem.applyPosition);
    }


    private void renderSelection() {
        if (!cdItem.selectionEngineYio.isSelected()) return;
        // Selection overlay at 80% of the selection engine's alpha.
        GraphicsYio.setBatchAlpha(batch, cdItem.selectionEngineYio.getAlpha() * 0.8 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, cdItem.internalPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        // The white title stays at full strength until the highlight factor reaches 1, and the
        // plain title fades in over it in proportion to that factor: at 0.5 both are drawn, the
        // plain one at half alpha.
        if (cdItem.highlightFactor.getValue() < 1) renderWhiteText(cdItem.title, whitePixel, alpha * cdItem.getActiveAlpha());

        float inverted = cdItem.highlightFactor.getValue();
        if (inverted > 0) GraphicsYio.renderText(batch, cdItem.title, alpha * inverted * cdItem.getActiveAlpha());
    }


    private void renderDarken() {
        if (!cdItem.darken) return;
        // Very faint, at most 4% of alpha, and it vanishes as the highlight factor reaches 1.
        GraphicsYio.setBatchAlpha(
                batch,
                alpha * 0.04f * (1 - cdItem.highlightFactor.getValue()) * cdItem.getActiveAlpha()
        );
        GraphicsYio.drawByRectangle(batch, whitePixel, cdItem.internalPosition);
    }
}
