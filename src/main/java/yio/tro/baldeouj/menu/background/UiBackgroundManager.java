/*
 * applyBackground records the old and new colours and restarts appearFactor from 0. move advances
 * the slide and the particles. render draws the old colour over the full screen, then the new one
 * shifted sideways by the part of the slide still to go, then the particles. The reverse request
 * is copied at each apply and cleared, so its direction holds for that slide only. The colour
 * textures come from the round-shape menu render.
 */
package yio.tro.baldeouj.menu.background;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * The animated menu background: a plain colour behind the menu with the particles of
 * UiParticlesManager on top. A new colour slides in from the right over the old one, or from the
 * left once reverse mode is enabled, as on a back press. Hidden while the game view covers the
 * screen.
 */
public class UiBackgroundManager {

    public YioGdxGame yioGdxGame;
    public UiParticlesManager particlesManager;
    BackgroundYio currentBackground;
    BackgroundYio previousBackground;
    FactorYio appearFactor;
    /**
     * reverseMode is the request for the next change; currentReverse is the direction of the slide
     * now on screen.
     */
    boolean reverseMode;
    boolean currentReverse;
    /**
     * Full-screen rectangle of which only x is changed, to slide the current colour.
     */
    RectangleYio currentPosition;


    public UiBackgroundManager(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        currentBackground = null;
        previousBackground = null;
        appearFactor = new FactorYio();
        reverseMode = false;
        currentReverse = false;
        currentPosition = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        particlesManager = new UiParticlesManager(this);
        // The particle textures are loaded once, here.
        particlesManager.loadTextures();
    }


    /**
     * Reverse mode applies to the next background change only.
     */
    public void enableReverseMode() {
        reverseMode = true;
    }


    public void applyBackground(BackgroundYio backgroundYio) {
        // The request is used up even when the colour doesn't change, so enabling reverse and then
        // applying the same background drops the request.
        currentReverse = reverseMode;
        reverseMode = false;
        // Applying the colour already current leaves any slide running as it is.
        if (backgroundYio == currentBackground) return;

        previousBackground = currentBackground;
        currentBackground = backgroundYio;
        // The first colour shows at once, since there is nothing to slide over.
        if (previousBackground == null) {
            appearFactor.setValue(1);
            return;
        }
        // Restarts the slide, so the new colour begins fully off screen even if the previous slide
        // hadn't finished.
        appearFactor.setValues(0, 0);
        appearFactor.appear(MovementType.inertia, 1.5);
    }


    public void move() {
        appearFactor.move();
        particlesManager.move();
    }


    public boolean isCurrentlyVisible() {
        return !yioGdxGame.gameView.coversAllScreen();
    }


    /**
     * Draws the colour, once one was applied, and the particles over it. The batch must already
     * be begun.
     */
    public void render(SpriteBatch batch) {
        if (!isCurrentlyVisible()) return;

        GraphicsYio.setBatchAlpha(batch, 1);
        renderPreviousBackground(batch);
        renderCurrentBackground(batch);
        particlesManager.render(batch);
    }


    private void renderPreviousBackground(SpriteBatch batch) {
        if (previousBackground == null) return;
        // Once the slide is done, the new colour covers the old one completely, so the old one
        // isn't drawn.
        if (appearFactor.getValue() == 1) return;
        GraphicsYio.drawByRectangle(batch, getTexture(previousBackground), GraphicsYio.screenPosition);
    }


    private void renderCurrentBackground(SpriteBatch batch) {
        if (currentBackground == null) return;
        // Value 0.5 on a 1000-pixel screen puts the new colour at x 500, or at -500 in reverse.
        float shift = (1 - appearFactor.getValue()) * GraphicsYio.width;
        currentPosition.x = currentReverse ? -shift : shift;
        GraphicsYio.drawByRectangle(batch, getTexture(currentBackground), currentPosition);
    }


    private TextureRegion getTexture(BackgroundYio backgroundYio) {
        return MenuRenders.renderRoundShape.getBackgroundTexture(backgroundYio);
    }
}
