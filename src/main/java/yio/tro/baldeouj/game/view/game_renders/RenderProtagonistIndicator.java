/*
 * Draws the player's indicator node at the position held by the protagonist manager's indicator,
 * faded by its appear factor. A reused temporary circle copies that position so the radius can be
 * enlarged for zoom without changing the indicator's own circle.
 */
package yio.tro.baldeouj.game.view.game_renders;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.game.general.protagonist.CnIndicator;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderProtagonistIndicator extends GameRender{

    private TextureRegion indicatorTexture;
    CircleYio tempCircle;


    public RenderProtagonistIndicator() {
        tempCircle = new CircleYio();
    }


    @Override
    protected void loadTextures() {
        indicatorTexture = loadSmoothTexture("player_node.png");
    }


    @Override
    public void render() {
        CnIndicator cnIndicator = getObjectsLayer().protagonistManager.cnIndicator;
        // An appear value of exactly zero means fully hidden, so the draw and the alpha change are
        // skipped.
        if (cnIndicator.appearFactor.getValue() == 0) return;
        GraphicsYio.setBatchAlpha(batchMovable, cnIndicator.appearFactor.getValue());
        tempCircle.setBy(cnIndicator.position);

        float curZoomLevel = gameController.cameraController.viewZoomLevel;
        // Only zoom levels above 1 enlarge the radius: a radius of 10 at zoom 2 is drawn as 20,
        // while at zoom 0.5 it stays 10.
        if (curZoomLevel > 1) {
            tempCircle.radius *= curZoomLevel;
        }

        GraphicsYio.drawByCircle(batchMovable, indicatorTexture, tempCircle);
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
