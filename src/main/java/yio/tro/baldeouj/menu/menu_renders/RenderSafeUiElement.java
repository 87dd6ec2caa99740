/*
 * Draws the safe UI element in layers: its shadow, then a cached image of the panel clipped to a
 * rounded rectangle, then button highlights, then the display with red or green overlays and its
 * title. Each step sets the batch alpha itself. render resets it to 1 at the end so later renders
 * start at full opacity. render casts the element and stores it in suElement first, and every
 * helper reads it from there.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.SafeButton;
import yio.tro.baldeouj.menu.elements.inventory.SafeDisplay;
import yio.tro.baldeouj.menu.elements.inventory.SafeUiElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderSafeUiElement extends RenderInterfaceElement{

    private TextureRegion displayPixel;
    private TextureRegion invalidTexture;
    private TextureRegion validTexture;
    private SafeUiElement suElement;


    @Override
    public void loadTextures() {
        displayPixel = GraphicsYio.loadTextureRegion("menu/gameplay/safe_display.png", false);
        validTexture = GraphicsYio.loadTextureRegion("menu/gameplay/safe_valid.png", false);
        invalidTexture = GraphicsYio.loadTextureRegion("menu/gameplay/safe_invalid.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        suElement = (SafeUiElement) element;

        renderShadow();
        renderCache();
        renderButtons();
        renderDisplay();

        GraphicsYio.setBatchAlpha(batch, 1.0);
    }


    private void renderCache(){
        // mask the cached texture to the element's rounded rectangle
        batch.end();
        // The mask shape is drawn with the shape renderer, so the batch is ended before it and
        // begun again before continueAfterBatchBegin; Masking.end then closes the clipped section.
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(suElement.getViewPosition(), GraphicsYio.defCornerRadius);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, suElement.renderer.cacheEngine.textureRegion, suElement.getViewPosition());

        GraphicsYio.setBatchAlpha(batch, alpha);

        Masking.end(batch);
    }


    private void renderDisplay() {
        SafeDisplay display = suElement.display;
        RectangleYio position = display.position;

        // Each overlay is skipped when its factor is zero, and both can show at once with green
        // drawn over red; with alpha 1 and redFactor 0.5 the invalid texture is drawn at half
        // opacity.
        if (display.redFactor.getValue() > 0){
            GraphicsYio.setBatchAlpha(batch, alpha * display.redFactor.getValue());
            GraphicsYio.drawByRectangle(batch, invalidTexture, position);
        }

        if (display.greenFactor.getValue() > 0){
            GraphicsYio.setBatchAlpha(batch, alpha * display.greenFactor.getValue());
            GraphicsYio.drawByRectangle(batch, validTexture, position);
        }

        GraphicsYio.renderText(batch, display.title);
    }


    private void renderButtons() {
        for (int i = 0; i < suElement.buttons.size(); i++) {
            renderSingleButton(suElement.buttons.get(i));
        }
    }


    private void renderSingleButton(SafeButton button) {
        // The base fill fades out as the selection factor grows: factor 0 gives 0.2 of alpha, and
        // factor 1 gives none.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.2 * (1 - button.selectionEngineYio.factorYio.getValue()));
        MenuRenders.renderConvex.renderConvex(button.position);

        if (button.selectionEngineYio.isSelected()){
            GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
            MenuRenders.renderRoundShape.renderRoundShape(button.position, BackgroundYio.black, button.cornerRadius);
        }
    }


    private void renderShadow() {
        // Uses the element's own shadow alpha, not scaled by alpha.
        GraphicsYio.setBatchAlpha(batch, suElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(suElement.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
