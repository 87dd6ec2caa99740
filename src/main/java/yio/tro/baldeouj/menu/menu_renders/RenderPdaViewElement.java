/*
 * Draws a panel element in layers: a shadow, an optional title, a rounded background, and a convex
 * overlay at 12% alpha. The whole element is skipped once its top edge falls below the UI frame's
 * y. The title appears only when it is non-null and the factor's progress has reached 0.5. The
 * batch alpha is reset to 1 at the end.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.PdaViewElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderPdaViewElement  extends  RenderInterfaceElement{

    private PdaViewElement pvElement;
    private TextureRegion whitePixel;


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        pvElement = (PdaViewElement) element;

        // For example, with a frame y of 0, an element at y −300 with height 200 has its top at
        // −100, so nothing is drawn.
        if (element.getViewPosition().y + element.getViewPosition().height < Yio.uiFrame.y) return;

        renderShadow();
        renderTitle();
        // The title is drawn before the background, so the background covers it wherever they
        // overlap.
        renderBackground();
        renderConvex();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        if (pvElement.title == null) return;
        if (pvElement.getFactor().getProgress() < 0.5) return;

        renderWhiteText(pvElement.title, whitePixel, alpha);
    }


    private void renderConvex() {
        GraphicsYio.setBatchAlpha(batch, alpha * 0.12);
        MenuRenders.renderConvex.renderConvex(pvElement.getViewPosition());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(pvElement.getViewPosition(), BackgroundYio.inventory);
    }


    private void renderShadow() {
        GraphicsYio.setBatchAlpha(batch, pvElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(pvElement.getViewPosition());
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
