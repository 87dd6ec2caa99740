/*
 * Draws a context menu element: once its appearance factor reaches 0.01, a rounded sky background
 * is drawn over the element's local position, stretched vertically as the factor grows, and then
 * each item is drawn according to its concrete type. Every item kind draws its title at the
 * element's alpha, and quests also draw their description lines. Buttons, quests and caravan
 * destinations cover the item's position with a black pixel when their selection engine reports a
 * selection, faded by that engine's alpha. render stores the element in the shared cmElement field
 * before any helper reads it.
 */
package yio.tro.baldeouj.menu.menu_renders;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.AbstractCmeItem;
import yio.tro.baldeouj.menu.elements.gameplay.CmeButton;
import yio.tro.baldeouj.menu.elements.gameplay.CmeCaravanDestination;
import yio.tro.baldeouj.menu.elements.gameplay.CmeEmpty;
import yio.tro.baldeouj.menu.elements.gameplay.CmeQuest;
import yio.tro.baldeouj.menu.elements.gameplay.ContextMenuElement;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderContextMenuElement extends RenderInterfaceElement {

    /**
     * Set at the start of each render call and read by every helper, so the helpers only work when
     * called from render.
     */
    private ContextMenuElement cmElement;
    /**
     * Scratch rectangle for the padded background bounds, reused on every call instead of
     * allocating a new one.
     */
    private RectangleYio tempRectangle;


    public RenderContextMenuElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        cmElement = (ContextMenuElement) element;
        // Below 0.01 the element counts as hidden, and not even the background is drawn.
        if (cmElement.getFactor().getValue() < 0.01) return;

        renderBackground();
        renderItems();

    }


    private void renderItems() {
        AbstractCmeItem item;
        for (int i = 0; i < cmElement.items.size(); i++) { // render items
            item = cmElement.items.get(i);
            // Between 0.01 and 0.1 only the background shows: with a factor of 0.05 the loop
            // returns before drawing the first item.
            if (cmElement.getFactor().getValue() < 0.1) return;
            // These checks are independent rather than an else chain, and an item matching none of
            // the four types is skipped.
            if (item instanceof CmeButton) {
                renderButton((CmeButton) item);
            }
            if (item instanceof CmeQuest) {
                renderQuest((CmeQuest) item);
            }
            if (item instanceof CmeEmpty) {
                renderEmpty((CmeEmpty) item);
            }
            if (item instanceof CmeCaravanDestination) {
                renderCaravanDestination((CmeCaravanDestination) item);
            }
        }
    }


    private void renderCaravanDestination(CmeCaravanDestination item) {
        GraphicsYio.renderText(batch, item.title, alpha);
        if (item.selectionEngineYio.isSelected()) {
            // The overlay alpha is a product: an element alpha of 0.8 and a selection alpha of 0.5
            // give 0.4. Later titles pass alpha explicitly, so leaving the batch at this value
            // does not dim them.
            GraphicsYio.setBatchAlpha(batch, alpha * item.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, blackPixel, item.position);
        }
    }


    private void renderEmpty(CmeEmpty item) {
        GraphicsYio.renderText(batch, item.title, alpha);
    }


    private void renderQuest(CmeQuest item) {
        GraphicsYio.renderText(batch, item.title, alpha);

        // description
        ArrayList<RenderableTextYio> viewList = item.description.viewList;
        RenderableTextYio renderableTextYio;
        for (int j = 0; j < viewList.size(); j++) {
            renderableTextYio = viewList.get(j);
            GraphicsYio.renderText(batch, renderableTextYio, alpha);
        }

        if (item.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, alpha * item.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, blackPixel, item.position);
        }
    }


    private void renderButton(CmeButton item) {
        GraphicsYio.renderText(batch, item.title, alpha);
        if (item.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, alpha * item.selectionEngineYio.getAlpha());
            GraphicsYio.drawByRectangle(batch, blackPixel, item.position);
        }
    }


    private void renderBackground() {
        // The round shape is drawn with the batch alpha, so it has to be set first.
        GraphicsYio.setBatchAlpha(batch, alpha);
        tempRectangle.setBy(cmElement.localPosition);
        // The padding is 1.5% of the UI frame height, scaled by the factor and added to both top
        // and bottom. With a height of 1000 and a factor of 0.5, each side grows by 7.5.
        float amount = Yio.uiFrame.height * 0.015f;
        tempRectangle.increase(amount * cmElement.getFactor().getValue(), Direction.up);
        tempRectangle.increase(amount * cmElement.getFactor().getValue(), Direction.down);
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.sky);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
