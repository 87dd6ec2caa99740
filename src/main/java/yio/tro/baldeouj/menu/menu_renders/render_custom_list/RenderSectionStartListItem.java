/*
 * Draws a section header in a custom list: a dark or light background texture chosen by the item's
 * darken flag, then, when the title is not empty, a black strip with the title in white over it.
 * The strip and title fade with the list's secondary alpha. Accent textures are loaded once per
 * ColorYio constant, from files named after the constant's string form.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SectionStartListItem;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSectionStartListItem extends AbstractRenderCustomListItem {

    private SectionStartListItem slItem;
    private HashMap<ColorYio, TextureRegion> mapAccentColors;
    TextureRegion darkBackgroundTexture;
    private TextureRegion whitePixel;
    TextureRegion lightBackgroundTexture;


    @Override
    public void loadTextures() {
        mapAccentColors = new HashMap<>();

        for (ColorYio colorYio : ColorYio.values()) {
            mapAccentColors.put(colorYio, GraphicsYio.loadTextureRegion("menu/campaign/" + colorYio + ".png", false));
        }

        darkBackgroundTexture = GraphicsYio.loadTextureRegion("menu/campaign/dark.png", false);
        lightBackgroundTexture = GraphicsYio.loadTextureRegion("menu/campaign/light.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        slItem = (SectionStartListItem) abstractCustomListItem;

        // The background is drawn at 60% of the list alpha.
        GraphicsYio.setBatchAlpha(batch, 0.6 * alpha);
        GraphicsYio.drawByRectangle(batch, getBackgroundTexture(slItem), slItem.viewPosition);

        // An empty title skips both the strip and the text, so only the background shows.
        if (slItem.title.string.length() != 0) {
            float secondaryAlpha = slItem.customizableListYio.getSecondaryAlpha();
            // The strip follows the secondary alpha rather than the list alpha; at a secondary
            // alpha of 1 it is 70% opaque.
            GraphicsYio.setBatchAlpha(batch, 0.7 * secondaryAlpha);
            GraphicsYio.drawByRectangle(batch, blackPixel, slItem.incBounds);
            renderWhiteText(slItem.title, whitePixel, secondaryAlpha);
        }

        // Resets the batch to full alpha for whatever the list draws next.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private TextureRegion getBackgroundTexture(SectionStartListItem sectionStartListItem) {
        if (sectionStartListItem.darken) return darkBackgroundTexture;

        return lightBackgroundTexture;
    }

}
