/*
 * One key of the safe keypad, holding its rectangle, its offset from the keypad corner, a label
 * derived from its key type, and a selection highlight. Each move places the rectangle at the
 * parent position plus the offset, re-centers the label and advances the highlight. SafeUiElement
 * uses isTouchedBy to find which key a touch hits.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class SafeButton {
    SafeUiElement element;
    public RectangleYio position;
    /**
     * Offset from the parent rectangle's corner, set once by SafeUiElement.initButtons, which also
     * sets the width and height.
     */
    PointYio delta;
    public float cornerRadius;
    public SafeBType type;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    public SafeButton(SafeUiElement element) {
        this.element = element;
        position = new RectangleYio();
        delta = new PointYio();
        cornerRadius = GraphicsYio.defCornerRadius * 0.7f;
        type = null;
        title = new RenderableTextYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    void move(RectangleYio parentPosition) {
        updatePosition(parentPosition);
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        // The highlight is frozen while the keypad is held, so a pressed key stays lit until the
        // finger lifts.
        if (element.touchedCurrently) return;

        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerVertical(position);
        title.centerHorizontal(position);
        title.updateBounds();
    }


    /**
     * Setting the type rebuilds the label and its metrics straight away, so a button needs setType
     * before its first move.
     */
    public void setType(SafeBType type) {
        this.type = type;
        updateTitleString();
    }


    private void updateTitleString() {
        title.setString(getTitleString());
        title.setFont(Fonts.mediumFont);
        // Labels longer than one character, here Del and Enter, drop to the micro font.
        if (title.string.length() > 1) {
            title.setFont(Fonts.microFont);
        }
        title.updateMetrics();
    }


    private String getTitleString() {
        switch (type) {
            // Each current constant has its own case below, so this branch is reached only by a
            // type without one.
            default:
                return "?";
            case delete:
                return "Del";
            case num0:
                return "0";
            case enter:
                return "Enter";
            case num7:
                return "7";
            case num8:
                return "8";
            case num9:
                return "9";
            case num4:
                return "4";
            case num5:
                return "5";
            case num6:
                return "6";
            case num1:
                return "1";
            case num2:
                return "2";
            case num3:
                return "3";
        }
    }


    boolean isTouchedBy(PointYio touchPoint) {
        // A touch counts when its distance to the rectangle is under half the button gap.
        return touchPoint.distanceTo(position) < element.delta / 2;
    }


    private void updatePosition(RectangleYio parentPosition) {
        position.x = parentPosition.x + delta.x;
        position.y = parentPosition.y + delta.y;
    }
}
