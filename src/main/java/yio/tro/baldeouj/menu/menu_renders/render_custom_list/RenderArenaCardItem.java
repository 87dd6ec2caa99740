/*
 * Draws one arena card in a customizable list: a translucent black rounded card, a white title,
 * then the description lines faded in by descriptionFactor. The item's appear factor scales
 * everything drawn here.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ArenaCardItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderArenaCardItem extends AbstractRenderCustomListItem{

    private ArenaCardItem acItem;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        acItem = (ArenaCardItem) item;
        // Scales alpha in place by the item's appear factor, and the helpers below use the
        // product.
        alpha *= acItem.appearFactor.getValue();
        renderBackground();
        renderTitle();
        renderDescription();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderDescription() {
        for (RenderableTextYio renderableText : acItem.visualTextContainer.viewList) {
            // Sets the font to white with the combined fade for this line.
            renderableText.font.setColor(1, 1, 1, alpha * acItem.descriptionFactor.getValue());
            GraphicsYio.renderText(batch, renderableText);
            // Restores black after drawing so the next text drawn with this font is not left white
            // and faded.
            renderableText.font.setColor(Color.BLACK);
        }
    }


    private void renderTitle() {
        renderWhiteText(acItem.title, whitePixel, alpha);
    }


    private void renderBackground() {
        // The card backdrop is black at 40% of alpha, with 0.66 of the default corner radius.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.4);
        MenuRenders.renderRoundShape.renderRoundShape(acItem.cardPosition, BackgroundYio.black, 0.66f * GraphicsYio.defCornerRadius);
    }

}
