/*
 * Base for objects that draw content into a SimpleCacheEngine's off-screen buffer. setCacheEngine
 * copies the engine's batch and position rectangle into the worker, and the engine's update then
 * calls prepareInternalPositions followed by renderInternals while the buffer and batch are
 * active.
 */
package yio.tro.baldeouj.stuff.cache_engine;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public abstract class SceRenderWorker {

    protected SpriteBatch batch;
    protected RectangleYio position;
    SimpleCacheEngine simpleCacheEngine;


    public SceRenderWorker() {

    }


    /**
     * Must run before any rendering, since batch and position stay null until the engine hands
     * them over here.
     */
    public void setCacheEngine(SimpleCacheEngine simpleCacheEngine) {
        this.simpleCacheEngine = simpleCacheEngine;
        batch = simpleCacheEngine.batch;
        position = simpleCacheEngine.position;
    }


    public abstract void prepareInternalPositions();


    public abstract void renderInternals();


    /**
     * The font ends up black after this call, not in whatever colour it had before.
     */
    protected void renderWhiteText(RenderableTextYio renderableText, double alpha) {
        renderableText.font.setColor(1, 1, 1, (float) alpha);
        GraphicsYio.renderText(batch, renderableText);
        renderableText.font.setColor(Color.BLACK);
    }
}
