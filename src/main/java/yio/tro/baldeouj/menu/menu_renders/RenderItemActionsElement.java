/*
 * Draws each button of an item actions element as a rounded shape with its title, and adds a black
 * rounded overlay over selected buttons.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.IaButton;
import yio.tro.baldeouj.menu.elements.inventory.ItemActionsElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderItemActionsElement extends RenderInterfaceElement {

    private ItemActionsElement iaElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        iaElement = (ItemActionsElement) element;
        // Squaring the element factor makes the fade start slowly, e.g. a factor of 0.5 gives
        // alpha 0.25.
        alpha = iaElement.getFactor().getValue();
        alpha *= alpha;

        for (IaButton button : iaElement.buttons) {
            renderButton(button);
        }

        // Selected buttons leave the batch at reduced alpha, so it is restored here.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderButton(IaButton button) {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.mm, GraphicsYio.defCornerRadius * 0.66f);
        GraphicsYio.renderText(batch, button.title, alpha);
        // The overlay is drawn after the title, at element alpha times the selection engine's
        // alpha.
        if (button.selectionEngineYio.isSelected()) {
            GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.black, GraphicsYio.defCornerRadius * 0.66f);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
