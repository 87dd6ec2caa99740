/*
 * One calculator key. It holds its type, its label and a selection highlight, and keeps its
 * rectangle at a fixed offset from a parent rectangle. CalculatorUiElement sets the size and
 * offset when it builds the grid, then calls move each frame. move places the rectangle, centers
 * the label on it, and advances the highlight only while the calculator is not being touched. The
 * label string is also the character the calculator appends to its display.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class CalcButton {

    public RectangleYio position;
    /**
     * Offset from the parent's corner, set by the grid layout; move adds it to whichever rectangle
     * is passed, whether the live view or the cached one.
     */
    PointYio delta;
    public float cornerRadius;
    CalculatorUiElement element;
    public CalcBType type;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    public CalcButton(CalculatorUiElement element) {
        this.element = element;
        position = new RectangleYio();
        delta = new PointYio();
        cornerRadius = GraphicsYio.defCornerRadius * 0.7f;
        type = null;
        title = new RenderableTextYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    /**
     * The rectangle is updated before the title is centered, because centering reads the new
     * coordinates.
     */
    void move(RectangleYio parentPosition) {
        updatePosition(parentPosition);
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        title.centerHorizontal(position);
        title.updateBounds();
    }


    public void setType(CalcBType type) {
        this.type = type;
        updateTitleString();
    }


    private void updateTitleString() {
        title.setString(getTitleString());
        title.setFont(Fonts.mediumFont);
        // Every current label is one character, so all keys keep mediumFont; a longer label would
        // switch to microFont before metrics are measured.
        if (title.string.length() > 1) {
            title.setFont(Fonts.microFont);
        }
        title.updateMetrics();
    }


    private String getTitleString() {
        switch (type) {
            // Each current constant has its own case, so default only answers for a constant left
            // without one.
            default:
                return "?";
            case num0:
                return "0";
            case num1:
                return "1";
            case num2:
                return "2";
            case num3:
                return "3";
            case num4:
                return "4";
            case num5:
                return "5";
            case num6:
                return "6";
            case num7:
                return "7";
            case num8:
                return "8";
            case num9:
                return "9";
            case multiply:
                return "*";
            case equals:
                return "=";
            case clear:
                return "C";
            case dot:
                return ".";
            case plus:
                return "+";
            case minus:
                return "-";
            case divide:
                return "/";
            case percent:
                return "%";
        }
    }


    boolean isTouchedBy(PointYio touchPoint) {
        // A touch counts when its distance to the rectangle is below half the grid gap; for
        // example, a gap of 4 accepts points within 2 of the key.
        return touchPoint.distanceTo(position) < element.delta / 2;
    }


    private void updatePosition(RectangleYio parentPosition) {
        position.x = parentPosition.x + delta.x;
        position.y = parentPosition.y + delta.y;
    }
}
