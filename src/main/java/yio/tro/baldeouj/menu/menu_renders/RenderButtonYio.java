/*
 * Draws a ButtonYio and its hover highlight. render first dims the inherited alpha by the nycto
 * factor. It then either draws the custom texture alone or layers the round-shape pieces, and
 * always finishes with the selection highlight and a reset of batch alpha to 1. Round shape,
 * convex shading, border and selection all use the button's corner radius, so their outlines line
 * up.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.button.ButtonYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

/**
 * A button with a custom texture shows only that texture and its highlight; any other button is a
 * round shape with its shadow, icon, text, convex shading, border and highlight.
 */
public class RenderButtonYio extends RenderInterfaceElement {

    private ButtonYio buttonYio;


    @Override
    public void loadTextures() {

    }


    @Override
    public void render(InterfaceElement element) {
        buttonYio = (ButtonYio) element;
        if (buttonYio.hidden) return;

        // applyNyctophobia changes the inherited alpha field itself, so every later step in this
        // render uses the dimmed value.
        applyNyctophobia();
        // A button fully dimmed by its nycto factor is skipped entirely, selection highlight
        // included.
        if (alpha == 0) return;

        if (buttonYio.customTexture != null) {
            renderCustomTexture();
        } else {
            renderShadow();
            renderBackground();
            renderIcon();
            renderText();
            renderConvex();
            renderBorder();
        }
        renderSelection();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void applyNyctophobia() {
        // Scales alpha by the remaining share: alpha 0.8 with a factor of 0.25 becomes 0.8 × 0.75
        // = 0.6, and a factor of 1 gives 0.
        alpha *= 1 - buttonYio.nyctoFactor.getValue();
    }


    private void renderCustomTexture() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, buttonYio.customTexture, buttonYio.getViewPosition());
    }


    private void renderShadow() {
        if (!buttonYio.shadowEnabled) return;
        // Minimal mode drops shadow, convex shading and border, leaving only background, icon and
        // text.
        if (buttonYio.minimalMode) return;

        // The shadow ignores the element alpha but still fades with the nycto factor.
        GraphicsYio.setBatchAlpha(batch, buttonYio.getShadowAlpha() * (1 - buttonYio.nyctoFactor.getValue()));
        MenuRenders.renderShadow.renderShadow(buttonYio.getViewPosition());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        MenuRenders.renderRoundShape.renderRoundShape(buttonYio.getViewPosition(), buttonYio.getBackground(), buttonYio.cornerRadius);
    }


    private void renderIcon() {
        if (buttonYio.iconTexture == null) return;

        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, buttonYio.iconTexture, buttonYio.iconPosition);
    }


    /**
     * Every text container's lines are drawn in list order, all at the same alpha.
     */
    private void renderText() {
        for (VisualTextContainer textContainer : buttonYio.textContainers) {
            for (RenderableTextYio renderableTextYio : textContainer.viewList) {
                GraphicsYio.renderText(batch, renderableTextYio, alpha);
            }
        }
    }


    private void renderConvex() {
        if (!buttonYio.convexEnabled) return;
        if (buttonYio.minimalMode) return;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.12);
        MenuRenders.renderConvex.renderConvex(batch, buttonYio.getViewPosition(), buttonYio.cornerRadius);
    }


    private void renderBorder() {
        if (!buttonYio.borderEnabled) return;
        if (buttonYio.minimalMode) return;

        GraphicsYio.setBatchAlpha(batch, alpha * 0.66);
        MenuRenders.renderRoundBorder.renderRoundBorder(buttonYio.getViewPosition(), buttonYio.cornerRadius);
    }


    private void renderSelection() {
        // The selection engine's alpha scales the highlight on top of the element alpha.
        if (!buttonYio.selectionEngineYio.isSelected()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * buttonYio.selectionEngineYio.getAlpha());
        // A selection texture replaces the black round-shape highlight and ends the method early.
        if (buttonYio.selectionTexture != null) {
            GraphicsYio.drawByRectangle(batch, buttonYio.selectionTexture, buttonYio.getViewPosition());
            return;
        }
        MenuRenders.renderRoundShape.renderRoundShape(buttonYio.getViewPosition(), BackgroundYio.black, buttonYio.cornerRadius);
    }


    @Override
    public void onHover(InterfaceElement element) {
        buttonYio = (ButtonYio) element;
        if (buttonYio.hidden) return;
        // Buttons for which hasReaction is false get no hover highlight.
        if (!buttonYio.hasReaction()) return;

        // Hover uses a fixed tenth of the element alpha, with the same texture-or-black-shape
        // choice as renderSelection.
        GraphicsYio.setBatchAlpha(batch, 0.1 * alpha);
        if (buttonYio.selectionTexture != null) {
            GraphicsYio.drawByRectangle(batch, buttonYio.selectionTexture, buttonYio.getViewPosition());
            return;
        }
        MenuRenders.renderRoundShape.renderRoundShape(buttonYio.getViewPosition(), BackgroundYio.black, buttonYio.cornerRadius);
    }
}
