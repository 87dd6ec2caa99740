/*
 * Draws the fishing mini game in back-to-front order: bubbles, then fish, then the harpoon, which
 * is made of line segments, a ring and two claws. Each bubble carries its own alpha, so the batch
 * alpha changes inside the loop and is set back to 1 at the end, leaving the shared batch opaque
 * for later drawing. tempCircle is a scratch circle whose radius is fixed in the constructor, and
 * only its center is moved per frame.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MfBubble;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MfFish;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MfHarpoon;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeFishingElement;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeFishing extends AbstractMgeRender {

    // private
    private MgeFishingElement mfElement;
    private TextureRegion fishTexture;
    private TextureRegion leftClawTexture;
    private TextureRegion rightClawTexture;
    private TextureRegion circleTexture;
    private TextureRegion bubbleTexture;
    CircleYio tempCircle;


    public RenderMgeFishing() {
        tempCircle = new CircleYio();
        // The ring size is set once, as four border thicknesses, and does not depend on the
        // harpoon's radius.
        tempCircle.radius = GraphicsYio.borderThickness * 4;
    }


    @Override
    public void loadTextures() {
        fishTexture = loadLocalTexture("mge_fish", true);
        rightClawTexture = loadLocalTexture("mf_harpoon_right", true);
        leftClawTexture = loadLocalTexture("mf_harpoon_left", true);
        circleTexture = loadLocalTexture("mf_circle", true);
        bubbleTexture = loadLocalTexture("mf_bubble", true);
    }


    @Override
    protected void renderInternals() {
        mfElement = (MgeFishingElement) element;

        renderBubbles();
        renderFish();
        renderHarpoon();

        // This undoes the last bubble's or harpoon's alpha for whatever draws next with the batch.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    private void renderBubbles() {
        MfBubble bubble;
        for (int i = 0; i < mfElement.bubbles.size(); i++) {
            bubble = mfElement.bubbles.get(i);
            // A bubble's alpha multiplies the element and local alphas. With alpha 1, local alpha
            // 0.5 and bubble alpha 0.4, it is drawn at 0.2.
            GraphicsYio.setBatchAlpha(batch, alpha * mfElement.getLocalAlpha() * bubble.alpha);
            GraphicsYio.drawByCircle(batch, bubbleTexture, bubble.position);
        }
    }


    private void renderHarpoon() {
        MfHarpoon harpoon = mfElement.harpoon;
        // An invisible harpoon draws nothing, not even its lines.
        if (!harpoon.isCurrentlyVisible()) return;

        GraphicsYio.setBatchAlpha(batch, alpha * mfElement.getLocalAlpha());

        for (int i = 0; i < harpoon.lines.size(); i++) {
            GraphicsYio.drawLine(batch, blackPixel, harpoon.lines.get(i));
        }

        // The ring sits one harpoon radius behind the center, against the direction of the
        // harpoon's angle, because the distance passed is negative.
        tempCircle.center.setBy(harpoon.position.center);
        tempCircle.center.relocateRadial(-harpoon.position.radius, harpoon.position.angle);
        GraphicsYio.drawByCircle(batch, circleTexture, tempCircle);

        // The claws come last, so they cover the lines and the ring.
        GraphicsYio.drawByCircle(batch, rightClawTexture, harpoon.rightClaw);
        GraphicsYio.drawByCircle(batch, leftClawTexture, harpoon.leftClaw);
    }


    private void renderFish() {
        // Unlike bubbles, all fish share one alpha, set once before the loop.
        GraphicsYio.setBatchAlpha(batch, alpha * mfElement.getLocalAlpha());

        MfFish fish;
        for (int i = 0; i < mfElement.fishList.size(); i++) {
            fish = mfElement.fishList.get(i);
            GraphicsYio.drawByCircle(batch, fishTexture, fish.position);
        }
    }
}
