/*
 * Holds one line of text with its font and caches its measured size and screen bounds.
 * updateMetrics() must run after the string or font changes. It must also run before centring or
 * updateBounds(), since those read width and height.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

/**
 * One line of text ready to draw. position is where the font draws it: the left end of the top
 * of the text, so the text fills the box from position.y - height up to position.y.
 */
public class RenderableTextYio {

    /**
     * Shared by all instances; updateMetrics() copies width and height out right after measuring,
     * since the next measurement overwrites them.
     */
    private static final GlyphLayout glyphLayout = new GlyphLayout();
    public String string;
    public BitmapFont font;
    public PointYio position;
    public float width;
    public float height;
    public PointYio delta;
    public RectangleYio bounds;
    private PointYio lastCheckedPosition;
    private boolean checkedBefore;


    public RenderableTextYio() {
        string = "";
        font = null;
        position = new PointYio();
        width = 0;
        height = 0;
        delta = new PointYio();
        bounds = new RectangleYio();
        lastCheckedPosition = new PointYio();
        checkedBefore = false;
    }


    public void setString(String string) {
        this.string = string;
    }


    public void setFont(BitmapFont font) {
        this.font = font;
    }


    public void updateMetrics() {
        glyphLayout.setText(font, string);
        width = glyphLayout.width;
        height = glyphLayout.height;
    }


    public void updateBounds() {
        bounds.set(position.x, position.y - height, width, height);
    }


    public void centerHorizontal(RectangleYio rectangle) {
        position.x = rectangle.x + rectangle.width / 2 - width / 2;
    }


    public void centerVertical(RectangleYio rectangle) {
        // Adds half the height because position.y is the top of the text. A box at y 0 of height
        // 10 with text height 4 gives position.y 7, so the text spans 3 to 7.
        position.y = rectangle.y + rectangle.height / 2 + height / 2;
    }


    /**
     * Meant to be asked once a frame, when the text is drawn: true when the text has moved by
     * more than its own height since the previous call.
     */
    public boolean isMovingFast() {
        float distance = Math.abs(position.x - lastCheckedPosition.x) + Math.abs(position.y - lastCheckedPosition.y);
        // The first call always returns false, having no earlier position to compare with; the
        // distance is summed per axis, not Euclidean.
        boolean fast = checkedBefore && distance > height;
        lastCheckedPosition.setBy(position);
        checkedBefore = true;
        return fast;
    }
}
