/*
 * Display strip of the calculator. It keeps its rectangle at an offset from a parent rectangle and
 * right-aligns its giant-font text inside it, 3% of the UI frame width from the right edge.
 * CalculatorUiElement sizes and places it, clears it on each appearance and rewrites its text
 * through setTitle.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class CalcDisplay {
    CalculatorUiElement element;
    public RectangleYio position;
    PointYio delta;
    public RenderableTextYio title;


    public CalcDisplay(CalculatorUiElement element) {
        this.element = element;
        position = new RectangleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
    }


    void move(RectangleYio parentPosition) {
        updatePosition(parentPosition);
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        title.position.x = position.x + position.width - Yio.uiFrame.width * 0.03f - title.width;
        title.updateBounds();
    }


    /**
     * updateMetrics refreshes the text width, which the calculator reads to decide when to stop
     * accepting characters.
     */
    void setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
    }


    void onAppear() {
        setTitle("");
    }


    private void updatePosition(RectangleYio parentPosition) {
        position.x = parentPosition.x + delta.x;
        position.y = parentPosition.y + delta.y;
    }
}
