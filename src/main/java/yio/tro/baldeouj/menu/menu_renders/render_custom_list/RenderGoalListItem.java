/*
 * Draws a goal list entry: a dim background, a white highlight band that fades in with
 * highlightFactor, an optional chosen label, the name and description lines, then a selection
 * flash on top. Text is cross-faded by the highlight: below full highlight it is drawn white at
 * list alpha, and above zero it is drawn a second time through the alpha overload scaled by the
 * factor. The band is drawn before any text so the text always sits above it.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.GoalListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderGoalListItem extends AbstractRenderCustomListItem{

    private GoalListItem glItem;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // The cast assumes a GoalListItem; the field keeps it for the helpers until the next call
        // replaces it.
        glItem = (GoalListItem) item;

        renderBackground();
        renderHighlight();
        renderChosen();
        renderName();
        renderDescription();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderChosen() {
        // Skips the label when its fade alpha is exactly zero; otherwise the label's alpha is
        // multiplied into the list alpha.
        if (glItem.getChosenAlpha() == 0) return;

        GraphicsYio.renderText(batch, glItem.chosenText, alpha * glItem.getChosenAlpha());
    }


    private void renderHighlight() {
        if (glItem.highlightFactor.getValue() == 0) return;

        // The band reaches 85% of list alpha at full highlight, e.g. 0.425 at factor 0.5.
        GraphicsYio.setBatchAlpha(batch, 0.85 * glItem.highlightFactor.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, glItem.highlightPosition);
    }


    private void renderSelection() {
        if (!glItem.selectionEngineYio.isSelected()) return;

        // The selection overlay peaks at 80% of list alpha and follows the selection engine's
        // alpha.
        GraphicsYio.setBatchAlpha(batch, 0.8 * glItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, glItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, glItem.viewPosition);
    }


    private void renderDescription() {
        ArrayList<RenderableTextYio> viewList = glItem.description.viewList;
        for (int i = 0; i < viewList.size(); i++) {
            renderText(viewList.get(i), 1);
        }
    }


    private void renderName() {
        renderText(glItem.name, 1);
    }


    private void renderText(RenderableTextYio renderableText, float hAlpha) {
        // Trace: at highlight 0 only the white pass runs; at 0.4 both run, the second at 0.4 of
        // list alpha; at 1 only the second pass runs, at full list alpha.
        if (glItem.highlightFactor.getValue() < 1){
            renderableText.font.setColor(1, 1, 1, alpha * hAlpha);
            GraphicsYio.renderText(batch, renderableText);
            renderableText.font.setColor(Color.BLACK);
        }

        float gf = glItem.highlightFactor.getValue();
        if (gf > 0){
            GraphicsYio.renderText(batch, renderableText, gf * alpha * hAlpha);
        }
    }
}
