/*
 * Renders one screen-sized rectangle of the level into an off-screen frame buffer taken from
 * ScmPool. The buffer is smaller than the block by the compression factor, and onPositionChanged
 * sets a projection that maps the full world rectangle into it, so drawing is scaled down. The
 * texture region over the buffer is built lazily and must exist for dispose to return the buffer.
 */
package yio.tro.baldeouj.game.general.cache;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.stuff.FrameBufferYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class CacheBlock {

    SimulationCacheManager simulationCacheManager;
    public FrameBufferYio frameBuffer;
    public RectangleYio position;
    Matrix4 matrix4;
    /**
     * Divides the block size to get the buffer size; larger values give a lower-resolution cache.
     */
    public float compression;
    public TextureRegion textureRegion;


    public CacheBlock(SimulationCacheManager simulationCacheManager) {
        this.simulationCacheManager = simulationCacheManager;
        position = new RectangleYio();
        matrix4 = new Matrix4();
        updateCompression();
        createFrameBuffer();
        textureRegion = null;
    }


    private void createFrameBuffer() {
        ScmParam scmParam = new ScmParam(
                Pixmap.Format.RGB565,
                (int) (simulationCacheManager.bWidth / compression),
                (int) (simulationCacheManager.bHeight / compression),
                false
        );
        frameBuffer = ScmPool.getInstance().getFrameBuffer(scmParam);
    }


    private void updateCompression() {
        // Example: quality 1 gives 1.7 and a big level multiplies by 1.2, so 2.04; a 1080-wide
        // portrait block would be 529 wide, so the cap below raises it to about 2.16 to get 500.
        compression = getCompressionRatio() * getLevelSizeCompensation();
        limitCompressionByMaxWidth();
    }


    private void limitCompressionByMaxWidth() {
        // Only portrait mode caps the buffer width at 500 pixels.
        if (GraphicsYio.landscape) return;

        float maxWidth = 500;
        float width = simulationCacheManager.bWidth / compression;
        float factor = width / maxWidth;
        if (factor <= 1) return;

        compression *= factor;
    }


    private float getCompressionRatio() {
        switch (SettingsManager.getInstance().graphicsQuality) {
            case 0:
                return 1.9f;
            default:
            case 1:
                return 1.7f;
            case 2:
                return 1.4f;
        }
    }


    private float getLevelSizeCompensation() {
        switch (simulationCacheManager.objectsLayer.getLevelSize()) {
            default:
                return 1;
            case average:
            case big:
            case huge:
                return 1.2f;
        }
    }


    public void prepareBatch(SpriteBatch batch) {
        batch.setProjectionMatrix(matrix4);
    }


    /**
     * Takes a buffer of the new size from the pool and rebuilds the region at once.
     */
    public void manuallyChangeCompression(double newCompression) {
        this.compression = (float) newCompression;
        createFrameBuffer();
        textureRegion = null;
        checkToCreateTextureRegion();
    }


    void checkToCreateTextureRegion() {
        if (textureRegion != null) return;

        // Computed as in createFrameBuffer so the region covers exactly the rendered area.
        int width = (int) (simulationCacheManager.bWidth / compression);
        int height = (int) (simulationCacheManager.bHeight / compression);

        textureRegion = new TextureRegion(frameBuffer.getColorBufferTexture(), width, height);
        // Flipped vertically because a frame buffer's color texture has its origin at the bottom.
        textureRegion.flip(false, true);
    }


    void onPositionChanged() {
        matrix4.setToOrtho2D(
                (int) position.x,
                (int) position.y,
                simulationCacheManager.bWidth,
                simulationCacheManager.bHeight
        );
    }


    void dispose() {
        // The buffer goes back to the pool only once a region exists, after a render or a manual
        // compression change.
        if (textureRegion == null) return;

        ScmPool.getInstance().dispose(frameBuffer);
    }
}
