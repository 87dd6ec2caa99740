/*
 * Draws a hideout menu backdrop: a black strip over the screen's top inset when there is one, then
 * the inventory background texture stretched over the UI frame, with its height scaled by the
 * element's animation factor and drawn at three quarters of the current alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderHideoutBackgroundElement extends RenderInterfaceElement{

    RectangleYio tempRectangle;


    public RenderHideoutBackgroundElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        renderTopInset(element);

        TextureRegion textureRegion = MenuRenders.renderRoundShape.getBackgroundTexture(BackgroundYio.inventory);
        tempRectangle.setBy(Yio.uiFrame);
        // Only the height follows the factor, so a factor of 0.5 covers half the frame height,
        // starting from the frame's own y.
        tempRectangle.height *= element.getFactor().getValue();
        GraphicsYio.setBatchAlpha(batch, 0.75 * alpha);
        GraphicsYio.drawByRectangle(batch, textureRegion, tempRectangle);
        // Restores full batch alpha so later draws by other renderers are not faded.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTopInset(InterfaceElement element) {
        if (Yio.topInset == 0) return;
        tempRectangle.setBy(GraphicsYio.screenPosition);
        tempRectangle.height = Yio.topInset;
        // Pins the strip to the top edge: y is the screen's top minus the inset height.
        tempRectangle.y = GraphicsYio.screenPosition.y + GraphicsYio.screenPosition.height - tempRectangle.height;
        GraphicsYio.setBatchAlpha(batch, element.getFactor().getValue());
        GraphicsYio.drawByRectangle(batch, blackPixel, tempRectangle);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
