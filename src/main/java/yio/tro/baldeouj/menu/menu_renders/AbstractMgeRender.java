/*
 * Base class for mini-game element renderers. It draws a sky-coloured rounded background and an
 * optional score. It then draws the element's rounded rectangle as a Masking shape, runs the
 * subclass's renderInternals inside that mask, and ends masking. Subclasses load their own
 * textures from the menu/mini_games folder through loadLocalTexture.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.AbstractMiniGameElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.RectangleYio;

public abstract class AbstractMgeRender extends RenderInterfaceElement{

    private AbstractMiniGameElement mgElement;
    protected InterfaceElement element;
    protected RectangleYio tempRectangle;


    public AbstractMgeRender() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public abstract void loadTextures();


    @Override
    public void onHover(InterfaceElement element) {

    }


    protected TextureRegion loadLocalTexture(String name, boolean linearFiltering) {
        return GraphicsYio.loadTextureRegion("menu/mini_games/" + name + ".png", linearFiltering);
    }


    @Override
    public void render(InterfaceElement element) {
        mgElement = (AbstractMiniGameElement) element;
        this.element = element;
        // Nothing is drawn while the appear factor is below 0.01, when the element is effectively
        // invisible.
        if (mgElement.getFactor().getValue() < 0.01) return;

        renderBackground();
        renderScore();

        // The batch has to be ended while the shape renderer draws the mask outline. The shape
        // renderer is then ended before the batch restarts, and Masking is continued after
        // batch.begin, in that order.
        batch.end();
        Masking.begin();
        prepareShapeRenderer();
        drawRoundRectShape(mgElement.localPosition, GraphicsYio.defCornerRadius);
        shapeRenderer.end();
        batch.begin();
        Masking.continueAfterBatchBegin();
        renderInternals();
        Masking.end(batch);
        // Restores full batch alpha so that later renderers do not inherit the subclass's last
        // alpha.
        GraphicsYio.setBatchAlpha(batch, 1);
    }


    protected void renderScore() {
        // The score fades in together with the element's factor.
        if (!mgElement.isHighScoreEnabled()) return;
        renderWhiteText(mgElement.scoreView, mgElement.getFactor().getValue());
    }


    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        // Copies the position into tempRectangle so that the round-shape renderer never receives
        // localPosition itself.
        tempRectangle.setBy(mgElement.localPosition);
        MenuRenders.renderRoundShape.renderRoundShape(tempRectangle, BackgroundYio.sky);
    }


    protected abstract void renderInternals();
}
