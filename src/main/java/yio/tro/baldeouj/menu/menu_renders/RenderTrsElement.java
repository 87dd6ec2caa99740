/*
 * Draws a tournament element: two shade textures, a white separator, the top and bottom name
 * lists, and then the two titles, all faded by the element's appear factor. Call loadTextures
 * before render, because the helpers read the texture fields. render stores the element and its
 * alpha in fields that every private helper reads, so the helpers only make sense during a render
 * call.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.tournament.TrsElement;
import yio.tro.baldeouj.menu.elements.tournament.TrsName;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderTrsElement extends RenderInterfaceElement{

    /**
     * Element being drawn. It is set at the start of render and read by each helper.
     */
    private TrsElement trsElement;
    private TextureRegion upShadeTexture;
    private TextureRegion downShadeTexture;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        upShadeTexture = GraphicsYio.loadTextureRegion("menu/tourney/up.png", true);
        downShadeTexture = GraphicsYio.loadTextureRegion("menu/tourney/down.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        trsElement = (TrsElement) element;
        // Base opacity for the whole element. Each helper multiplies its own factor into it.
        alpha = trsElement.getFactor().getValue();
        renderShades();
        renderSeparator();
        renderNames();
        renderTitles();
        // Resets the batch so whatever is drawn after this element is not left translucent.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderNames() {
        for (TrsName tn : trsElement.topNames) {
            renderName(tn);
        }

        for (TrsName bn : trsElement.bottomNames) {
            renderName(bn);
        }
    }


    private void renderName(TrsName trsName) {
        // Names that have not started appearing are skipped. Otherwise the fade is appear × 0.9 ×
        // alpha, so appear 0.5 at alpha 1 gives 0.45.
        if (trsName.appearFactor.getValue() == 0) return;

        renderWhiteText(trsName.text, whitePixel, trsName.appearFactor.getValue() * 0.9 * alpha);
    }


    private void renderTitles() {
        // Both titles fade together with firstFactor, and nothing is drawn while it is zero.
        if (trsElement.firstFactor.getValue() == 0) return;

        renderWhiteText(trsElement.topTitle, whitePixel, alpha * trsElement.firstFactor.getValue());
        renderWhiteText(trsElement.bottomTitle, whitePixel, alpha * trsElement.firstFactor.getValue());
    }


    private void renderShades() {
        // Shades peak at a quarter of the element alpha: alpha 1 and shadesFactor 1 give 0.25.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.25 * trsElement.shadesFactor.getValue());
        GraphicsYio.drawByRectangle(batch, upShadeTexture, trsElement.topShadePosition);
        GraphicsYio.drawByRectangle(batch, downShadeTexture, trsElement.bottomShadePosition);
    }


    private void renderSeparator() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, whitePixel, trsElement.separatorPosition);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
