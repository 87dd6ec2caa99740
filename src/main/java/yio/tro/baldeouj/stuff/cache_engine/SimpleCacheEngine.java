/*
 * Captures a render worker's drawing once into an off-screen frame buffer and exposes the result
 * as textureRegion for cheap redrawing. Call setRenderWorker first, then update with the size to
 * capture. The updated flag is set by update and cleared by reset.
 */
package yio.tro.baldeouj.stuff.cache_engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;

import yio.tro.baldeouj.stuff.FrameBufferYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.SceFactory;

public class SimpleCacheEngine {


    FrameBufferYio frameBufferYio;
    public RectangleYio position;
    protected SpriteBatch batch;
    Matrix4 matrix;
    public TextureRegion textureRegion;
    public boolean updated;
    SceRenderWorker renderWorker;


    public SimpleCacheEngine() {
        position = new RectangleYio();
        batch = new SpriteBatch();
        frameBufferYio = FrameBufferYio.create();

        matrix = new Matrix4();
        // Pixel coordinates over the whole screen, matching the screen-sized frame buffer.
        matrix.setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        initTextureRegion();

        renderWorker = null;


        reset();
    }


    public void reset() {
        updated = false;
    }


    private void initTextureRegion() {
        textureRegion = new TextureRegion(frameBufferYio.getColorBufferTexture(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }


    public void update(RectangleYio size) {
        // An oversized request only prints a warning; the capture still goes ahead.
        if (size.width > GraphicsYio.width || size.height > GraphicsYio.height) System.out.println("SimpleCacheEngine.update: warning, size is too big");

        // The worker always draws from the buffer origin.
        position.set(0, 0, size.width, size.height);
        // Casting truncates, so a width of 100.7 crops to 100 pixels. Setting the region also
        // clears the previous flip, so flips don't pile up across updates.
        textureRegion.setRegion(0, 0, (int) size.width, (int) size.height);

        frameBufferYio.begin();
        batch.begin();
        batch.setProjectionMatrix(matrix);
        // Throws if no render worker was set.
        renderWorker.prepareInternalPositions();

        GraphicsYio.setBatchAlpha(batch, 1);
        renderWorker.renderInternals();

        // Frame buffer textures are stored bottom-up in OpenGL, so the region is flipped
        // vertically to draw upright.
        textureRegion.flip(false, true);

        batch.end();
        frameBufferYio.end();

        updated = true;
    }


    public void tagAsDisposable() {
        SceFactory.getInstance().tagAsDisposable(this);
    }


    public void setRenderWorker(SceRenderWorker renderWorker) {
        this.renderWorker = renderWorker;
        // Links both ways, giving the worker this engine's batch and position.
        renderWorker.setCacheEngine(this);
    }


    public SceRenderWorker getRenderWorker() {
        return renderWorker;
    }


    @Override
    public String toString() {
        String s = super.toString();
        // Keeps only the "@hash" part, for example "[SimpleCacheEngine: @1b6d3586]".
        s = s.substring(s.indexOf("@"));
        return "[" + getClass().getSimpleName() + ": " + s + "]";
    }


}
