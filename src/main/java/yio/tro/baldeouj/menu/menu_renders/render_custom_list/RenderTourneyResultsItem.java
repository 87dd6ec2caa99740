/*
 * Draws one match row of tourney results: an optional faint white lighten, a loading icon faded by
 * its own factor, and, once the results factor is above zero, the two team names. A losing name is
 * white text with a line at 80% opacity. A winning name is plain text over a background texture
 * picked by its team color. Background textures are loaded once per TeamColor constant, from files
 * named after the constant.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.TourneyResultsItem;
import yio.tro.baldeouj.menu.elements.customizable_list.TriName;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderTourneyResultsItem extends AbstractRenderCustomListItem {

    private TourneyResultsItem trItem;
    TextureRegion loadingTexture;
    HashMap<TeamColor, TextureRegion> mapBackgrounds;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        mapBackgrounds = new HashMap<>();

        for (TeamColor teamColor : TeamColor.values()) {
            mapBackgrounds.put(teamColor, GraphicsYio.loadTextureRegion("menu/tourney/" + teamColor + ".png", false));
        }

        loadingTexture = GraphicsYio.loadTextureRegion("menu/tourney/loading.png", true);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        trItem = (TourneyResultsItem) abstractCustomListItem;

        renderLighten();
        renderLoadingIcon();
        renderNames();
    }


    private void renderLighten() {
        if (!trItem.lighten) return;
        // Only 3% of the list alpha, so the lighten is a barely visible wash.
        GraphicsYio.setBatchAlpha(batch, 0.03 * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, trItem.viewPosition);
    }


    private void renderNames() {
        // A zero results factor means the names are not shown yet, so neither name is drawn.
        if (trItem.resultsFactor.getValue() == 0) return;
        renderName(trItem.name0);
        renderName(trItem.name1);
    }


    private void renderName(TriName name) {
        // Both names fade in together: at a list alpha of 1 and a results factor of 0.5, each is
        // drawn at half opacity.
        double value = alpha * trItem.resultsFactor.getValue();

        if (!name.winner) {
            renderWhiteText(name.title, whitePixel, value);

            GraphicsYio.setBatchAlpha(batch, 0.8 * value);
            GraphicsYio.drawLine(batch, whitePixel, name.line);
            GraphicsYio.setBatchAlpha(batch, 1);
        } else {
            GraphicsYio.setBatchAlpha(batch, value);
            GraphicsYio.drawByRectangle(batch, getBackgroundTexture(name), name.incBounds);
            GraphicsYio.setBatchAlpha(batch, 1);
            GraphicsYio.renderText(batch, name.title, value);
        }
    }


    private TextureRegion getBackgroundTexture(TriName name) {
        return mapBackgrounds.get(name.color);
    }


    private void renderLoadingIcon() {
        // Drawn on every call; when the loading factor is 0 the icon is fully transparent.
        GraphicsYio.setBatchAlpha(batch, alpha * trItem.loadingAlphaFactor.getValue());
        GraphicsYio.drawByCircle(batch, loadingTexture, trItem.loadingIconPosition);
    }

}
