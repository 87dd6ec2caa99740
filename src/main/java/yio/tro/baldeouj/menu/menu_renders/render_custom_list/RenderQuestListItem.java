/*
 * Draws a quest list entry in layers: background, gradients, name, description, an active tag,
 * action buttons and finally the selection flash. activeFactor drives most layers: at zero the
 * background, gradients, tag and buttons are skipped and the description is fully transparent,
 * while the name is always drawn at list alpha. Buttons appear only for refusable or detective
 * quests, each with its own selection engine; while any button is selected the entry's own
 * selection overlay is suppressed so only that button flashes.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.QliButton;
import yio.tro.baldeouj.menu.elements.customizable_list.QuestListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderQuestListItem extends AbstractRenderCustomListItem{

    private QuestListItem qlItem;
    private TextureRegion whitePixel;
    private TextureRegion lineTexture;
    private TextureRegion bottomGradientTexture;
    private TextureRegion topGradientTexture;
    private RectangleYio tempRectangle;


    public RenderQuestListItem() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png",false);
        lineTexture = GraphicsYio.loadTextureRegion("menu/inventory/line.png", true);
        bottomGradientTexture = GraphicsYio.loadTextureRegion("menu/gameplay/active_bottom.png", false);
        topGradientTexture = GraphicsYio.loadTextureRegion("menu/gameplay/active_top.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // The cast assumes a QuestListItem; the field keeps it for every helper during this call.
        qlItem = (QuestListItem) item;

        renderBackground();
        renderGradients();
        renderName();
        renderDescription();
        renderActiveTag();
        renderButtons();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderGradients() {
        // Both gradients fade in with activeFactor, up to 20% of list alpha.
        if (qlItem.activeFactor.getValue() == 0) return;

        GraphicsYio.setBatchAlpha(batch, 0.2 * alpha * qlItem.activeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, bottomGradientTexture, qlItem.bottomGradientPosition);
        GraphicsYio.drawByRectangle(batch, topGradientTexture, qlItem.topGradientPosition);
    }


    private void renderBackground() {
        if (qlItem.activeFactor.getValue() == 0) return;

        // Unlike the constant backdrop in the other list renderers, this one scales by
        // activeFactor, so an inactive quest has no backdrop.
        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha * qlItem.activeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, qlItem.viewPosition);
    }


    private void renderHighlight() {
        if (qlItem.activeFactor.getValue() == 0) return;
        if (qlItem.highlightPosition.height < 0) return;

        GraphicsYio.setBatchAlpha(batch, 0.66 * alpha * qlItem.activeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, whitePixel, qlItem.highlightPosition);
    }


    private void renderSelection() {
        // The button check comes first so a selected button does not also flash the whole entry.
        if (qlItem.isSomeButtonSelected()) return;
        if (!qlItem.selectionEngineYio.isSelected()) return;

        // Peak opacity is 60% of list alpha, scaled by the raw selection factor.
        GraphicsYio.setBatchAlpha(batch, 0.6 * qlItem.selectionEngineYio.factorYio.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, qlItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderButtons() {
        if (qlItem.activeFactor.getValue() == 0) return;

        // A quest may be both refusable and detective, in which case both buttons are drawn.
        if (qlItem.quest.isRefusable()){
            renderSingleButton(qlItem.refuseButton);
        }

        if (qlItem.quest.isDetective()){
            renderSingleButton(qlItem.investigationButton);
        }
    }


    private void renderSingleButton(QliButton qliButton) {
        GraphicsYio.setBatchAlpha(batch, alpha * qlItem.activeFactor.getValue());
        // The border is drawn from the line texture at twice the standard thickness around
        // incBounds, faded by activity.
        GraphicsYio.renderBorder(batch, lineTexture, qliButton.incBounds, 2 * GraphicsYio.borderThickness);
        renderWhiteText(qliButton.title, whitePixel, alpha * qlItem.activeFactor.getValue());

        if (qliButton.selectionEngineYio.isSelected()){
            // The button flash reaches 70% of list alpha at full selection factor and is drawn
            // after the title, so it lies over it.
            GraphicsYio.setBatchAlpha(batch, alpha * qliButton.selectionEngineYio.factorYio.getValue() * 0.7f);
            GraphicsYio.drawByRectangle(batch, whitePixel, qliButton.incBounds);
        }
    }


    private void renderActiveTag() {
        if (qlItem.activeFactor.getValue() == 0) return;

        // The tag box is 90% opaque at full activity, and its text is then drawn over it at
        // activity-scaled alpha.
        GraphicsYio.setBatchAlpha(batch, 0.9 * alpha * qlItem.activeFactor.getValue());
        GraphicsYio.drawByRectangle(batch, whitePixel, qlItem.activeBounds);

        GraphicsYio.renderText(batch, qlItem.activeText, alpha * qlItem.activeFactor.getValue());
    }


    private void renderDescription() {
        ArrayList<RenderableTextYio> viewList = qlItem.description.viewList;
        for (int i = 0; i < viewList.size(); i++) {
            // Passing activeFactor as hAlpha fades the description with activity; e.g. factor 0.5
            // and list alpha 1 give text alpha 0.5.
            renderText(viewList.get(i), qlItem.activeFactor.getValue());
        }
    }


    private void renderName() {
        renderText(qlItem.name, 1);
    }


    private void renderText(RenderableTextYio renderableText, float hAlpha) {
        // Tints the shared font white for this draw, then resets it to black for other users of
        // the font.
        renderableText.font.setColor(1, 1, 1, alpha * hAlpha);
        GraphicsYio.renderText(batch, renderableText);
        renderableText.font.setColor(Color.BLACK);
    }
}
