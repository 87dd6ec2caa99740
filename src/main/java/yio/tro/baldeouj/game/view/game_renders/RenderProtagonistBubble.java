/*
 * Draws the protagonist's speech bubble on the movable batch: a black rounded box over the bubble
 * worker's bounds, a triangle pointer from a smooth texture, and the title in white text, all
 * faded by the worker's appear factor. Each render call re-reads the bubble worker from the
 * objects layer, and batch alpha is set back to 1 at the end so later renders are not faded.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.protagonist.BubbleWorker;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderProtagonistBubble extends GameRender{

    private TextureRegion triangleTexture;
    private BubbleWorker bubbleWorker;


    @Override
    protected void loadTextures() {
        triangleTexture = loadSmoothTexture("bubble_triangle.png");
    }


    @Override
    public void render() {
        bubbleWorker = getObjectsLayer().protagonistManager.bubbleWorker;
        // Nothing is drawn once the life factor is outside its appear state, even if the appear
        // factor is still above zero.
        if (!bubbleWorker.lifeFactor.isInAppearState()) return;
        GraphicsYio.setBatchAlpha(batchMovable, bubbleWorker.appearFactor.getValue());
        MenuRenders.renderRoundShape.renderRoundShape(
                batchMovable,
                bubbleWorker.incBounds,
                BackgroundYio.black,
                GraphicsYio.defCornerRadius * 0.2f,
                false
        );
        GraphicsYio.drawByRectangle(batchMovable, triangleTexture, bubbleWorker.triangle);
        renderWhiteText(bubbleWorker.title, bubbleWorker.appearFactor.getValue());
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
