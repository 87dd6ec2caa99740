/*
 * Wraps raw OpenGL stencil calls into a three-phase mask. First it writes ones into the stencil
 * while colour writes are off. Then it draws with colour on, testing against those ones. Finally
 * it switches the test off. All methods are static and share only the GL state, so the calls must
 * come in order.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Clips drawing to a shape with the stencil buffer. Order of calls: end the batch, begin(), draw
 * the mask shape, begin the batch, continueAfterBatchBegin(), draw what is clipped (optionally
 * after applyInvertedMode()), end(batch). The window needs stencil bits.
 */
public class Masking {


    /**
     * Clears the stencil; whatever is drawn next only marks the mask and shows nothing.
     */
    public static void begin() {
        Gdx.gl.glStencilMask(0xFF);
        Gdx.gl.glClearStencil(0);
        Gdx.gl.glClear(GL20.GL_STENCIL_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_STENCIL_TEST);
        // Every pixel the mask shape covers gets stencil value 1, whatever the depth or stencil
        // outcome.
        Gdx.gl.glStencilFunc(GL20.GL_ALWAYS, 1, 0xFF);
        Gdx.gl.glStencilOp(GL20.GL_REPLACE, GL20.GL_REPLACE, GL20.GL_REPLACE);
        Gdx.gl.glColorMask(false, false, false, false);
    }


    /**
     * From here on, drawing shows only inside the mask.
     */
    public static void continueAfterBatchBegin() {
        Gdx.gl.glColorMask(true, true, true, true);
        // Stencil writes are frozen so the clipped drawing cannot alter the mask.
        Gdx.gl.glStencilMask(0x00);
        Gdx.gl.glStencilFunc(GL20.GL_EQUAL, 1, 0xFF);
        Gdx.gl.glStencilOp(GL20.GL_KEEP, GL20.GL_KEEP, GL20.GL_KEEP);
    }


    /**
     * Drawing shows only outside the mask instead.
     */
    public static void applyInvertedMode() {
        Gdx.gl.glStencilFunc(GL20.GL_NOTEQUAL, 1, 0xFF);
    }


    public static void end(SpriteBatch batch) {
        // Flushes pending sprites first, so they are still clipped before the test is turned off.
        batch.flush();
        Gdx.gl.glDisable(GL20.GL_STENCIL_TEST);
    }
}
