/*
 * Draws the evade mini game on a torus-like field: the protagonist with its target marker, then
 * every bomb with an arrow on top. Bombs that overlap an edge of the local rectangle are drawn
 * again, shifted by one width or height, so they appear to wrap around. Two scratch circles are
 * used so that drawing never changes the bombs' own positions or angles.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.EvaBomb;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeEvadeElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderMgeEvade extends AbstractMgeRender {

    private MgeEvadeElement meElement;
    private TextureRegion bombTexture, whiteArrowTexture, protagonistTexture, targetTexture;
    /**
     * Receives each sprite's position with the requested angle, so the source circle's angle is
     * left as it was.
     */
    CircleYio iconCircle;
    /**
     * Holds a wrapped copy of a position. It is kept apart from iconCircle because renderObject
     * copies it into iconCircle.
     */
    CircleYio tempCircle;


    public RenderMgeEvade() {
        iconCircle = new CircleYio();
        tempCircle = new CircleYio();
    }


    @Override
    public void loadTextures() {
        bombTexture = loadLocalTexture("eva_bomb", true);
        whiteArrowTexture = loadLocalTexture("eva_arrow_white", true);
        protagonistTexture = loadLocalTexture("eva_protagonist", true);
        targetTexture = loadLocalTexture("eva_target", true);
    }


    @Override
    protected void renderInternals() {
        meElement = (MgeEvadeElement) element;

        renderProtagonist();
        renderBombs();
    }


    private void renderProtagonist() {
        GraphicsYio.setBatchAlpha(batch, alpha * meElement.getLocalAlpha());

        // The target is drawn first, so the protagonist sprite appears over it.
        GraphicsYio.drawByCircle(batch, targetTexture, meElement.protagonist.target);
        GraphicsYio.drawByCircle(batch, protagonistTexture, meElement.protagonist.position);
    }


    private void renderBombs() {
        GraphicsYio.setBatchAlpha(batch, alpha * meElement.getLocalAlpha());

        // All bomb bodies are drawn before any arrows, so no bomb covers another bomb's arrow.
        // Bodies use viewAngle, while arrows use the movement angle of the position.
        for (EvaBomb bomb : meElement.bombs) {
            renderObjectInLoop(bomb.position, bombTexture, bomb.viewAngle);
        }

        for (EvaBomb bomb : meElement.bombs) {
            renderObjectInLoop(bomb.position, whiteArrowTexture, bomb.position.angle);
        }
    }


    /**
     * Draws the object once in place, then adds one shifted copy for each edge its circle crosses.
     * Crossing one horizontal and one vertical edge gives three draws in total.
     */
    private void renderObjectInLoop(CircleYio viewPosition, TextureRegion texture, double angle) {

        // main render
        renderObject(viewPosition, texture, angle);

        RectangleYio localPosition = meElement.localPosition;

        // left
        if (viewPosition.center.x - viewPosition.radius < localPosition.x) {
            tempCircle.setBy(viewPosition);
            tempCircle.center.x += localPosition.width;
            renderObject(tempCircle, texture, angle);
        }

        // right
        if (viewPosition.center.x + viewPosition.radius > localPosition.x + localPosition.width) {
            tempCircle.setBy(viewPosition);
            tempCircle.center.x -= localPosition.width;
            renderObject(tempCircle, texture, angle);
        }

        // Does the same vertically: crossing the bottom edge adds a copy one height higher.
        if (viewPosition.center.y - viewPosition.radius < localPosition.y) {
            tempCircle.setBy(viewPosition);
            tempCircle.center.y += localPosition.height;
            renderObject(tempCircle, texture, angle);
        }

        // Crossing the top edge adds a copy one height lower.
        if (viewPosition.center.y + viewPosition.radius > localPosition.y + localPosition.height) {
            tempCircle.setBy(viewPosition);
            tempCircle.center.y -= localPosition.height;
            renderObject(tempCircle, texture, angle);
        }
    }


    private void renderObject(CircleYio viewPosition, TextureRegion texture, double angle) {
        iconCircle.setBy(viewPosition);
        iconCircle.angle = angle;
        GraphicsYio.drawByCircle(batch, texture, iconCircle);
    }
}
