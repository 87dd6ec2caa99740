/*
 * Extends the libGDX FrameBuffer with a slot for the ScmParam it was made for. This lets a pool
 * that keys buffers by that parameter find one to reuse.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import yio.tro.baldeouj.game.general.cache.ScmParam;

/**
 * A frame buffer that remembers the parameters it was made with, so ScmPool can hand it out again.
 */
public class FrameBufferYio extends FrameBuffer {

    public ScmParam scmParam;


    public FrameBufferYio(Pixmap.Format format, int width, int height, boolean hasDepth) {
        super(format, width, height, hasDepth);
        // No parameter until setScmParam is called.
        scmParam = null;
    }


    /**
     * Screen-sized, RGBA8888, without depth.
     */
    public static FrameBufferYio create() {
        // Uses the back-buffer size at call time; a buffer made before a resize keeps the old
        // size.
        return create(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    }


    public static FrameBufferYio create(Pixmap.Format format, int width, int height, boolean hasDepth) {
        return new FrameBufferYio(format, width, height, hasDepth);
    }


    public void setScmParam(ScmParam scmParam) {
        this.scmParam = scmParam;
    }
}
