/*
 * Draws a dark panel element in layers (shadow, title, background, convex edge), then resets the
 * batch alpha to 1 so later draws are unaffected. In fullscreen mode the shadow, title and convex
 * layers are skipped, and the background texture is stretched over the UI frame with its height
 * scaled by the appearance factor. Otherwise the background is a rounded shape at the view
 * position.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.DarkPanelElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDarkPanelElement extends RenderInterfaceElement {

    private DarkPanelElement dpElement;
    private TextureRegion whitePixel;
    private RectangleYio tempRectangle;


    public RenderDarkPanelElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }


    @Override
    public void render(InterfaceElement element) {
        dpElement = (DarkPanelElement) element;

        // If the top edge (y + height) is below the frame's bottom, the panel lies entirely
        // off-screen beneath it and nothing is drawn.
        if (element.getViewPosition().y + element.getViewPosition().height < Yio.uiFrame.y) return;

        renderShadow();
        renderTitle();
        renderBackground();
        renderConvex();

        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderTitle() {
        if (dpElement.fullscreenMode) return;
        if (dpElement.title == null) return;

        // The title only appears once the factor's progress reaches one half.
        if (dpElement.getFactor().getProgress() < 0.5) return;

        renderWhiteText(dpElement.title, whitePixel, alpha);
    }


    private void renderConvex() {
        if (dpElement.fullscreenMode) return;

        // The convex alpha is multiplied by the element alpha, so the edge fades together with the
        // panel.
        GraphicsYio.setBatchAlpha(batch, dpElement.convexAlpha * alpha);
        MenuRenders.renderConvex.renderConvex(dpElement.getViewPosition());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);

        if (!dpElement.fullscreenMode) {
            MenuRenders.renderRoundShape.renderRoundShape(dpElement.getViewPosition(), dpElement.backgroundYio);

        } else {
            TextureRegion texture = MenuRenders.renderRoundShape.getBackgroundTexture(dpElement.backgroundYio);

            tempRectangle.setBy(Yio.uiFrame);
            // y is kept, so the fill grows upward from the frame's bottom edge; a factor of 0.25
            // covers a quarter of the frame height.
            tempRectangle.height *= dpElement.getFactor().getValue();

            GraphicsYio.drawByRectangle(batch, texture, tempRectangle);
        }
    }


    private void renderShadow() {
        if (dpElement.fullscreenMode) return;

        // The shadow uses the element's own shadow alpha, not the render alpha.
        GraphicsYio.setBatchAlpha(batch, dpElement.getShadowAlpha());
        MenuRenders.renderShadow.renderShadow(dpElement.getViewPosition());
    }
    
    
    @Override
    public void onHover(InterfaceElement element) {

    }
}
