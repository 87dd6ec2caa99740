/*
 * Draws a CustomKeyboardElement in three layers: a shadowed white base, the input field, and each
 * key's backdrop, title and selection overlay. Batch alpha is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.keyboard.CbButton;
import yio.tro.baldeouj.menu.elements.keyboard.CbType;
import yio.tro.baldeouj.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

/**
 * Draws the on-screen keyboard: base, input field with the text or the hint, then the keys.
 * The special keys (backspace, language, space and enter) get a faint backdrop.
 */
public class RenderCustomKeyboardElement extends RenderInterfaceElement {

    private CustomKeyboardElement ckElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        ckElement = (CustomKeyboardElement) element;

        renderBase();
        renderInputField();
        renderButtons();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBase() {
        // The shadow alpha comes from the element alone, not scaled by the element alpha.
        GraphicsYio.setBatchAlpha(batch, ckElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(ckElement.getViewPosition());
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(ckElement.getViewPosition(), BackgroundYio.full_white);
    }


    private void renderInputField() {
        // A black pixel at 5% of the element alpha tints the input area slightly darker than the
        // white base.
        GraphicsYio.setBatchAlpha(batch, 0.05 * alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, ckElement.inputPosition);
        // An empty value shows the hint text at half alpha instead of the value text.
        if (ckElement.value.length() == 0) {
            GraphicsYio.renderText(batch, ckElement.hintText, 0.5 * alpha);
            return;
        }
        GraphicsYio.renderText(batch, ckElement.valueText, alpha);
    }


    private void renderButtons() {
        for (CbButton button : ckElement.buttons) {
            // Any key whose type is not normal gets the same 5% backdrop as the input field.
            if (button.type != CbType.normal) {
                GraphicsYio.setBatchAlpha(batch, 0.05 * alpha);
                GraphicsYio.drawByRectangle(batch, blackPixel, button.bounds);
            }
            GraphicsYio.renderText(batch, button.title, alpha);

            // Each key's selection overlay is drawn right after its own title, so a selected key
            // darkens its text as well. Its strength is the element alpha times the key's
            // selection alpha.
            if (button.selectionEngineYio.isSelected()) {
                GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
                GraphicsYio.drawByRectangle(batch, blackPixel, button.bounds);
            }
        }
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
