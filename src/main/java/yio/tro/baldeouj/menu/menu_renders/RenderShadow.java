package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Draws a soft dark shape under a rectangle, a little larger and lower than it. Its darkness is
 * the batch alpha set by the caller.
 */
public class RenderShadow extends RenderInterfaceElement {

    /**
     * This one rectangle is refilled on every call, so drawing a shadow creates no new rectangle.
     */
    private RectangleYio shadowPosition;


    public RenderShadow() {
        shadowPosition = new RectangleYio();
    }


    public void renderShadow(RectangleYio position) {
        renderShadow(position, GraphicsYio.shadowCornerRadius);
    }


    public void renderShadow(RectangleYio position, float cornerRadius) {
        // The shape is grown by the offset through increase, moved down by the same offset, and
        // its corner radius gets the offset added, so the rounding fits the larger shape. For
        // example, a border thickness of 3 gives an offset of 6.
        float offset = 2 * GraphicsYio.borderThickness;
        shadowPosition.setBy(position);
        shadowPosition.increase(offset);
        shadowPosition.y -= offset;
        MenuRenders.renderRoundShape.renderRoundShape(shadowPosition, BackgroundYio.black, cornerRadius + offset);
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
