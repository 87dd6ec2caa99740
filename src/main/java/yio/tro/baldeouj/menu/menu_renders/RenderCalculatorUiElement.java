/*
 * Draws a calculator-style interface element in layers, each painted over the one before: a drop
 * shadow, a cached texture clipped to the element's rounded rectangle through stencil masking, one
 * overlay per button, and finally the display's title text. The cast element is kept in a field so
 * the private helpers can read it during a single render call. Batch alpha is reset to full at the
 * end so later renders are not faded.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.CalcButton;
import yio.tro.baldeouj.menu.elements.inventory.CalcDisplay;
import yio.tro.baldeouj.menu.elements.inventory.CalculatorUiElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;

public class RenderCalculatorUiElement extends RenderInterfaceElement {

    CalculatorUiElement cuElement;
    private TextureRegion displayPixel;


    @Override
    public void loadTextures() {
        displayPixel = GraphicsYio.loadTextureRegion("menu/gameplay/safe_display.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        // The element must be a CalculatorUiElement, or the cast throws ClassCastException.
        cuElement = (CalculatorUiElement) element;

        renderShadow();
        renderCache();
        renderButtons();
        renderDisplay();

        GraphicsYio.setBatchAlpha(batch, 1d);
    }


    private void renderCache() {
        // The mask is drawn with the shape renderer, so the sprite batch is ended first and
        // started again once the mask is finished.
        batch.end();
        Masking.begin();
        prepareShapeRenderer();

        // 1. render mask
        drawRoundRectShape(cuElement.getViewPosition(), GraphicsYio.defCornerRadius);

        // 2. render masked
        shapeRenderer.end();
        batch.begin();
        // Masking resumes only after the batch restarts, so the cached texture drawn next is
        // clipped to the rounded-rectangle mask.
        Masking.continueAfterBatchBegin();
        GraphicsYio.setBatchAlpha(batch, alpha);
        // The element's pre-rendered cache texture is stretched over the whole view rectangle.
        GraphicsYio.drawByRectangle(batch, cuElement.renderer.cacheEngine.textureRegion, cuElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, alpha);
        Masking.end(batch);
    }


    private void renderDisplay() {
        renderSingleDisplay(cuElement.display);
    }


    private void renderSingleDisplay(CalcDisplay display) {
        GraphicsYio.renderText(batch, display.title);
    }


    private void renderButtons() {
        for (int i = 0; i < cuElement.buttons.size(); i++) {
            renderSingleButton(cuElement.buttons.get(i));
        }
    }


    private void renderSingleButton(CalcButton button) {
        // 1. convex
        GraphicsYio.setBatchAlpha(batch, alpha * 0.2 * (1 - button.selectionEngineYio.factorYio.getValue()));
        MenuRenders.renderConvex.renderConvex(button.position);

        // 2. selection
        if (button.selectionEngineYio.isSelected()) {
            // The black rounded overlay follows the button's own corner radius and the selection
            // engine's alpha, and appears only while the button is selected.
            GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.black, button.cornerRadius);
        }
    }


    private void renderShadow() {
        // The shadow alpha comes from the element itself, not from the renderer's alpha field.
        GraphicsYio.setBatchAlpha(batch, cuElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(cuElement.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
