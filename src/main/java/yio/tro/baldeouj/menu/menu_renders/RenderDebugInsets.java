/*
 * Marks the bottom and top screen insets with debug crosses, but only while the showInsets debug
 * flag is on. One reusable rectangle is reshaped for each band, so nothing is allocated per frame.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDebugInsets extends RenderInterfaceElement {

    RectangleYio tempRectangle;


    public RenderDebugInsets() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void render(InterfaceElement element) {
        if (!DebugFlags.showInsets) return;

        // The bottom band keeps the screen's x, y and width; only its height becomes the inset.
        tempRectangle.setBy(GraphicsYio.screenPosition);
        tempRectangle.height = Yio.bottomInset;
        GraphicsYio.renderDebugX(batch, blackPixel, tempRectangle);

        tempRectangle.setBy(GraphicsYio.screenPosition);
        tempRectangle.height = Yio.topInset;
        // Anchors the top band to the screen's upper edge: screen y 0, height 1000 and top inset
        // 40 give y 960.
        tempRectangle.y = GraphicsYio.screenPosition.y + GraphicsYio.screenPosition.height - tempRectangle.height;
        GraphicsYio.renderDebugX(batch, blackPixel, tempRectangle);
    }

    @Override
    public void loadTextures() {

    }

    @Override
    public void onHover(InterfaceElement element) {

    }
}
