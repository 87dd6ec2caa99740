/*
 * Draws a numbers game panel. A white band spans the full UI frame width, and each player view
 * gets a faint box with its title, money and bet text. Once the game has started, a border marks
 * the current turn's view and a hint is shown. The shared tempRectangle is reshaped in both the
 * background step and the highlight step.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.funny_numbers.FnPlayerView;
import yio.tro.baldeouj.menu.elements.funny_numbers.FunnyNumbersElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderFunnyNumbersElement extends RenderInterfaceElement{

    private FunnyNumbersElement fnElement;
    private TextureRegion backgroundTexture;
    RectangleYio tempRectangle;


    public RenderFunnyNumbersElement() {
        tempRectangle = new RectangleYio();
    }


    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        fnElement = (FunnyNumbersElement) element;

        renderBackground();

        renderPlayerViews();

        renderTurnHighlight();

        renderHint();

        // Resets alpha, since the view boxes may have left it at a fraction.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void renderHint() {
        if (!fnElement.started) return;
        GraphicsYio.renderText(batch, fnElement.hint, alpha);
    }

    private void renderTurnHighlight() {
        if (!fnElement.started) return;

        // turn is used as an index into views, so once started it must lie between 0 and
        // views.size() - 1, or get throws.
        tempRectangle.setBy(fnElement.views.get(fnElement.turn).position);
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.renderBorder(batch, blackPixel, tempRectangle, 2 * GraphicsYio.borderThickness);
    }

    private void renderPlayerViews() {
        for (FnPlayerView view : fnElement.views) {
            // Each view box is black at 7 percent of alpha; alpha 1 gives 0.07.
            GraphicsYio.setBatchAlpha(batch, alpha * 0.07);
            GraphicsYio.drawByRectangle(batch, blackPixel, view.position);

            GraphicsYio.renderText(batch, view.title, alpha);
            GraphicsYio.renderText(batch, view.money, alpha);
            GraphicsYio.renderText(batch, view.bet, alpha);
        }
    }

    private void renderBackground() {
        GraphicsYio.setBatchAlpha(batch, alpha);
        tempRectangle.setBy(fnElement.getViewPosition());
        // The band keeps the element's vertical extent but spans the UI frame horizontally.
        tempRectangle.width = Yio.uiFrame.width;
        tempRectangle.x = Yio.uiFrame.x;
        GraphicsYio.drawByRectangle(batch, backgroundTexture, tempRectangle);
    }

    @Override
    public void onHover(InterfaceElement buttonInside) {

    }
}
