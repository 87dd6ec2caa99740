/*
 * Renders a toast in two steps: an optional black rounded background at backgroundOpacity, then
 * every line of the visual text container at textOpacity. Both opacities are multiplied by the
 * render alpha. The background is drawn first so the text ends up on top of it.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.ToastElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * White text on a dark round shape.
 */
public class RenderToastElement extends RenderInterfaceElement {

    private ToastElement toastElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        toastElement = (ToastElement) element;

        renderBackground();
        renderText();

        // The background step leaves the batch at its lowered alpha, so it is set back to 1 here
        // for whatever is drawn next.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBackground() {
        if (!toastElement.backgroundEnabled) return;

        GraphicsYio.setBatchAlpha(batch, alpha * toastElement.backgroundOpacity);
        MenuRenders.renderRoundShape.renderRoundShape(toastElement.getViewPosition(), BackgroundYio.black);
    }


    private void renderText() {
        for (RenderableTextYio renderableTextYio : toastElement.visualTextContainer.viewList) {
            renderWhiteText(renderableTextYio, alpha * toastElement.textOpacity);
        }
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
