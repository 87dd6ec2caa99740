/*
 * Draws the thorns mini-game from MgeThornsElement: the bird-like bun with its legs and ground
 * line, then the visible thorns, then the earth circle, each layer painted over the one before.
 * loadTextures fills the four textures through loadLocalTexture. renderInternals casts the element
 * into mtElement, which the layer methods then read.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeThornsElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.Thorn;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeThorns extends AbstractMgeRender {

    private MgeThornsElement mtElement;
    private TextureRegion earthTexture, thornTexture, bunTexture, deadTexture;


    @Override
    public void loadTextures() {
        earthTexture = loadLocalTexture("tho_earth", true);
        thornTexture = loadLocalTexture("tho_thorn", true);
        bunTexture = loadLocalTexture("fla_bird", true);
        deadTexture = loadLocalTexture("fla_bird_dead", true);
    }


    @Override
    protected void renderInternals() {
        mtElement = (MgeThornsElement) element;
        renderBun();
        renderThorns();
        renderEarth();
    }


    private void renderBun() {
        GraphicsYio.setBatchAlpha(batch, alpha * mtElement.getLocalAlpha());
        GraphicsYio.drawLine(batch, blackPixel, mtElement.bun.leftLeg);
        GraphicsYio.drawLine(batch, blackPixel, mtElement.bun.rightLeg);
        GraphicsYio.drawLine(batch, blackPixel, mtElement.bun.ground);
        GraphicsYio.drawByCircle(batch, getBodyTexture(), mtElement.bun.position);
    }


    private TextureRegion getBodyTexture() {
        // The alive texture is used while go is true; the dead one is used once go turns false.
        if (mtElement.go) return bunTexture;
        return deadTexture;
    }


    private void renderThorns() {
        GraphicsYio.setBatchAlpha(batch, alpha * mtElement.getLocalAlpha());
        for (Thorn thorn : mtElement.thorns) {
            // Thorns that are not currently visible are skipped, so only the ones on screen are
            // drawn.
            if (!thorn.isCurrentlyVisible()) continue;
            GraphicsYio.drawByCircle(batch, thornTexture, thorn.position);
        }
    }


    private void renderEarth() {
        // The earth is drawn last, so it covers any part of a thorn or of the bun that overlaps
        // it.
        GraphicsYio.setBatchAlpha(batch, alpha * mtElement.getLocalAlpha());
        GraphicsYio.drawByCircle(batch, earthTexture, mtElement.earth);
    }
}
