/*
 * Draws a dialog button in three layers: its cached picture clipped by the Masking helper to a
 * rounded shape, then a translucent rounded border, then a white rounded highlight while it is
 * selected. The button being drawn is kept in a field so the helper methods can read it without
 * parameters. Hover draws a black rounded shape over the button's view position.
 */
package yio.tro.baldeouj.menu.menu_renders;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.Masking;
import yio.tro.baldeouj.stuff.RectangleYio;

public class RenderDialogButton extends RenderInterfaceElement{

    public TextureRegion backgroundTexture;
    public TextureRegion topConvexTexture,bottomConvexTexture;
    public TextureRegion whitePixel;
    private DialogButton button;
    RectangleYio tempRectangle;


    public RenderDialogButton(){
        tempRectangle = new RectangleYio();
    }

    @Override
    public void loadTextures() {
        backgroundTexture = GraphicsYio.loadTextureRegion("menu/round_shape/dialog.png", false);
        bottomConvexTexture = GraphicsYio.loadTextureRegion("menu/convex/bottom_side.png", false);
        topConvexTexture = GraphicsYio.loadTextureRegion("menu/convex/top_side.png", false);
        whitePixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
    }

    @Override
    public void render(InterfaceElement element) {
        button = (DialogButton) element;



        renderWithMasking();
        renderBorder();
        renderSelection();

    }

    private void renderSelection() {
        if (!button.selectionEngineYio.isSelected()) return;
        GraphicsYio.setBatchAlpha(batch, alpha * button.selectionEngineYio.getAlpha());
        // The highlight's corner radius is 1.02 times the button's own.
        MenuRenders.renderRoundShape.renderRoundShape(button.getViewPosition(), BackgroundYio.white, button.cornerRadius * 1.02f);

    }

    private void renderBorder() {
        // The border uses two thirds of the element alpha; alpha 0.9 gives about 0.59.
        GraphicsYio.setBatchAlpha(batch, alpha * 0.66);
        MenuRenders.renderRoundBorder.renderRoundBorder(button.getViewPosition(), button.cornerRadius);
    }

    /**
     * The batch must end before the shape renderer draws the mask, and it must begin again before
     * continueAfterBatchBegin. The mask uses 0.92 of the button's corner radius.
     */
    private void renderWithMasking() {
        batch.end();
        Masking.begin();

        prepareShapeRenderer();
        drawRoundRectShape(button.getViewPosition(), button.cornerRadius * 0.92f);
        shapeRenderer.end();

        batch.begin();
        Masking.continueAfterBatchBegin();

        renderCache();

        Masking.end(batch);
        // renderCache leaves batch alpha at the element alpha, so it is reset here before the
        // border is drawn.
        GraphicsYio.setBatchAlpha(batch, 1);
    }

    private void renderCache(){
        GraphicsYio.setBatchAlpha(batch, alpha);
        GraphicsYio.drawByRectangle(batch, button.cacheEngine.textureRegion, button.getViewPosition());
    }

    private void renderTitle() {
        button.title.font.setColor(1, 1, 1, alpha * button.selfScrollWorker.getAlpha());
        GraphicsYio.renderText(batch, button.title);
        button.title.font.setColor(Color.BLACK);
    }

    @Override
    public void onHover(InterfaceElement element){
        button = (DialogButton) element;
        MenuRenders.renderRoundShape.renderRoundShape(button.getViewPosition(), BackgroundYio.black, button.cornerRadius);
    }
}
