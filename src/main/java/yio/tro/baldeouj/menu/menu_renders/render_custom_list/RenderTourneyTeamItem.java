/*
 * Draws a tourney team row in a custom list: an optional faint lighten, the team title in white,
 * its variable name lines at 80% of the list alpha, and a white selection flash on top. renderItem
 * caches the cast item in a field that the helpers read, so they only apply within that call.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.TourneyTeamItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderTourneyTeamItem extends AbstractRenderCustomListItem {

    private TourneyTeamItem ttItem;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        ttItem = (TourneyTeamItem) abstractCustomListItem;

        renderLighten();
        renderTitle();
        renderVarNames();
        renderSelection();
    }


    private void renderVarNames() {
        // Every var name is drawn with the same 80% opacity, one text per entry; an empty list
        // draws nothing.
        for (int i = 0; i < ttItem.varNames.size(); i++) {
            RenderableTextYio renderableTextYio = ttItem.varNames.get(i);
            renderWhiteText(renderableTextYio, whitePixel, 0.8 * alpha);
        }
    }


    private void renderSelection() {
        // Drawn last, so the flash covers the title and the names.
        if (!ttItem.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, ttItem.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, ttItem.viewPosition);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        renderWhiteText(ttItem.title, whitePixel, alpha);
    }


    private void renderLighten() {
        if (!ttItem.lighten) return;
        // Only 3% of the list alpha, a barely visible white wash over the whole row.
        GraphicsYio.setBatchAlpha(batch, 0.03 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, ttItem.viewPosition);
    }

}
