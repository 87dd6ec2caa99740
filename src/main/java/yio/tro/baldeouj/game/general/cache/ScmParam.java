/*
 * Describes the format, size and depth option of a frame buffer so ScmPool can match a request
 * against pooled buffers.
 */
package yio.tro.baldeouj.game.general.cache;

import com.badlogic.gdx.graphics.Pixmap;

public class ScmParam {

    public Pixmap.Format format;
    public int width;
    public int height;
    public boolean hasDepth;


    public ScmParam(Pixmap.Format format, int width, int height, boolean hasDepth) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.hasDepth = hasDepth;
    }


    /**
     * Overloads rather than overrides Object.equals, so only calls with a ScmParam-typed argument
     * get this field comparison.
     */
    public boolean equals(ScmParam param) {
        if (format != param.format) return false;
        if (width != param.width) return false;
        if (height != param.height) return false;
        if (hasDepth != param.hasDepth) return false;

        return true;
    }
}
