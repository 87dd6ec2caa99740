/*
 * Draws the volleyball mini-game. The ball gets a marker at the top edge when it leaves the view,
 * each player figure is four limb lines plus a body sprite, and the net is a dark trunk topped by
 * a round head. renderInternals casts the base class's element into mvElement once per frame, and
 * every other drawing method reads that field, so they work only after the cast. Drawing the ball,
 * then the figures, then the net puts the net on top. Every layer scales the renderer's alpha by
 * the element's local alpha.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeVolleyballElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.VolDude;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;

public class RenderMgeVolleyball extends AbstractMgeRender{


    /**
     * Reassigned at the start of each renderInternals call and read by all drawing helpers.
     */
    private MgeVolleyballElement mvElement;
    private TextureRegion humanTexture;
    private TextureRegion deadTexture;
    private TextureRegion aiTexture;
    private TextureRegion nettingHeadTexture;
    private TextureRegion ballTexture;
    private TextureRegion indicatorTexture;
    /**
     * Scratch circle and line reused every frame, so marker and line drawing allocate no new
     * shapes.
     */
    CircleYio tempCircle = new CircleYio();
    LineYio tempLine = new LineYio();


    @Override
    public void loadTextures() {
        // The human figure has a normal and a dead sprite; getBodyTexture picks between them using
        // mvElement.go.
        humanTexture = loadLocalTexture("fla_bird", true);
        deadTexture = loadLocalTexture("fla_bird_dead", true);
        aiTexture = loadLocalTexture("vol_ai", true);
        nettingHeadTexture = loadLocalTexture("vol_head", true);
        ballTexture = loadLocalTexture("vol_ball", true);
        indicatorTexture = loadLocalTexture("vol_indicator", true);
    }


    @Override
    protected void renderInternals() {
        mvElement = (MgeVolleyballElement) element;

        renderBall();
        renderDudes();
        renderNetting();
    }


    /**
     * Draws a line from the ball center to mvElement.ai.prediction, twice the border thickness
     * wide, in black.
     */
    private void renderAiStuff() {
        GraphicsYio.setBatchAlpha(batch, alpha * mvElement.getLocalAlpha());
        tempLine.start.setBy(mvElement.ball.position.center);
        tempLine.finish.setBy(mvElement.ai.prediction);
        tempLine.setThickness(2 * GraphicsYio.borderThickness);
        GraphicsYio.drawLine(batch, blackPixel, tempLine);
    }


    private void renderBall() {
        GraphicsYio.setBatchAlpha(batch, alpha * mvElement.getLocalAlpha());
        GraphicsYio.drawByCircle(batch, ballTexture, mvElement.ball.position);

        // ball is above the visible area: show an indicator at the top edge
        if (mvElement.ball.position.center.y > mvElement.localPosition.y + mvElement.localPosition.height) {
            // Marker radius is 1.5% of the UI width; with a width of 1000 the radius is 15 and the
            // center sits 15 below the top edge, so the whole circle stays inside the view at the
            // ball's x.
            tempCircle.radius = Yio.uiFrame.width * 0.015f;
            tempCircle.center.x = mvElement.ball.position.center.x;
            tempCircle.center.y = mvElement.localPosition.y + mvElement.localPosition.height - tempCircle.radius;
            GraphicsYio.drawByCircle(batch, indicatorTexture, tempCircle);
        }
    }

    private void renderNetting() {
        // The net is drawn at 90% of the layer alpha, so figures behind it show through slightly.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.9 * mvElement.getLocalAlpha());

        GraphicsYio.drawByRectangle(batch, blackPixel, mvElement.netting.trunk);
        GraphicsYio.drawByCircle(batch, nettingHeadTexture, mvElement.netting.head);
    }


    private void renderDudes() {
        VolDude volDude;
        for (int i = 0; i < mvElement.dudes.size(); i++) {
            volDude = mvElement.dudes.get(i);
            renderDude(volDude);
        }
    }


    private void renderDude(VolDude volDude) {
        GraphicsYio.setBatchAlpha(batch, alpha * mvElement.getLocalAlpha());
        GraphicsYio.drawLine(batch, blackPixel, volDude.leftHand);
        GraphicsYio.drawLine(batch, blackPixel, volDude.rightHand);
        GraphicsYio.drawLine(batch, blackPixel, volDude.leftLeg);
        GraphicsYio.drawLine(batch, blackPixel, volDude.rightLeg);

        // The body sprite is drawn after the limb lines, so it sits on top of them wherever they
        // overlap.
        GraphicsYio.drawByCircle(batch, getBodyTexture(volDude), volDude.position);
    }


    /**
     * Only human figures change sprite with mvElement.go; AI figures always get aiTexture.
     */
    private TextureRegion getBodyTexture(VolDude dude) {
        if (dude.human) {
            if (mvElement.go) {
                return humanTexture;
            } else {
                return deadTexture;
            }
        }

        return aiTexture;
    }
}
