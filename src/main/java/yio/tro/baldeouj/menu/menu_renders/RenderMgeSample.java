/*
 * Draws the sample mini-game by filling each ball's circle with the inherited blackPixel texture;
 * it needs no textures of its own, so loadTextures is empty.
 */
package yio.tro.baldeouj.menu.menu_renders;

import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeSampleElement;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.SampleBall;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderMgeSample extends AbstractMgeRender {


    @Override
    protected void renderInternals() {
        MgeSampleElement msElement = (MgeSampleElement) element;

        for (SampleBall ball : msElement.balls) {
            GraphicsYio.drawByCircle(batch, blackPixel, ball.position);
        }
    }

    @Override
    public void loadTextures() {

    }
}
