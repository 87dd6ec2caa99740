/*
 * Turns a throwable's printed stack trace into rows of text sized to the element. setThrowable
 * splits the trace on line breaks, addWrappedLine cuts each line that is too wide into pieces, and
 * addLine stops taking rows once the element's height is full. onMove then lays the rows out from
 * the top of viewPosition downward, one line height apart. The element takes no touches and
 * performs no actions.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * Shows the stack trace of a caught exception, one text line per row. Rows too wide for the
 * element are wrapped, and rows that would not fit under each other are left out.
 */
public class ExceptionViewElement extends InterfaceElement<ExceptionViewElement> {

    public ArrayList<RenderableTextYio> lines;
    private BitmapFont font;
    private float offset;


    public ExceptionViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        lines = new ArrayList<>();
        font = Fonts.microFont;
        offset = 0;
    }


    @Override
    protected ExceptionViewElement getThis() {
        return this;
    }


    /**
     * Needs the size set first, because the text is wrapped to the element's width.
     */
    public void setThrowable(Throwable throwable) {
        // An inset of 3% of the width on every side. With a width of 600 the inset is 18 pixels,
        // which leaves 564 for text.
        offset = 0.03f * position.width;
        lines.clear();
        StringWriter stringWriter = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stringWriter));
        for (String rawLine : stringWriter.toString().split("\n")) {
            // Carriage returns are dropped so that traces with Windows line endings do not keep
            // them, and each tab becomes two spaces.
            addWrappedLine(rawLine.replace("\r", "").replace("\t", "  "));
        }
    }


    private void addWrappedLine(String string) {
        float maxWidth = position.width - 2 * offset;
        String rest = string;
        // Each pass moves at least one character into a row, so rest always gets shorter.
        while (GraphicsYio.getTextWidth(font, rest) > maxWidth) {
            int cut = findCut(rest, maxWidth);
            addLine(rest.substring(0, cut));
            rest = rest.substring(cut);
        }
        addLine(rest);
    }


    /**
     * Length of the longest start of the string that fits, at least one character.
     */
    private int findCut(String string, float maxWidth) {
        // Starts one character short because the caller has already found the whole string too
        // wide, then steps down one character at a time. A single character that is too wide still
        // comes out as a row of one character.
        int cut = Math.max(1, string.length() - 1);
        while (cut > 1 && GraphicsYio.getTextWidth(font, string.substring(0, cut)) > maxWidth) {
            cut--;
        }
        return cut;
    }


    private void addLine(String string) {
        // Rows past the limit are dropped, although addWrappedLine keeps measuring the rest of the
        // line.
        if (lines.size() >= getMaxLinesQuantity()) return;
        RenderableTextYio renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(font);
        renderableTextYio.setString(string);
        renderableTextYio.updateMetrics();
        lines.add(renderableTextYio);
    }


    private int getMaxLinesQuantity() {
        // A height of 400, an inset of 18 and a line height of 20 give (400 - 36) / 20 = 18.2,
        // which is cut to 18 rows.
        return (int) ((position.height - 2 * offset) / getLineStep());
    }


    private float getLineStep() {
        return font.getLineHeight();
    }


    @Override
    public void onMove() {
        updateLinePositions();
    }


    private void updateLinePositions() {
        float step = getLineStep();
        for (int i = 0; i < lines.size(); i++) {
            RenderableTextYio line = lines.get(i);
            line.position.x = viewPosition.x + offset;
            // Row i sits i line heights below the top inset. It is measured from viewPosition, so
            // the rows follow the animation.
            line.position.y = viewPosition.y + viewPosition.height - offset - i * step;
            line.updateBounds();
        }
    }


    @Override
    public void onAppear() {

    }


    @Override
    public void onDestroy() {

    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderExceptionViewElement;
    }
}
