/*
 * Turns a text into wrapped RenderableTextYio lines and lays them out inside a parent rectangle.
 * applyManyTextLines() wraps and measures once, storing each line's offset in delta. move() then
 * adds those offsets to the parent's corner on every call. Centring, left offset and size must be
 * set before the text is applied, since the wrap width and offsets are fixed then.
 */
package yio.tro.baldeouj.stuff;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.TextFitParser;

/**
 * A block of text wrapped to the width of position, with '#' as a line break. position.x and
 * position.y are offsets inside the rectangle given to move(), which places the lines from the
 * top of the block downwards. textList holds the wrapped lines and viewList the ones drawn.
 */
public class VisualTextContainer {

    public RectangleYio position;
    public ArrayList<RenderableTextYio> textList;
    public ArrayList<RenderableTextYio> viewList;
    private float leftOffset;
    private boolean center;
    private float topPadding;
    private final ArrayList<String> sourceLines;


    public VisualTextContainer() {
        position = new RectangleYio();
        textList = new ArrayList<>();
        viewList = new ArrayList<>();
        // Default inset from the left edge when the text is not centred.
        leftOffset = GraphicsYio.borderThickness;
        center = false;
        topPadding = 0;
        sourceLines = new ArrayList<>();
    }


    public void setSize(double width, double height) {
        position.width = (float) width;
        position.height = (float) height;
        // Setting the size drops the padding left by updateHeightToMatchText().
        topPadding = 0;
    }


    public void applyManyTextLines(BitmapFont font, String text) {
        sourceLines.clear();
        sourceLines.add(text);
        // The whole text goes in as one source entry and comes back as the wrapped lines.
        ArrayList<String> lines = TextFitParser.getInstance().parseText(sourceLines, font, getTextWidth(), true);
        textList.clear();
        float lineHeight = font.getLineHeight();
        for (int i = 0; i < lines.size(); i++) {
            RenderableTextYio renderableTextYio = new RenderableTextYio();
            renderableTextYio.setFont(font);
            renderableTextYio.setString(lines.get(i));
            renderableTextYio.updateMetrics();
            // Centring uses the width of the block, so a 60-wide line in a 100-wide block gets
            // delta.x 20.
            renderableTextYio.delta.x = center ? (position.width - renderableTextYio.width) / 2 : leftOffset;
            // Line i sits i line heights below the top; with line height 10, the third line gets
            // delta.y -20.
            renderableTextYio.delta.y = -i * lineHeight;
            textList.add(renderableTextYio);
        }
        syncViewListSize();
    }


    private float getTextWidth() {
        if (center) return position.width;
        return position.width - leftOffset;
    }


    /**
     * The block hugs its lines, with incDelta of extra height split between top and bottom.
     */
    public void updateHeightToMatchText(float incDelta) {
        float textHeight = 0;
        if (textList.size() > 0) {
            // Every line is taken to share the first line's font; an empty list gives height equal
            // to incDelta alone.
            textHeight = textList.size() * textList.get(0).font.getLineHeight();
        }
        position.height = textHeight + incDelta;
        topPadding = incDelta / 2;
    }


    public void move(RectangleYio rectangle) {
        float left = rectangle.x + position.x;
        // Top edge of the block in parent coordinates, pushed down by the padding; the line deltas
        // count down from it.
        float top = rectangle.y + position.y + position.height - topPadding;
        for (RenderableTextYio renderableTextYio : viewList) {
            renderableTextYio.position.x = left + renderableTextYio.delta.x;
            renderableTextYio.position.y = top + renderableTextYio.delta.y;
            renderableTextYio.updateBounds();
        }
    }


    public void centerHorizontal(RectangleYio rectangle) {
        // Relative to the parent, since move() adds the parent's corner later.
        position.x = (rectangle.width - position.width) / 2;
    }


    public void centerVertical(RectangleYio rectangle) {
        position.y = (rectangle.height - position.height) / 2;
    }


    /**
     * Makes viewList hold exactly the lines of textList, for example after lines were removed
     * from textList.
     */
    public void syncViewListSize() {
        viewList.clear();
        viewList.addAll(textList);
    }


    public void clear() {
        textList.clear();
        viewList.clear();
    }


    public void setLeftOffset(float leftOffset) {
        this.leftOffset = leftOffset;
    }


    public void setCenter(boolean center) {
        this.center = center;
    }
}
