/*
 * Draws a rounded statistics button in three layers: a sky-coloured rounded background, a circular
 * stats icon, and a black rounded overlay while the button is selected. Every layer is scaled by
 * the inherited alpha, and batch alpha returns to 1 once render finishes. onHover draws a faint,
 * slightly enlarged rounded halo around the button.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.StatisticsButtonElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderStatisticsButtonElement extends RenderInterfaceElement{

    private TextureRegion iconTexture;
    private StatisticsButtonElement sbElement;
    /**
     * Scratch rectangle created once in the constructor and reused by every hover call instead of
     * allocating a new one per frame.
     */
    RectangleYio tempRectangle;


    public RenderStatisticsButtonElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        iconTexture = GraphicsYio.loadTextureRegion("menu/icons/stats.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        sbElement = (StatisticsButtonElement) element;
        GraphicsYio.setBatchAlpha(batch, alpha);
        renderBackground();
        renderIcon();
        renderSelection();
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderIcon() {
        GraphicsYio.drawByCircle(batch, iconTexture, sbElement.iconPosition);
    }


    private void renderBackground() {
        MenuRenders.renderRoundShape.renderRoundShape(sbElement.getViewPosition(), BackgroundYio.sky, sbElement.cornerRadius);
    }


    private void renderSelection() {
        if (!sbElement.selectionEngineYio.isSelected()) return;

        // Selection opacity is the selection engine's alpha times the element alpha; for example,
        // 0.5 and 0.8 give 0.4.
        GraphicsYio.setBatchAlpha(batch, sbElement.selectionEngineYio.getAlpha() * alpha);
        MenuRenders.renderRoundShape.renderRoundShape(sbElement.getViewPosition(), BackgroundYio.black, sbElement.cornerRadius);
    }


    @Override
    public void onHover(InterfaceElement element) {
        sbElement = (StatisticsButtonElement) element;
        GraphicsYio.setBatchAlpha(batch, 0.15 * alpha);
        tempRectangle.setBy(sbElement.getViewPosition());
        // The halo is the view rectangle enlarged by 1% of the screen height, drawn at 15% of the
        // element alpha.
        tempRectangle.increase(GraphicsYio.height * 0.01f);
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.black, GraphicsYio.defCornerRadius * 1.2f);
    }
}
