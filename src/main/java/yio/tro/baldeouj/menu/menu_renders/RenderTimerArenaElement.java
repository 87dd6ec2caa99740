/*
 * Draws the arena timer as a filled rectangle with its title, in one of two schemes picked by the
 * inverted flag: a black box with white text, or a white box with the font's current colour.
 * Opacity comes from alphaFactor, which replaces the inherited alpha, and nothing is drawn when it
 * is zero.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.TimerArenaElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderTimerArenaElement extends RenderInterfaceElement {

    private TimerArenaElement taElement;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        taElement = (TimerArenaElement) element;
        alpha = taElement.alphaFactor.getValue();
        if (alpha == 0) return;

        renderNormal();
        renderInverted();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderInverted() {
        // Exactly one of renderNormal and renderInverted draws per call, because each returns
        // early on the opposite value of inverted.
        if (!taElement.inverted) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, taElement.incBounds);
        GraphicsYio.renderText(batch, taElement.title);
    }


    private void renderNormal() {
        if (taElement.inverted) return;
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, blackPixel, taElement.incBounds);
        RenderableTextYio rt = taElement.title;
        rt.font.setColor(1, 1, 1, alpha);
        GraphicsYio.renderText(batch, rt);
        // The font colour goes back to black afterwards, so text drawn later does not inherit the
        // white set above.
        rt.font.setColor(Color.BLACK);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
