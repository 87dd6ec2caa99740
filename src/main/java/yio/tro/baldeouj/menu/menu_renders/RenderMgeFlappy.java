/*
 * Draws the flappy mini game: a faint layer of dust, the bird with its wing lines, and the bombs
 * on top. The bird wraps vertically: when its circle crosses the lower or upper edge of the local
 * area, an extra copy is drawn one height away. The body sprite switches to a dead variant once go
 * becomes false.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.FlaBomb;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.FlaDust;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeFlappyElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeFlappy extends AbstractMgeRender {

    // private
    private MgeFlappyElement flappyElement;
    private TextureRegion birdTexture;
    private TextureRegion deadTexture;
    CircleYio tempCircle;
    private TextureRegion bombTexture;


    public RenderMgeFlappy() {
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        bombTexture = loadLocalTexture("fla_bomb", true);
        birdTexture = loadLocalTexture("fla_bird", true);
        deadTexture = loadLocalTexture("fla_bird_dead", true);
    }


    @Override
    protected void renderInternals() {
        flappyElement = (MgeFlappyElement) element;

        renderDust();
        renderBird();
        renderBombs();
    }


    private void renderBird() {
        CircleYio position = flappyElement.bird.position;
        // The unshifted bird is always drawn, and the wrapped copies below are extras.
        renderBird(position);

        // wrapped copy when crossing the lower edge
        if (position.center.y - position.radius < flappyElement.localPosition.y) {
            tempCircle.setBy(position);
            tempCircle.center.y += flappyElement.localPosition.height;
            renderBird(tempCircle);
        }

        // wrapped copy when crossing the upper edge
        if (position.center.y + position.radius > flappyElement.localPosition.y + flappyElement.localPosition.height) {
            tempCircle.setBy(position);
            tempCircle.center.y -= flappyElement.localPosition.height;
            renderBird(tempCircle);
        }
    }


    /**
     * The wing lines are taken from the bird itself, and only the body circle comes from the
     * argument. Alpha is set again for each call, which keeps the bird's alpha in place even if
     * other drawing changes it.
     */
    private void renderBird(CircleYio position) {
        GraphicsYio.setBatchAlpha(batch, alpha * flappyElement.getLocalAlpha());
        GraphicsYio.drawLine(batch, blackPixel, flappyElement.bird.leftWing.line);
        GraphicsYio.drawLine(batch, blackPixel, flappyElement.bird.rightWing.line);

        GraphicsYio.drawByCircle(batch, getBodyTexture(), position);
    }


    private TextureRegion getBodyTexture() {
        if (flappyElement.go) return birdTexture;

        return deadTexture;
    }


    private void renderDust() {
        // Dust is drawn very faint, at 15% of the combined alpha, and uses the inherited black
        // pixel as its sprite.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.15 * flappyElement.getLocalAlpha());

        for (FlaDust dust : flappyElement.dusts) {
            GraphicsYio.drawByCircle(batch, blackPixel, dust.position);
        }
    }


    private void renderBombs() {
        // Bombs are drawn at the element alpha alone, without the local alpha factor.
        GraphicsYio.setBatchAlpha(batch, alpha);
        for (FlaBomb bomb : flappyElement.bombs) {
            GraphicsYio.drawByCircle(batch, bombTexture, bomb.position);
        }
    }
}
