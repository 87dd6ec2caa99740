/*
 * One numpad key: a rectangle at a fixed offset from the numpad's corner, a centered label and a
 * selection highlight. The owner sets the size and offset once, then calls move on each frame.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class NumpadButton {

    NumpadElement numpadElement;
    public RectangleYio position;
    PointYio delta;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    public NumpadButton(NumpadElement numpadElement) {
        this.numpadElement = numpadElement;
        position = new RectangleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        updatePosition();
        updateTitlePosition();
        moveSelection();
    }


    private void moveSelection() {
        // The selection is not advanced while the numpad is being touched; it resumes once touchUp
        // clears the flag.
        if (numpadElement.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(position);
        title.centerVertical(position);
        title.updateBounds();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return position.isPointInside(touchPoint);
    }


    private void updatePosition() {
        // Only x and y follow the numpad on each frame; width and height are set once in
        // addButton.
        position.x = numpadElement.getViewPosition().x + delta.x;
        position.y = numpadElement.getViewPosition().y + delta.y;
    }
}
