/*
 * Covers the level bounds with a grid of CacheBlocks and renders the void texture and the
 * background into each block's frame buffer. onAdvancedStuffCreated builds the grid and renders it
 * once; applyUpdate re-renders every block and then restores the game camera's projection on the
 * shared movable batch. Rendering is skipped while an instant test runs.
 */
package yio.tro.baldeouj.game.general.cache;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.tests.AbstractTest;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.game.view.game_renders.GameRendersList;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class SimulationCacheManager {

    public ArrayList<CacheBlock> blocks;
    public ObjectsLayer objectsLayer;
    public CacheBlock currentBlock;
    public long operationId;
    SpriteBatch localBatch;
    int bWidth, bHeight; // block width and block height
    private TextureRegion voidTexture;


    public SimulationCacheManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        blocks = new ArrayList<>();
        currentBlock = null;
        operationId = 0;
        localBatch = new SpriteBatch();
        setupBlockSize();
        loadTextures();
    }


    private void loadTextures() {
        voidTexture = GraphicsYio.loadTextureRegion("game/background/void.png", false);
    }


    /**
     * A block is one screen in size, taken from the current window dimensions.
     */
    private void setupBlockSize() {
        bWidth = Gdx.graphics.getWidth();
        bHeight = Gdx.graphics.getHeight();
    }


    public void onAdvancedStuffCreated() {
        initBlocks();
        applyUpdate();
    }


    public void applyUpdate() {
        if (isInstantTestRunning()) return;

        GameView gameView = getYioGdxGame().gameView;
        SpriteBatch currentBatch = gameView.batchMovable;
        for (CacheBlock block : blocks) {
            updateCacheBlock(currentBatch, block);
        }
        // Each block replaced the batch projection, so the camera matrix must be restored before
        // normal drawing.
        currentBatch.setProjectionMatrix(gameView.orthoCam.combined);
    }


    boolean isInstantTestRunning() {
        AbstractTest currentTest = objectsLayer.gameController.yioGdxGame.currentTest;
        if (currentTest == null) return false;
        return currentTest.isInstant();
    }


    private void updateCacheBlock(SpriteBatch newBatch, CacheBlock block) {
        // The frame buffer is bound before the batch begins and released after it ends, so the
        // batch flushes its draws into the buffer.
        block.frameBuffer.begin();
        newBatch.begin();

        block.prepareBatch(newBatch);

        applyGameRenders(block);

        // Creates the block's texture region on its first update only.
        block.checkToCreateTextureRegion();

        newBatch.end();
        block.frameBuffer.end();
    }


    private void applyGameRenders(CacheBlock block) {
        GameRendersList gameRendersList = GameRendersList.getInstance();

        // The void texture fills the whole block first, and the background is drawn over it.
        renderVoid(block);
        gameRendersList.renderBackground.render();
    }


    private void renderVoid(CacheBlock block) {
        GraphicsYio.drawByRectangle(getYioGdxGame().gameView.batchMovable, voidTexture, block.position);
    }


    private void initBlocks() {
        blocks.clear();
        RectangleYio bounds = objectsLayer.gameController.sizeManager.levelBounds;

        // Blocks start at the bounds' lower-left corner and step by block size; the last row and
        // column may reach past the bounds, e.g. width 2500 with 1080-wide blocks gives columns at
        // 0, 1080 and 2160.
        for (int y = (int) bounds.y; y < bounds.y + bounds.height; y += bHeight) {
            for (int x = (int) bounds.x; x < bounds.x + bounds.width; x += bWidth) {
                addBlock(x, y, bWidth, bHeight);
            }
        }
    }


    private void addBlock(int x, int y, int bWidth, int bHeight) {
        CacheBlock block = new CacheBlock(this);
        block.position.set(x, y, bWidth, bHeight);
        // Must follow position.set so the projection uses the new rectangle.
        block.onPositionChanged();
        blocks.add(block);
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }


    /**
     * Returns each block's buffer to ScmPool; the blocks stay in the list.
     */
    public void dispose() {
        for (CacheBlock block : blocks) {
            block.dispose();
        }
    }
}
