/*
 * Draws a numeric keypad in layers: a shadow, a white rounded panel, the button labels with
 * selection shading, then the display strip on top. Buttons are drawn inside a mask shaped like
 * the panel, with the corner radius reduced by the border thickness, so highlight rectangles
 * cannot spill past the rounded corners. The batch alpha is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.funny_numbers.NumpadButton;
import yio.tro.baldeouj.menu.elements.funny_numbers.NumpadElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;

public class RenderNumpadElement extends RenderInterfaceElement{

    private NumpadElement nElement;


    @Override
    public void render(InterfaceElement element) {
        nElement = (NumpadElement) element;

        renderShadow();
        renderBackground();
        renderButtons();
        renderScreen();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderScreen() {
        // The display area is tinted with black at only 5% of the renderer alpha.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.05);
        GraphicsYio.drawByRectangle(batch, blackPixel, nElement.screen.position);
        GraphicsYio.renderText(batch, nElement.screen.renderableTextYio);
    }


    private void renderButtons() {
        // The batch must stop while the shape renderer writes the mask shape, and
        // Masking.continueAfterBatchBegin must follow batch.begin before any masked drawing.
        batch.end();
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(
                nElement.getViewPosition(), GraphicsYio.defCornerRadius - GraphicsYio.borderThickness
        );
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();

        for (NumpadButton button : nElement.buttons) {
            // Alpha is reset for each button because a selected button's highlight changes it.
            GraphicsYio.setBatchAlpha(batch, alpha);
            GraphicsYio.renderText(batch, button.title);

            if (button.selectionEngineYio.isSelected()) {
                GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
                // The highlight is drawn after the label, so it darkens the label as well.
                GraphicsYio.drawByRectangle(batch, blackPixel, button.position);
            }
        }

        Masking.end(batch);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(nElement.getViewPosition(), BackgroundYio.full_white);
    }


    private void renderShadow() {
        // The shadow uses the element's own shadow alpha rather than the renderer alpha.
        GraphicsYio.setBatchAlpha(batch, nElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(nElement.getViewPosition());
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
