/*
 * Draws the cache manager's prebuilt blocks, each a texture region stretched over its rectangle,
 * onto the movable batch with no visibility filtering.
 */
package yio.tro.baldeouj.game.view.game_renders;

import yio.tro.baldeouj.game.general.cache.CacheBlock;
import yio.tro.baldeouj.stuff.GraphicsYio;

public class RenderSimulationCache extends GameRender{
    @Override
    protected void loadTextures() {

    }


    @Override
    public void render() {
        for (CacheBlock block : getObjectsLayer().cacheManager.blocks) {
            GraphicsYio.drawByRectangle(
                    batchMovable,
                    block.textureRegion,
                    block.position
            );
        }
    }


    /**
     * Outlines each cache block in faint black at alpha 0.08 to show where block boundaries fall,
     * then restores full alpha.
     */
    private void checkForDebug() {
        GraphicsYio.setBatchAlpha(batchMovable, 0.08);
        for (CacheBlock block : getObjectsLayer().cacheManager.blocks) {
            GraphicsYio.renderBorder(batchMovable, getBlackPixel(), block.position);
        }
        GraphicsYio.setBatchAlpha(batchMovable, 1);
    }


    @Override
    protected void disposeTextures() {

    }
}
