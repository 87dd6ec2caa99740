/*
 * Draws a cursor texture at the hover position, but only on the steam platform; elsewhere render
 * draws nothing. The texture fills a circle whose radius is 2.5% of the graphics height, and the
 * center is moved right by 0.55 radius and down by 0.65 radius from the hover point.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderCursor extends RenderInterfaceElement{

    private TextureRegion cursorTexture;
    CircleYio tempCircle;


    public RenderCursor() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        cursorTexture = GraphicsYio.loadTextureRegion("menu/cursor.png", true);
    }


    @Override
    public void render(InterfaceElement element) {
        if (YioGdxGame.platformType != PlatformType.steam) return;

        GraphicsYio.setBatchAlpha(batch, 1);
        tempCircle.radius = GraphicsYio.height * 0.025f;
        tempCircle.center.setBy(getHoverPosition());
        // With a height of 800 the radius is 20, so the center moves 11 right and 13 down.
        tempCircle.center.x += tempCircle.radius * 0.55;
        tempCircle.center.y -= tempCircle.radius * 0.65;
        GraphicsYio.drawByCircle(batch, cursorTexture, tempCircle);
    }


    @Override
    public void onHover(InterfaceElement element) {

    }
}
