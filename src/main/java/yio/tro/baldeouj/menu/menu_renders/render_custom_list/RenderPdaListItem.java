/*
 * Extends the big-text item renderer by drawing a white selection overlay after the inherited
 * content, so the flash sits above the text. The overlay is a copy of the item's view area raised
 * by 1% of the UI frame height, built in one scratch rectangle reused across calls.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderPdaListItem extends RenderBigTextItem {

    private TextureRegion whitePixel;
    RectangleYio tempRectangle;

    public RenderPdaListItem() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        // Parent textures load first so the inherited rendering has what it needs.
        super.loadTextures();

        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        super.renderItem(item);
        renderSelection(item);
    }


    private void renderSelection(AbstractCustomListItem item) {
        if (!item.selectionEngineYio.isSelected()) return;

        tempRectangle.setBy(item.viewPosition);
        // Example: with a UI frame 1000 units tall the overlay moves 10 units along y while
        // keeping the item's width and height.
        tempRectangle.y += 0.01f * Yio.uiFrame.height;

        GraphicsYio.setBatchAlpha(batch, item.selectionEngineYio.getAlpha() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, tempRectangle);
        GraphicsYio.setBatchAlpha(batch, 1);
    }
}
