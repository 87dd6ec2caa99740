/*
 * Holds one button of the code entry: a language key, a rectangle placed from an offset against
 * the element's corner, a centred title and a highlight engine. EnterCodeElement sets the offset
 * and size, calls move every frame to place it, and uses isTouchedBy for hit tests.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * A text button of the code entry. incBounds is its rectangle, placed at the element's corner
 * plus delta.
 */
public class EceButton {

    /**
     * Both the language key of the title and the value EnterCodeElement.onButtonClicked switches
     * on ("erase" or "apply").
     */
    public String key;
    public RectangleYio incBounds;
    PointYio delta;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;


    /**
     * The title is translated and measured once, here, so its width and height are already known
     * when move centres it.
     */
    public EceButton(String key) {
        this.key = key;
        incBounds = new RectangleYio();
        delta = new PointYio();
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        selectionEngineYio = new SelectionEngineYio();
    }


    /**
     * incBounds width and height must already be set, as addButton does, because only x and y are
     * written here and the title is centred in the full rectangle.
     */
    void move(EnterCodeElement enterCodeElement) {
        incBounds.x = enterCodeElement.getViewPosition().x + delta.x;
        incBounds.y = enterCodeElement.getViewPosition().y + delta.y;
        title.centerHorizontal(incBounds);
        title.centerVertical(incBounds);
        // Runs after both centring calls so the text bounds follow the final position.
        title.updateBounds();
        selectionEngineYio.move();
    }


    /**
     * The hit area is exactly the rectangle, with no margin.
     */
    boolean isTouchedBy(PointYio touchPoint) {
        return incBounds.isPointInside(touchPoint);
    }
}
