/*
 * Draws a CircleButtonYio as its circular icon texture, plus a black circle overlay for selection
 * and hover. render resets batch alpha to 1 afterwards.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.CircleButtonYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderCircleButtonYio extends RenderInterfaceElement {

    private CircleButtonYio circleButtonYio;
    /**
     * Reused for every circle overlay, so no rectangle is allocated per frame.
     */
    private RectangleYio tempRectangle;


    public RenderCircleButtonYio() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        circleButtonYio = (CircleButtonYio) element;

        renderIcon();
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderIcon() {
        // A button without a texture draws no icon but can still show its selection circle.
        if (circleButtonYio.texture == null) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByCircle(batch, circleButtonYio.texture, circleButtonYio.iconPosition);
    }


    private void renderSelection() {
        if (!circleButtonYio.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * circleButtonYio.selectionEngineYio.getAlpha());
        renderCircle();
    }


    private void renderCircle() {
        // A round shape whose corners meet is a circle.
        tempRectangle.setBy(circleButtonYio.iconPosition);
        // The corner radius is the icon radius, which RenderRoundShape clamps to half the
        // rectangle's smaller side.
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, circleButtonYio.iconPosition.radius);
    }


    @Override
    public void onHover(InterfaceElement element) {
        // The field must be set here because renderCircle reads it, and onHover may run without a
        // preceding render for this element.
        circleButtonYio = (CircleButtonYio) element;
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        renderCircle();
    }
}
