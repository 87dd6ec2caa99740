package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderHorSampleItem extends AbstractRenderCustomListItem{

    private TextureRegion xTexture;

    @Override
    public void loadTextures() {
        xTexture = GraphicsYio.loadTextureRegion("game/debug/x.png", false);
    }


    /**
     * Draws only a debug cross over the item's view position, using the inherited black pixel.
     */
    @Override
    public void renderItem(AbstractCustomListItem item) {
        GraphicsYio.renderDebugX(batch, blackPixel, item.viewPosition);
    }
}
