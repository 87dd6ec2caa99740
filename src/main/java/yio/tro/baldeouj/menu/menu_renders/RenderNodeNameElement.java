/*
 * Draws a node's name label by stretching the texture held by nnElement.cacheEngine over incBounds
 * at 66% of the fading alpha. renderDirectly builds the same label by hand instead: a white box,
 * then the title with the font scaled to fontScale. It restores scale 1 afterwards, so later text
 * drawn with that font data is not scaled. Hovering draws nothing.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.NodeNameElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderNodeNameElement extends RenderInterfaceElement {

    public TextureRegion whitePixel;
    private NodeNameElement nnElement;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        nnElement = (NodeNameElement) element;

        renderCache();
    }


    private void renderCache() {
        // The label is kept at most 66% opaque, further scaled by alphaFactor as it fades.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.66 * nnElement.alphaFactor.getValue());
        GraphicsYio.drawByRectangle(
                batch,
                nnElement.cacheEngine.textureRegion,
                nnElement.incBounds
        );
    }


    private void renderDirectly() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.66 * nnElement.alphaFactor.getValue());
        GraphicsYio.drawByRectangle(batch, whitePixel, nnElement.incBounds);
        nnElement.getFontData().setScale(nnElement.fontScale);
        // Text alpha omits the 0.66 factor, so the title is more opaque than its white box.
        GraphicsYio.renderText(batch, nnElement.title, nnElement.alphaFactor.getValue() * alpha);
        nnElement.getFontData().setScale(1);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
