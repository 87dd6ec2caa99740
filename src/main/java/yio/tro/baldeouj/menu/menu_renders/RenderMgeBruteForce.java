/*
 * Draws the brute-force mini game: an optional highlight rectangle and a field of number sprites.
 * The sprites wrap vertically inside the element's local area. Each number is drawn three times,
 * one element-height above, at and below its position, and only the copies that touch the visible
 * area are kept. This makes numbers leaving one edge reappear at the other.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.BfNumber;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeBruteForceElement;
import yio.tro.baldeouj.stuff.AtlasLoader;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeBruteForce extends AbstractMgeRender{

    // private
    private MgeBruteForceElement mbfElement;
    private AtlasLoader atlasLoader;
    private TextureRegion[] numTextures;
    private TextureRegion highlightTexture;
    private CircleYio tempCircle;


    public RenderMgeBruteForce() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        atlasLoader = new AtlasLoader("menu/brute_force/", true);

        // There are ten digit sprites, brute0 to brute9. A number's index picks its sprite, so it
        // must lie between 0 and 9.
        numTextures = new TextureRegion[10];
        for (int i = 0; i < numTextures.length; i++) {
            numTextures[i] = atlasLoader.getTexture("brute" + i + ".png");
        }

        highlightTexture = GraphicsYio.loadTextureRegion("menu/brute_force/green.png", false);
    }


    @Override
    protected void renderInternals() {
        mbfElement = (MgeBruteForceElement) element;
        renderHighlight();
        renderNumbers();
    }


    private void renderHighlight() {
        // The highlight is shown only while go is false.
        if (mbfElement.go) return;

        GraphicsYio.setBatchAlpha(batch, alpha * mbfElement.getLocalAlpha());

        GraphicsYio.drawByRectangle(batch, highlightTexture, mbfElement.highlightPosition);
    }


    private void renderLines() {
        GraphicsYio.setBatchAlpha(batch, alpha * mbfElement.getLocalAlpha());

        GraphicsYio.drawLine(batch, blackPixel, mbfElement.line1);
        GraphicsYio.drawLine(batch, blackPixel, mbfElement.line2);
    }


    private void renderNumbers() {
        GraphicsYio.setBatchAlpha(batch, alpha * mbfElement.getLocalAlpha());

        // All numbers share one alpha, set once before the loop.
        for (BfNumber number : mbfElement.numbers) {
            renderNumber(number, -1);
            renderNumber(number, 0);
            renderNumber(number, 1);
        }
    }


    private void renderNumber(BfNumber number, int offset) {
        // tempCircle is a shared scratch circle. It is overwritten for every copy, and
        // renderNumberDirectly draws it before the next call reuses it.
        tempCircle.setBy(number.position);
        // For a local height of 100 and a number at y 95, the three copies sit at y −5, 95 and
        // 195.
        tempCircle.center.y += offset * mbfElement.localPosition.height;
        // Shrinking to 60% affects both the intersection test and the drawn size, so sprites
        // appear smaller than their position circle.
        tempCircle.radius *= 0.6f;
        // Copies that fall completely outside the visible rectangle are skipped, which usually
        // leaves only one or two of the three drawn.
        if (!mbfElement.localPosition.intersects(tempCircle)) return;

        renderNumberDirectly(number, tempCircle);
    }


    private void renderNumberDirectly(BfNumber number, CircleYio viewPosition) {
        GraphicsYio.drawByCircle(batch, numTextures[number.index], viewPosition);
    }
}
