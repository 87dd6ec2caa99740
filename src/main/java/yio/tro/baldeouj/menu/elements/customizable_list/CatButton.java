/*
 * A small text button drawn inside a CatalogItem row, near its right edge. On each move it
 * positions its title from the item's viewPosition and builds a padded touch rectangle around the
 * title. It then re-centres the title horizontally in that rectangle and advances its selection
 * animation unless the list is being touched. isTouchedBy tests a point against the padded
 * rectangle with an extra tolerance.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class CatButton {

    CatalogItem item;
    public RenderableTextYio title;
    public RectangleYio incBounds;
    private float incDelta;
    float offset;
    public SelectionEngineYio selectionEngineYio;


    public CatButton(CatalogItem item, String titleKey) {
        this.item = item;

        title = new RenderableTextYio();
        title.setFont(Fonts.microFont);
        title.setString(LanguagesManager.getInstance().getString(titleKey));
        title.updateMetrics();

        incBounds = new RectangleYio();
        incDelta = 0.012f * Yio.uiFrame.height;
        offset = 0.035f * Yio.uiFrame.height;
        selectionEngineYio = new SelectionEngineYio();
    }


    void move() {
        updateTitlePosition();
        updateIncBounds();

        moveSelection();
    }


    private void moveSelection() {
        // The selection animation is held still while the owning list is being touched.
        if (item.customizableListYio.touchedCurrently) return;
        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // The tolerance is 2% of frame width beyond incBounds.
        return incBounds.isPointInside(touchPoint, Yio.uiFrame.width * 0.02f);
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(incDelta);
        // The extra growth on the right is followed by horizontal centring, so the title ends up
        // in the middle of the widened rectangle.
        incBounds.increase(incDelta * 2, Direction.right);
        title.centerHorizontal(incBounds);
        title.updateBounds();
    }


    private void updateTitlePosition() {
        RectangleYio viewPosition = item.viewPosition;
        title.position.x = viewPosition.x + viewPosition.width;
        // The title's right edge ends 10% of frame width plus incDelta to the left of the row's
        // right edge.
        title.position.x -= 0.1f * Yio.uiFrame.width + incDelta + title.width;
        // The title's top sits half of the item's baseHeight below the row's top.
        title.position.y = viewPosition.y + viewPosition.height - item.baseHeight / 2;
        title.updateBounds();
    }
}
