/*
 * Holds one key of the custom keyboard: its type, the value it types, its label and a selection
 * highlight. CustomKeyboardElement sets the key's size and delta when it builds the layout. Each
 * move rebuilds position from the keyboard's viewPosition, derives bounds from position, then
 * centres the label and advances the highlight.
 */
package yio.tro.baldeouj.menu.elements.keyboard;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * One key of the on-screen keyboard. Its place is the keyboard's corner plus delta, recomputed
 * on every move. position is the touch area, bounds the slightly smaller drawn key.
 */
public class CbButton {

    CustomKeyboardElement customKeyboardElement;
    public CbType type;
    public String value;
    public RectangleYio position;
    public RectangleYio bounds;
    /**
     * Offset of position's x and y from the keyboard's viewPosition x and y. It is set once, when
     * the key is built.
     */
    PointYio delta;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    public CbButton(CustomKeyboardElement customKeyboardElement, CbType type) {
        this.customKeyboardElement = customKeyboardElement;
        this.type = type;
        value = "";
        position = new RectangleYio();
        bounds = new RectangleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        selectionEngineYio = new SelectionEngineYio();
    }


    void setTitle(String string) {
        title.setString(string);
        title.updateMetrics();
    }


    void move() {
        updatePosition();
        updateBounds();
        updateTitlePosition();
        selectionEngineYio.move();
    }


    private void updatePosition() {
        position.x = customKeyboardElement.getViewPosition().x + delta.x;
        position.y = customKeyboardElement.getViewPosition().y + delta.y;
    }


    private void updateBounds() {
        bounds.setBy(position);
        // The shrink amount is 6% of the key's shorter side, so a 100 by 80 key gives -4.8.
        bounds.increase(-0.06f * Math.min(position.width, position.height));
    }


    private void updateTitlePosition() {
        title.centerHorizontal(position);
        title.centerVertical(position);
        title.updateBounds();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // Hits use the full position, so the gaps between the smaller drawn bounds still register.
        return position.isPointInside(touchPoint);
    }
}
