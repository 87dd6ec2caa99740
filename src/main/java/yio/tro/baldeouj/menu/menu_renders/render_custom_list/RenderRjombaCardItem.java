/*
 * Draws one card entry of a custom list: a red disposal overlay that fades in with the item's
 * disposal factor, then the card icon picked by card type, the title, the description lines, and
 * the shared selection highlight on top. renderItem stores the cast item in a field that every
 * private helper reads, so the helpers only work during a renderItem call, and their order decides
 * what paints over what.
 */
package yio.tro.baldeouj.menu.menu_renders.render_custom_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.RjombaCardItem;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderRjombaCardItem extends AbstractRenderCustomListItem{

    private RjombaCardItem rcItem;
    private TextureRegion redPixel;


    @Override
    public void loadTextures() {
        redPixel = GraphicsYio.loadTextureRegion("pixels/red.png", false);
    }


    @Override
    public void renderItem(AbstractCustomListItem abstractCustomListItem) {
        rcItem = (RjombaCardItem) abstractCustomListItem;


        renderDisposal();
        renderIcon();
        renderTitle();
        renderDescription();
        renderDefaultSelection(abstractCustomListItem);
    }


    private void renderDisposal() {
        // A zero factor means no disposal animation is running, so nothing is drawn and the batch
        // alpha is left as it was.
        if (rcItem.disposalFactor.getValue() == 0) return;

        if (rcItem.isTaggedForDisposal()) {
            // An item already tagged gets a faint red wash over its whole view, and the animated
            // disposal bounds are drawn on top of it.
            GraphicsYio.setBatchAlpha(batch, 0.2 * alpha);
            GraphicsYio.drawByRectangle(batch, redPixel, rcItem.viewPosition);
        }

        GraphicsYio.setBatchAlpha(batch, 0.4 * rcItem.disposalFactor.getValue() * alpha);
        GraphicsYio.drawByRectangle(batch, redPixel, rcItem.disposalBounds);
        renderWhiteText(rcItem.disposalText, menuViewYio.yioGdxGame.gameView.whitePixel,
                rcItem.disposalFactor.getValue() * alpha);

        // Restores the list alpha so the icon and text drawn next are not faded by the disposal
        // factor.
        GraphicsYio.setBatchAlpha(batch, alpha);
    }


    private void renderDescription() {
        for (RenderableTextYio renderableTextYio : rcItem.description.viewList) {
            GraphicsYio.renderText(batch, renderableTextYio);
        }
    }


    private void renderTitle() {
        GraphicsYio.renderText(batch, rcItem.title);
    }


    private void renderIcon() {
        // The texture array is indexed by the enum ordinal, so it needs one entry for every card
        // type constant, in declaration order.
        TextureRegion texture = MenuRenders.renderRjombaUiElement.cardTextures[rcItem.rjCardType.ordinal()];

        if (texture == null) {
            System.out.println("Can't find texture for " + rcItem.rjCardType);
        }

        GraphicsYio.drawByCircle(batch, texture, rcItem.iconPosition);
    }

}
