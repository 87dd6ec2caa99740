/*
 * Draws an undo drop element: a dark rounded background, a white title, the undo icon, and a white
 * rounded highlight over the touch area while it is selected. render uses the inherited alpha as
 * it stands, without setting it. Batch alpha is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.UndoDropElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderUndoDropElement extends RenderInterfaceElement {

    private TextureRegion undoIconTexture;
    private UndoDropElement udElement;


    @Override
    public void loadTextures() {
        undoIconTexture = GraphicsYio.loadTextureRegion("menu/icons/undo_white.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        udElement = (UndoDropElement) element;
        renderBackground();
        renderTitle();
        renderIcon();
        // The selection is drawn last so its highlight lies over the title and icon.
        renderSelection();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderSelection() {
        // Nothing is drawn unless the selection engine reports a selection, and its own alpha
        // fades the overlay.
        if (!udElement.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * udElement.selectionEngineYio.getAlpha());
        // The highlight's corners use 0.8 of the background's corner radius.
        MenuRenders.renderRoundShape.renderRoundShape(udElement.touchPosition, BackgroundYio.full_white, 0.8f * udElement.cornerRadius);
    }


    private void renderIcon() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.9f);
        GraphicsYio.drawByCircle(batch, undoIconTexture, udElement.iconPosition);
    }


    private void renderTitle() {
        renderWhiteText(udElement.title, alpha);
    }


    private void renderBackground() {
        // The background is slightly see-through at 92% of alpha.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.92);
        MenuRenders.renderRoundShape.renderRoundShape(batch, udElement.getViewPosition(), BackgroundYio.dark, udElement.cornerRadius, false);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }

}
