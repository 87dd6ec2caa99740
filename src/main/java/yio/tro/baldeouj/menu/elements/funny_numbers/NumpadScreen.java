/*
 * Holds the digits typed on the numpad and places them in a bar across the top of the numpad
 * element; add and clear rewrite the string and recompute its metrics.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class NumpadScreen {

    NumpadElement numpadElement;
    public RectangleYio position;
    public RenderableTextYio renderableTextYio;


    public NumpadScreen(NumpadElement numpadElement) {
        this.numpadElement = numpadElement;
        position = new RectangleYio();
        renderableTextYio = new RenderableTextYio();
        renderableTextYio.setFont(Fonts.mediumFont);
        renderableTextYio.setString("");
        renderableTextYio.updateMetrics();
    }


    void move() {
        updatePosition();
        updateTextPosition();
    }


    private void updateTextPosition() {
        renderableTextYio.position.x = position.x + 0.25f * position.height;
        renderableTextYio.centerVertical(position);
        renderableTextYio.updateBounds();
    }


    void add(String text) {
        renderableTextYio.setString(renderableTextYio.string + text);
        renderableTextYio.updateMetrics();
    }


    void clear() {
        renderableTextYio.setString("");
        renderableTextYio.updateMetrics();
    }


    private void updatePosition() {
        RectangleYio vp = numpadElement.getViewPosition();
        // The bar is inset by 10% of the element width at both sides and at the top, and is 20% of
        // the width tall. At width 1 it is 0.8 wide and 0.2 tall, with its top 0.1 below the
        // element's top.
        float preIndent = 0.1f * vp.width;
        position.width = vp.width - 2 * preIndent;
        position.height = vp.width * 0.2f;
        position.x = vp.x + vp.width / 2 - position.width / 2;
        position.y = vp.y + vp.height - preIndent - position.height;
    }
}
