/*
 * Draws a bleent card list item. When disposal is animating, red overlays and disposal text are
 * drawn first. Then come the card icon, the title, the description lines, and the base class's
 * default selection. Drawing the disposal overlay first keeps the icon and text on top of the red
 * tint.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.bleent.BuCardData;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.BleentCardItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderBleentCardItem extends AbstractRenderCustomListItem{

    private BleentCardItem bcItem;
    private TextureRegion redPixel;


    @Override
    public void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    private TextureRegion getIconTexture(BuCardData cardData) {
        // Card art is looked up through the shared bleent element renderer, so list items and that
        // element draw the same textures.
        return MenuRenders.renderBleentElement.getCardTexture(cardData);
    }


    @Override
    public void renderItem(AbstractCustomListItem item) {
        bcItem = (BleentCardItem) item;
        renderDisposal();
        renderIcon();
        renderTitle();
        renderDescription();
        renderDefaultSelection(item);
    }


    private void renderDisposal() {
        // The whole disposal overlay is skipped while disposalFactor is zero.
        if (bcItem.disposalFactor.getValue() == 0) return;

        // Items tagged for disposal also get a 20% red tint over the whole item.
        if (bcItem.isTaggedForDisposal()) {
            GraphicsYio.setBatchAlpha(batch, alpha * 0.2);
            GraphicsYio.drawByRectangle(batch, redPixel, bcItem.viewPosition);
        }

        // The disposal area is red at 40% of disposalFactor × alpha.
        GraphicsYio.setBatchAlpha(batch, 0.4 * bcItem.disposalFactor.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, redPixel, bcItem.disposalBounds);
        // Uses the game view's white pixel, because this class loads only the red one.
        renderWhiteText(bcItem.disposalText, menuViewYio.yioGdxGame.gameView.whitePixel, bcItem.disposalFactor.getValue() * alpha);
        // Restores the item alpha, not 1, so the icon drawn next keeps the item's fade.
        GraphicsYio.setBatchAlpha(batch, alpha);
    }


    private void renderDescription() {
        for (RenderableTextYio renderableText : bcItem.description.viewList) {
            GraphicsYio.renderText(batch, renderableText);
        }
    }


    private void renderTitle() {
        GraphicsYio.renderText(batch, bcItem.title);
    }


    private void renderIcon() {
        TextureRegion icon = getIconTexture(bcItem.cardData);
        // A missing texture is only logged to standard output, and the draw call still follows.
        if (icon == null) System.out.println("RenderBleentCardItem.renderIcon: can't find texture for " + bcItem.cardData);
        GraphicsYio.drawByCircle(batch, icon, bcItem.iconPosition);
    }

}
