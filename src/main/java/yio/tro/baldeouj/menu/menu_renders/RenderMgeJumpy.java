/*
 * Draws the jumpy mini game: black platforms that each fade in by their own factor, followed by
 * the bird-like bun with two leg lines. It reuses the flappy bird's live and dead textures, and
 * the body picks one of them by the go flag.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.JumPlatform;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeJumpyElement;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeJumpy extends AbstractMgeRender{

    // private
    private MgeJumpyElement mjElement;
    private TextureRegion birdTexture;
    private TextureRegion deadTexture;


    @Override
    public void loadTextures() {
        birdTexture = loadLocalTexture("fla_bird", true);
        deadTexture = loadLocalTexture("fla_bird_dead", true);
    }


    @Override
    protected void renderInternals() {
        mjElement = (MgeJumpyElement) element;

        renderPlatforms();
        renderBun();
    }


    private void renderBun() {
        // Alpha is set again here because the platform loop leaves the batch at the last
        // platform's faded value.
        GraphicsYio.setBatchAlpha(batch, alpha * mjElement.getLocalAlpha());
        // The legs are drawn before the body so the body sprite covers where they join.
        GraphicsYio.drawLine(batch, blackPixel, mjElement.bun.leftLeg);
        GraphicsYio.drawLine(batch, blackPixel, mjElement.bun.rightLeg);

        GraphicsYio.drawByCircle(batch, getBodyTexture(), mjElement.bun.position);
    }


    private TextureRegion getBodyTexture() {
        if (mjElement.go) return birdTexture;

        return deadTexture;
    }


    private void renderPlatforms() {
        for (JumPlatform platform : mjElement.platforms) {
            // A platform's appear factor scales its alpha. One at 0.5 with full element and local
            // alpha is drawn half transparent.
            GraphicsYio.setBatchAlpha(batch, alpha * mjElement.getLocalAlpha() * platform.appearFactor.getValue());
            GraphicsYio.drawByRectangle(batch, blackPixel, platform.viewPosition);
        }
    }
}
