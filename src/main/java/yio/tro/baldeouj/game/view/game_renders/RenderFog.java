/*
 * Darkens the map with fog: each cell of the fog manager's grid is drawn as a black rectangle
 * whose batch alpha equals its appearFactor. Cells at 0 are skipped, and alpha is reset to 1 at
 * the end.
 */
package yio.tro.baldeouj.game.view.game_renders;

import yio.tro.baldeouj.game.general.fog.Fog;
import yio.tro.baldeouj.game.general.fog.FogManager;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderFog extends GameRender {


    @Override
    protected void loadTextures() {

    }


    @Override
    public void render() {
        FogManager fogManager = getObjectsLayer().fogManager;
        for (int i = 0; i < fogManager.width; i++) {
            for (int j = 0; j < fogManager.height; j++) {
                Fog fog = fogManager.array[i][j];
                float f = fog.appearFactor.getValue();
                // A factor of 0 means the cell is fully clear, so no draw call is made for it.
                if (f == 0) continue;

                GraphicsYio.setBatchAlpha(batchMovable, f);
                GraphicsYio.drawByRectangle(batchMovable, getBlackPixel(), fog.position);
            }
        }

        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
