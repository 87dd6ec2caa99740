/*
 * One pooled action button in the row of an ItemActionsElement. setActionType sets the localized
 * title, cut down by Yio.abbreviate with a limit of 9, and sizes the button from it. move lays the
 * buttons out right to left: a button with no previousButton sits against the element's right
 * edge, and each other button sits left of its previous one with a gap of delta. The selection
 * effect advances only while the element is not being touched.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class IaButton implements ReusableYio {

    public ItemActionType actionType;
    public RenderableTextYio title;
    public RectangleYio position;
    public SelectionEngineYio selectionEngineYio;
    /**
     * The button to the right of this one; null marks the rightmost button.
     */
    IaButton previousButton;
    ItemActionsElement element;


    public IaButton(ItemActionsElement itemActionsElement) {
        this.element = itemActionsElement;
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        position = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
    }


    @Override
    public void reset() {
        // Clears the link so a pooled button that is reused does not chain to a stale neighbour.
        previousButton = null;
        actionType = null;
        position.reset();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }


    public void setActionType(ItemActionType itemActionType) {
        this.actionType = itemActionType;

        title.setString(Yio.abbreviate(generateTitle(), 9));
        title.updateMetrics();

        position.height = element.getPosition().height;
        // Adds one height of padding on each side of the text: a title 70 wide at height 40 gives
        // a width of 150.
        position.width = title.width + 2 * position.height;
    }


    private String generateTitle() {
        switch (actionType) {
            default:
                // The localization key is the string form of the action type.
                return LanguagesManager.getInstance().getString("" + actionType);
            case use:
                // The use label depends on the item's type, so the item must be set on the element
                // before this runs.
                String useActionKey = ItemNamesWorker
                        .getInstance()
                        .getUseActionKey(element.item.getType());
                return LanguagesManager.getInstance().getString(useActionKey);
        }
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        // The touch area extends past the drawn rectangle by half of delta.
        return position.isPointInside(touchPoint, element.delta / 2);
    }


    void move() {
        updatePosition();
        updateTitlePosition();

        moveSelection();
    }


    private void moveSelection() {
        // The selection effect stays frozen while the element is being touched.
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.centerHorizontal(position);
        title.centerVertical(position);
    }


    private void updatePosition() {
        RectangleYio parentPosition = element.getViewPosition();
        position.y = parentPosition.y;
        // Right edge minus delta minus own width: with parent x 0, width 500, delta 10 and width
        // 150, x is 340.
        position.x = parentPosition.x + parentPosition.width - element.delta - position.width;

        if (previousButton == null) return;
        // Continuing that example, a 100 wide button after it gets x 340 - 10 - 100 = 230.
        position.x = previousButton.position.x - element.delta - position.width;
    }


    public void setPreviousButton(IaButton iaButton) {
        this.previousButton = iaButton;
    }

}
