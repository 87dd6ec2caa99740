/*
 * Draws an announcement panel from an AnnounceViewElement, layering shadow, tinted background,
 * title, body lines, convex shading and border in that order, so later layers sit on top. Each
 * step sets the batch alpha it needs, mostly scaled by the inherited alpha. render resets the
 * alpha to 1 at the end so the next renderer starts opaque.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.AnnounceViewElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class RenderAnnounceViewElement extends RenderInterfaceElement {

    private AnnounceViewElement announceViewElement;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        announceViewElement = (AnnounceViewElement) element;
        // Below 1% appearance progress nothing is drawn, so a nearly closed panel leaves no faint
        // trace.
        if (announceViewElement.getFactor().getProgress() < 0.01) return;

        renderShadow();
        renderBackground();
        renderTitle();
        renderText();
        renderConvex();
        renderBorder();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderShadow() {
        if (!announceViewElement.shadowEnabled) return;

        // The shadow uses its own alpha, not scaled by the element alpha.
        GraphicsYio.setBatchAlpha(batch, announceViewElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(announceViewElement.getViewPosition());
    }


    private void renderBackground() {
        // Background opacity combines the element alpha with the element's own background alpha,
        // e.g. 0.8 × 0.5 = 0.4.
        GraphicsYio.setBatchAlpha(batch, alpha * announceViewElement.backgroundAlpha);
        MenuRenders.renderRoundShape.renderRoundShape(announceViewElement.getViewPosition(), announceViewElement.backgroundColor);
    }


    private void renderTitle() {
        GraphicsYio.renderText(batch, announceViewElement.title, alpha);
    }


    private void renderText() {
        for (RenderableTextYio renderableTextYio : announceViewElement.visualTextContainer.viewList) {
            GraphicsYio.renderText(batch, renderableTextYio, alpha);
        }
    }


    private void renderConvex() {
        if (!announceViewElement.convexEnabled) return;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.12);
        MenuRenders.renderConvex.renderConvex(announceViewElement.getViewPosition());
    }


    private void renderBorder() {
        if (!announceViewElement.borderEnabled) return;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.66);
        MenuRenders.renderRoundBorder.renderRoundBorder(announceViewElement.getViewPosition(), GraphicsYio.defCornerRadius);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
