/*
 * A small text button drawn inside a QuestListItem, along the bottom of the row. Buttons are
 * placed in a left-to-right chain: each one with a leftButton starts just right of that
 * neighbour's touch bounds, so a left button should be moved before the buttons to its right in
 * the same frame, or the stale bounds from the previous frame are used. move positions the title,
 * derives the padded touch bounds from it, and advances the selection effect. Touch tests use
 * those bounds with extra tolerance.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

public class QliButton {

    QuestListItem item;
    public RenderableTextYio title;
    public RectangleYio incBounds;
    private float incDelta;
    float offset;
    public SelectionEngineYio selectionEngineYio;
    QliButton leftButton;


    public QliButton(QuestListItem item, String title) {
        this.item = item;
        this.title = new RenderableTextYio();
        this.title.setFont(Fonts.microFont);
        this.title.setString(LanguagesManager.getInstance().getString(title));
        this.title.updateMetrics();
        incBounds = new RectangleYio();
        incDelta = Yio.uiFrame.height * 0.012f;
        // The bottom margin is the item's own offset plus incDelta.
        offset = item.offset + incDelta;
        selectionEngineYio = new SelectionEngineYio();
        leftButton = null;
    }


    void move() {
        updateTitlePosition();
        updateIncBounds();

        moveSelection();
    }


    private void moveSelection() {
        // The selection effect is frozen while the list is being touched.
        if (item.customizableListYio.touchedCurrently) return;

        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // A touch counts up to 2% of the frame width outside incBounds.
        return incBounds.isPointInside(touchPoint, Yio.uiFrame.width * 0.02f);
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(incDelta);
        incBounds.increase(incDelta * 2, Direction.right);
        // The bounds grow by incDelta on each side plus another 2 × incDelta on the right, and the
        // title is then centered in them. With a title 50 wide at x and incDelta 5, the bounds run
        // from x−5 to x+65, and the centered title lands at x+5.
        title.centerHorizontal(incBounds);
        title.updateBounds();
    }


    public void setLeftButton(QliButton leftButton) {
        this.leftButton = leftButton;
    }


    private void updateTitlePosition() {
        RectangleYio viewPosition = item.viewPosition;
        // The first button lines up with the item's name, shifted by incDelta.
        title.position.x = item.name.position.x + incDelta;

        if (leftButton != null) {
            // Later buttons start 4% of the frame width right of the left neighbour's touch
            // bounds.
            title.position.x = leftButton.incBounds.x + leftButton.incBounds.width + Yio.uiFrame.width * 0.04f + incDelta;
        }

        // The title's bottom sits offset plus the border thickness above the row's bottom.
        title.position.y = viewPosition.y + offset + title.height + GraphicsYio.borderThickness;
        title.updateBounds();
    }

}
