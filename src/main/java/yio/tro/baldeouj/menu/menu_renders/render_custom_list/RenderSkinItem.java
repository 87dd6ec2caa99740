/*
 * Draws a skin choice in a custom list: a circular submarine image, or a lock image when the skin
 * is locked, a white border when it is the chosen skin, and a white flash while it is selected.
 * Submarine textures are loaded one per type counted by TrafficManager, and the item's view index
 * picks among them.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.graph.TrafficManager;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.SkinItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSkinItem extends AbstractRenderCustomListItem {

    private SkinItem sItem;
    private TextureRegion[] submarine3xTextures;
    private TextureRegion whitePixel;
    private TextureRegion lockedSkinTexture;


    @Override
    public void loadTextures() {
        // File index matches array index, so viewIndex must lie between 0 and SUBMARINE_TYPES - 1.
        submarine3xTextures = new TextureRegion[TrafficManager.SUBMARINE_TYPES];
        for (int i = 0; i < submarine3xTextures.length; i++) {
            submarine3xTextures[i] = GraphicsYio.loadTextureRegion("game/atlas_smooth/submarine" + i + ".png", true);
        }
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        lockedSkinTexture = GraphicsYio.loadTextureRegion("game/atlas_smooth/skin_locked.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        sItem = (SkinItem) abstractCustomListItem;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, getSkinTexture(), sItem.iconPosition);

        if (sItem.isChosen()) {
            GraphicsYio.renderBorder(batch, whitePixel, sItem.viewPosition, GraphicsYio.borderThickness * 1.5f);
        }

        // The flash opacity is the selection engine's own fading alpha multiplied by the list
        // alpha.
        if (sItem.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, alpha * sItem.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, whitePixel, sItem.viewPosition);
        }

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private TextureRegion getSkinTexture() {
        // A locked skin shows the lock image whatever its viewIndex is.
        if (sItem.isLocked()) return lockedSkinTexture;

        return submarine3xTextures[sItem.viewIndex];
    }

}
