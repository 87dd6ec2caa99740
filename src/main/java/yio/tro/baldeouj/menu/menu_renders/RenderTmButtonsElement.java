/*
 * Draws each inner button as a translucent white rounded card with a border, a circular icon and a
 * title, plus a black rounded overlay when the button is selected. The corner radius is 2% of the
 * uiFrame height, and the border radius is reduced by the border thickness. onHover finds the
 * button under the hover position and draws a faint enlarged halo around that button alone.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.TbeInnerButton;
import yio.tro.baldeouj.menu.elements.gameplay.TmButtonsElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderTmButtonsElement extends RenderInterfaceElement {

    private TmButtonsElement tbElement;
    RectangleYio tempRectangle;


    public RenderTmButtonsElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        tbElement = (TmButtonsElement) element;

        for (TbeInnerButton button : tbElement.buttons) {
            renderButton(button);
        }
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderButton(TbeInnerButton button) {
        float cornerRadius = Yio.uiFrame.height * 0.02f;

        GraphicsYio.setBatchAlpha(batch, 0.82 * alpha);
        MenuRenders.renderRoundShape.renderRoundShape(batch, button.incBounds, BackgroundYio.white, cornerRadius, false);

        GraphicsYio.setBatchAlpha(batch, 0.66 * alpha);
        MenuRenders.renderRoundBorder.renderRoundBorder(batch, button.incBounds, cornerRadius - GraphicsYio.borderThickness);

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, button.iconTexture, button.iconPosition);
        GraphicsYio.renderText(batch, button.title);

        // Unselected buttons stop here; the overlay uses selectionPosition and a corner radius 1.5
        // times larger.
        if (!button.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
        MenuRenders.renderRoundShape.renderRoundShape(button.selectionPosition, BackgroundYio.black, cornerRadius * 1.5f);
    }


    @Override
    public void onHover(InterfaceElement element) {
        tbElement = (TmButtonsElement) element;
        TbeInnerButton button = tbElement.getButtonTouchedBy(getHoverPosition());
        // Hovering outside every button draws nothing.
        if (button == null) return;

        GraphicsYio.setBatchAlpha(batch, 0.12 * alpha);

        tempRectangle.setBy(button.incBounds);
        // The halo is the button's bounds enlarged by 1% of the screen height, drawn at 12% of
        // alpha.
        tempRectangle.increase(GraphicsYio.height * 0.01f);
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, GraphicsYio.defCornerRadius * 1.5f);
    }
}
