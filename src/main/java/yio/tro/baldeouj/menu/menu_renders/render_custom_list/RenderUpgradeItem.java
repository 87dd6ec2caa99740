/*
 * Draws one upgrade entry of a customizable list. renderItem stores the cast item in uItem, then
 * draws the title, the preview panel and the selection highlight, in that order, so the highlight
 * lands on top. loadTextures loads the textures once, and they are reused on every frame. Each
 * helper sets its own batch alpha, scaled by the inherited alpha, and renderItem resets it to 1 at
 * the end.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.UpgradeItem;
import yio.tro.baldeouj.menu.elements.customizable_list.UtCell;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderUpgradeItem extends AbstractRenderCustomListItem{

    private UpgradeItem uItem;
    private TextureRegion cellTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        cellTexture = GraphicsYio.loadTextureRegion("menu/gameplay/preview_cell.png", true);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        // uItem is kept as a field so the private helpers can read the current item without it
        // being passed to them.
        uItem = (UpgradeItem) item;

        renderTitle();
        renderPreview();
        renderSelection();
        // Resets the batch to full alpha so later drawing is not faded by whatever value the last
        // helper left.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderPreview() {
        // The outer bounds get a white rounded shape at 60% of alpha. The inner bounds then get a
        // black one at 36% over it, which forms a framed panel.
        GraphicsYio.setBatchAlpha(batch, 0.6d * alpha);
        MenuRenders.renderRoundShape.renderRoundShape(uItem.bounds, BackgroundYio.white, GraphicsYio.defCornerRadius * 0.42f);

        GraphicsYio.setBatchAlpha(batch, 0.36d * alpha);
        MenuRenders.renderRoundShape.renderRoundShape(uItem.innerBounds, BackgroundYio.black, GraphicsYio.defCornerRadius * 0.42f);

        // The cells are drawn last and at full item alpha, so they sit above both panel layers.
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (int i = 0; i < uItem.cells.size(); i++) {
            UtCell cell = uItem.cells.get(i);
            GraphicsYio.drawByRectangle(batch, cellTexture, cell.position);
        }
    }


    private void renderSelection() {
        // Unselected items skip the highlight entirely.
        if (!uItem.selectionEngineYio.isSelected()) return;

        // The highlight strength follows the selection factor. For example, a factor of 0.5 with
        // alpha 1 gives 0.6 × 0.5 = 0.3.
        GraphicsYio.setBatchAlpha(batch, 0.6d * uItem.selectionEngineYio.factorYio.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, uItem.viewPosition);
    }


    private void renderTitle() {
        renderWhiteText(uItem.title, alpha);
    }

}
