/*
 * Draws a results-arena element in a fixed order: a dimmed rounded black background, a white
 * title, a separator image, then its text lines. Every layer is faded by an alpha derived from the
 * element's factor. render stores the element in raElement, which every helper reads, and
 * updateAlpha must run before the others because they all scale by alpha. The batch alpha is reset
 * to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.RaeLine;
import yio.tro.baldeouj.menu.elements.arena.ResultsArenaElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderResultsArenaElement extends RenderInterfaceElement {


    private TextureRegion whitePixel;
    private ResultsArenaElement raElement;
    private TextureRegion separatorTexture;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        separatorTexture = GraphicsYio.loadTextureRegion("menu/arena_setup/separator.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        raElement = (ResultsArenaElement) element;
        updateAlpha();
        renderBackground();
        renderTitle();
        renderSeparator();
        renderLines();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderLines() {
        RaeLine raeLine;
        for (int i = 0; i < raElement.lines.size(); i++) {
            raeLine = raElement.lines.get(i);
            // Lines whose appear factor is still zero would be invisible, so drawing them is
            // skipped.
            if (raeLine.appearFactor.getValue() == 0) continue;
            // A line whose text runs past the element's right edge is skipped whole rather than
            // drawn outside the panel.
            if (raeLine.text.bounds.x + raeLine.text.bounds.width > raElement.getViewPosition().x + raElement.getViewPosition().width)
                continue;
            // Each line fades by its own appear factor times the panel alpha; for example, 0.5 ×
            // 0.8 gives 0.4.
            renderWhiteText(raeLine.text, alpha * raeLine.appearFactor.getValue());
        }
    }


    private void updateAlpha() {
        // The square root makes the panel brighten early while appearing; a factor of 0.25 already
        // gives an alpha of 0.5.
        alpha = (float) Math.sqrt(raElement.getFactor().getValue());
        // While destroying, squaring makes it fade fast instead; a factor of 0.5 gives an alpha of
        // 0.25.
        if (raElement.getFactor().isInDestroyState())
            alpha = raElement.getFactor().getValue() * raElement.getFactor().getValue();
    }


    private void renderSeparator() {
        GraphicsYio.setBatchAlpha(batch, 0.66 * alpha);
        GraphicsYio.drawByRectangle(batch, separatorTexture, raElement.separator);
    }


    private void renderTitle() {
        renderWhiteText(raElement.title, whitePixel, alpha);
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, 0.5 * alpha);
        MenuRenders.renderRoundShape.renderRoundShape(raElement.getViewPosition(), BackgroundYio.black, raElement.cornerRadius);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
