/*
 * Holds the two band textures loaded in loadTextures and draws them through renderConvex, which
 * other renderers call with their own corner radius. render and onHover do nothing, so this class
 * serves only as a shared helper reached through MenuRenders.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Shades a rectangle so it looks raised: a light band along its top edge and a dark band along its
 * bottom edge, drawn with the batch alpha set by the caller.
 */
public class RenderConvex extends RenderInterfaceElement {

    private TextureRegion topSide;
    private TextureRegion bottomSide;
    /**
     * One rectangle is reused for both bands: the bottom band is drawn first, then only its y is
     * moved for the top band.
     */
    private RectangleYio band;


    public RenderConvex() {
        band = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        topSide = GraphicsYio.loadTextureRegion("menu/convex/top_side.png", true);
        bottomSide = GraphicsYio.loadTextureRegion("menu/convex/bottom_side.png", true);
    }


    public void renderConvex(RectangleYio position) {
        renderConvex(batch, position, GraphicsYio.defCornerRadius);
    }


    public void renderConvex(SpriteBatch spriteBatch, RectangleYio position, float cornerRadius) {
        // Example: a 200 × 40 rectangle with corner radius 16 gives band height min(16, 10) = 10
        // and a band from x + 8 with width 184. The bands sit at y and y + 30.
        float height = Math.min(cornerRadius, position.height / 4);
        band.set(position.x + cornerRadius / 2, position.y, position.width - cornerRadius, height);
        // A rectangle no wider than the corner radius gets no shading.
        if (band.width <= 0) return;
        GraphicsYio.drawByRectangle(spriteBatch, bottomSide, band);
        band.y = position.y + position.height - height;
        GraphicsYio.drawByRectangle(spriteBatch, topSide, band);
    }


    @Override
    public void render(InterfaceElement element) {

    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
