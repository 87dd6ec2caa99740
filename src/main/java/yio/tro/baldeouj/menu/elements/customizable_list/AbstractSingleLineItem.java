/*
 * initialize creates the title with the subclass's font. onPositionChanged stores the title's
 * offset in its delta, and each move places the text at the row's corner plus that delta.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Full-width row with one line of text, left-aligned and centred vertically. Subclasses give the
 * font and the height.
 */
public abstract class AbstractSingleLineItem extends AbstractCustomListItem {

    public RenderableTextYio title;
    public boolean darken;


    @Override
    protected void initialize() {
        title = new RenderableTextYio();
        // Called from the base constructor, before the subclass's fields are assigned, so
        // getTitleFont must not depend on them.
        title.setFont(getTitleFont());
        darken = false;
    }


    protected abstract BitmapFont getTitleFont();


    public void setTitle(String name) {
        title.setString(name);
        // The metrics are needed by onPositionChanged, which reads the height, so a title set
        // later keeps the earlier vertical offset until the position changes again.
        title.updateMetrics();
    }


    public void setDarken(boolean darken) {
        this.darken = darken;
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    /**
     * The title's offset inside the row is kept in its delta: the y is its top edge, so half the
     * row height plus half the text height centres it.
     */
    @Override
    protected void onPositionChanged() {
        // The left padding is 4% of the whole UI frame's width, not of the row's.
        title.delta.x = 0.04f * Yio.uiFrame.width;
        title.delta.y = (float) (getHeight() / 2 + title.height / 2);
    }


    @Override
    protected void move() {
        moveRenderableTextByDefault(title);
    }


    /**
     * Subclasses can reuse this for extra texts, each placed by its own delta.
     */
    protected void moveRenderableTextByDefault(RenderableTextYio renderableText) {
        renderableText.position.x = viewPosition.x + renderableText.delta.x;
        renderableText.position.y = viewPosition.y + renderableText.delta.y;
        renderableText.updateBounds();
    }


    @Override
    protected void onLongTapped() {

    }


    public boolean isHoverIgnored() {
        return false;
    }
}
