/*
 * Draws a title text with opacity equal to the square of the element's factor, white when
 * inverted, and skips titles that are invisible or above the UI frame.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.TitleViewElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderTitleViewElement extends RenderInterfaceElement{

    private TitleViewElement tvElement;


    @Override
    public void loadTextures() {

    }

    @Override
    public void render(InterfaceElement element) {
        tvElement = (TitleViewElement) element;

        // Squaring makes the fade start slowly: a factor of 0.5 gives an alpha of 0.25.
        alpha =
                tvElement.getFactor().getValue()
                * tvElement.getFactor().getValue();

        if (alpha == 0) return;
        // When the text's bottom (position.y minus height) lies above the top of uiFrame, the
        // whole title is out of view and is skipped.
        if (tvElement.title.position.y - tvElement.title.height > Yio.uiFrame.y + Yio.uiFrame.height) return;

        if (tvElement.inverted) {
            renderWhiteText(tvElement.title, alpha);
        } else {
            GraphicsYio.renderText(batch, tvElement.title, alpha);
        }
    }

    @Override
    public void onHover(InterfaceElement element) {

    }
}
