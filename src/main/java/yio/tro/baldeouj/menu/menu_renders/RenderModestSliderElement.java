/*
 * Draws a slider that cross-fades between two layouts, using modeFactor's value v as the blend:
 * the minimalist parts get alpha × (1 − v) and the maximalist parts alpha × v. At v of 0 or 1 only
 * one layout is drawn. render casts the element into msElement, draws the selection shade and both
 * layouts, and then resets the batch alpha to 1 for later renderers. In maximalist mode a value
 * label wider than its indicator is clipped to the indicator's rounded shape through Masking.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.modest_slider.ModestSliderElement;
import yio.tro.baldeouj.menu.elements.modest_slider.MsMaximalistComponent;
import yio.tro.baldeouj.menu.elements.modest_slider.MsMinimalistComponent;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;

public class RenderModestSliderElement extends RenderInterfaceElement {

    private ModestSliderElement msElement;
    private TextureRegion lineTexture;


    @Override
    public void loadTextures() {
        lineTexture = GraphicsYio.loadTextureRegion("menu/slider/line.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        msElement = (ModestSliderElement) element;

        // Universal
        renderSelection();

        // Minimalist
        renderMinimalistMode();

        // Maximalist
        renderMaximalistMode();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSelection() {
        // Nothing is drawn unless selected, and then only at 25% of the selection engine's fading
        // alpha.
        if (!msElement.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.25 * msElement.selectionEngineYio.getAlpha());
        GraphicsYio.drawByRectangle(batch, blackPixel, msElement.getViewPosition());
    }


    private void renderMaximalistMode() {
        double cAlpha = alpha * msElement.modeFactor.getValue();
        // This exact-zero check skips the whole layout when modeFactor is at 0 or the renderer
        // alpha is 0.
        if (cAlpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, cAlpha);
        MsMaximalistComponent component = msElement.maximalistComponent;

        // Sides with zero or negative width are not drawn.
        if (component.leftSide.width > 0) {
            GraphicsYio.drawByRectangle(batch, lineTexture, component.leftSide);
        }

        if (component.rightSide.width > 0) {
            GraphicsYio.drawByRectangle(batch, lineTexture, component.rightSide);
        }

        // Indicator corners use half the default corner radius, and the same value shapes the
        // mask, so clipped text matches the drawn indicator.
        float cr = GraphicsYio.defCornerRadius / 2;
        MenuRenders.renderRoundShape.renderRoundShape(component.indicator, BackgroundYio.black, cr);

        renderValueInMaximalistMode(cAlpha, component, cr);
    }


    private void renderValueInMaximalistMode(double cAlpha, MsMaximalistComponent component, float cr) {
        if (component.value.width < component.indicator.width) {
            // Text alpha is the square root of cAlpha, so text stays brighter than shapes during
            // the fade: a cAlpha of 0.25 gives text at 0.5.
            renderWhiteText(component.value, Math.sqrt(cAlpha));
            return;
        }

        // value is wider than the indicator: clip it by the indicator shape
        batch.end();
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(component.indicator, cr);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();
        renderWhiteText(component.value, Math.sqrt(cAlpha));
        Masking.end(batch);
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderMinimalistMode() {
        // For example, a modeFactor of 0.3 with alpha 1 draws this layout at 0.7 and the
        // maximalist one at 0.3.
        double cAlpha = alpha * (1 - msElement.modeFactor.getValue());
        if (cAlpha == 0) return;

        GraphicsYio.setBatchAlpha(batch, cAlpha);
        MsMinimalistComponent component = msElement.minimalistComponent;
        GraphicsYio.renderText(batch, component.title, cAlpha);
        GraphicsYio.renderText(batch, component.value, cAlpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, component.indicator);

        // Track sides are drawn at 15% of the layout alpha, faint beside the solid indicator drawn
        // above.
        GraphicsYio.setBatchAlpha(batch, cAlpha * 0.15);
        if (component.leftSide.width > 0) {
            GraphicsYio.drawByRectangle(batch, blackPixel, component.leftSide);
        }

        if (component.rightSide.width > 0) {
            GraphicsYio.drawByRectangle(batch, blackPixel, component.rightSide);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {
        // Fills the view rectangle with the black pixel at whatever batch alpha is current.
        GraphicsYio.drawByRectangle(batch, blackPixel, element.getViewPosition());
    }
}
