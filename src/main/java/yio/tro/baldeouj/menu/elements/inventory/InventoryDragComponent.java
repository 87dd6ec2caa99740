/*
 * Drags items within an inventory element. Each call to move() may turn the current touch into a
 * drag, advances the lift animation, attracts or releases a nearby interactable item, refreshes
 * the drop bounds and scrolls the hideout list near the screen edges. While dragging,
 * onTouchDrag() moves the item under the touch, highlights the target cell and records the last
 * cell that fit. On release, an item outside the drop bounds is removed and an undo scene is
 * offered; otherwise the item goes to the first cell in a fixed fallback chain that fits. Drag
 * mode is simply the lift factor being in its appear state.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.PlatformType;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.elements.ScrollableAreaYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.hideout.AbstractHideoutScene;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;

public class InventoryDragComponent {


    InventoryUiElement element;
    public FactorYio liftFactor;
    public RectangleYio highlightPosition;
    InventoryItem touchedItem; // currently touched item
    public boolean valid; // when dragging, and placed into inventory, defines if item can be dropped or not
    /**
     * Last cell during the current drag where the item fit; it is reset to null when a drag starts
     * and used on release if the cell under the touch does not fit.
     */
    InventoryCell lastValidDropCell;
    public InventoryItem magnetedItem;
    /**
     * Bottom-left cell the item occupied when the drag started, used as a fallback target and as
     * the return spot after an interaction.
     */
    InventoryCell fallBackCell;
    /**
     * Scratch objects reused between calls; findDropCell and updateTempPointAsAnchor both
     * overwrite tempPoint, so its value only holds until the next call to either.
     */
    private RectangleYio tempRectangle;
    private PointYio tempPoint;
    public RectangleYio dropBounds;


    public InventoryDragComponent(InventoryUiElement element) {
        this.element = element;
        liftFactor = new FactorYio();
        highlightPosition = new RectangleYio();
        fallBackCell = null;
        tempRectangle = new RectangleYio();
        tempPoint = new PointYio();
        dropBounds = new RectangleYio();
    }


    void onAppear() {
        liftFactor.reset();
    }


    public boolean isInDragMode() {
        return liftFactor.isInAppearState();
    }


    void move() {
        // Entering drag mode runs before liftFactor.move(), so the new appear state starts
        // animating in the same call.
        checkToEnterDragMode();

        liftFactor.move();

        checkToMagnet();
        checkToUnMagnet();
        updateDropBounds();
        checkForEdgeScroll();
    }


    private void checkForEdgeScroll() {
        if (!isInDragMode()) return;
        ScrollableAreaYio scrollableAreaYio = getScrollableAreaYio();
        if (scrollableAreaYio == null) return;
        ScrollEngineYio scrollEngineYio = scrollableAreaYio.getScrollEngineYio();
        RectangleYio iconPosition = touchedItem.iconPosition;
        tempPoint.x = iconPosition.x + iconPosition.width / 2;
        tempPoint.y = iconPosition.y + iconPosition.height / 2;
        float margin = Yio.uiFrame.height * 0.05f;
        float impulse = Yio.uiFrame.height * 0.002f;
        // Lower threshold is the tab panel height plus a 5% margin, measured as fractions of the
        // frame height; with a frame height of 1000 and tabs at 0.1, that is 150 above the frame
        // bottom.
        if (tempPoint.y < Yio.uiFrame.y + AbstractHideoutScene.getTabsPanelHeight() * Yio.uiFrame.height + margin) {
            scrollEngineYio.giveImpulse(-impulse);
            scrollEngineYio.hardCorrection();
        }
        if (tempPoint.y > Yio.uiFrame.y + Yio.uiFrame.height - margin) {
            scrollEngineYio.giveImpulse(impulse);
            scrollEngineYio.hardCorrection();
        }
    }


    private void updateDropBounds() {
        if (!isInDragMode()) return;
        dropBounds.setBy(element.getViewPosition());
        // Grows the view rectangle by 6% of the frame width, e.g. 36 units for a width of 600.
        dropBounds.increase(Yio.uiFrame.width * 0.06f);
        if (element.hideoutMode) {
            // In hideout mode the bounds grow by ten frame heights, far past the visible frame.
            dropBounds.increase(Yio.uiFrame.height * 10);
        }
    }


    private void checkToUnMagnet() {
        if (!isInDragMode()) return;
        if (magnetedItem == null) return;
        // The magnet stays while the item remains interactable and within range; otherwise it is
        // released.
        if (shouldMagnetTo(magnetedItem)) return;
        unMagnet();
    }


    void unMagnet() {
        if (magnetedItem != null) {
            magnetedItem.disableMagnet();
        }
        magnetedItem = null;
    }


    private void checkToMagnet() {
        if (!isInDragMode()) return;

        InventoryItem item = element.findClosestInteractableItem(touchedItem, 3);
        if (item == null) return;
        // Skips re-enabling a magnet on the item that already has it.
        if (item == magnetedItem) return;
        if (!shouldMagnetTo(item)) return;

        if (magnetedItem != null) {
            magnetedItem.disableMagnet();
        }
        magnetedItem = item;
        item.enableMagnet(touchedItem.centerPoint);
    }


    private boolean shouldMagnetTo(InventoryItem item) {
        if (!touchedItem.canInteractWith(item)) return false;
        // Range is a third of a cell, e.g. under 30 units when cellSize is 90.
        return item.viewPosition.distanceTo(touchedItem.centerPoint) < element.cellSize / 3f;
    }


    /**
     * Centers a copy of the item rectangle on the anchor, then probes the middle of its
     * bottom-left cell. Example: a 180x90 item, cellSize 90, anchor (500,300) gives corner
     * (410,255) and probe (455,300).
     */
    InventoryCell findDropCell() {
        tempRectangle.setBy(touchedItem.position);
        updateTempPointAsAnchor();
        tempRectangle.x = tempPoint.x - tempRectangle.width / 2;
        tempRectangle.y = tempPoint.y - tempRectangle.height / 2;
        tempPoint.set(tempRectangle.x, tempRectangle.y);
        tempPoint.x += element.cellSize / 2f;
        tempPoint.y += element.cellSize / 2f;
        return element.getCellTouchedBy(tempPoint);
    }


    private void checkToEnterDragMode() {
        if (isInDragMode()) return;
        if (!element.touchedCurrently) return;
        if (element.tdItem == null) return;
        // Trade mode blocks dragging entirely.
        if (element.isInTradeMode()) return;
        if (!isDragStartGesturePerformed()) return;

        // Origin cell is stored before the item is lifted and moved.
        fallBackCell = element.tdItem.bottomLeftCell;
        liftFactor.appear(MovementType.approach, 2);
        touchedItem = element.tdItem;
        touchedItem.liftUp();
        touchedItem.forceToTop();
        touchedItem.selectionEngineYio.reset();
        highlightPosition.reset();
        valid = true;
        lastValidDropCell = null;
        magnetedItem = null;
        onEnteredDragMode();
    }


    private void onEnteredDragMode() {
        ScrollableAreaYio scrollableAreaYio = getScrollableAreaYio();
        if (scrollableAreaYio != null) {
            // Ending the scroll area's touch keeps the drag gesture from also scrolling the list.
            scrollableAreaYio.touchUp();
        }
    }


    private ScrollableAreaYio getScrollableAreaYio() {
        if (!element.hideoutMode) return null;
        // Casts rely on the hideout layout: this element sits inside a DarkPanelElement inside a
        // ScrollableAreaYio.
        DarkPanelElement darkPanelElement = (DarkPanelElement) element.getParent();
        return (ScrollableAreaYio) darkPanelElement.getParent();
    }


    private boolean isDragStartGesturePerformed() {
        if (Scenes.itemQuickDescription.isCurrentlyVisible()) return false;
        if (element.hideoutMode) {
            // Hideout drags need a long tap; elsewhere the touch must move more than a third of a
            // cell from where it started.
            return element.longTapDetected;
        }
        return element.getInitialTouch().distanceTo(getCurrentTouch()) > element.cellSize / 3f;
    }


    void onTouchDrag() {
        if (!isInDragMode()) return;

        updateTempPointAsAnchor();
        touchedItem.position.x = tempPoint.x - touchedItem.position.width / 2;
        touchedItem.position.y = tempPoint.y - touchedItem.position.height / 2;
        InventoryCell cell = findDropCell();
        // Off the grid the drop is invalid, and the highlight and lastValidDropCell keep their
        // previous values.
        if (cell == null) {
            valid = false;
            return;
        }
        highlightPosition.setBy(touchedItem.position);
        highlightPosition.x = cell.position.x;
        highlightPosition.y = cell.position.y;

        valid = canItemBePlacedHere(cell, touchedItem.size);
        if (valid) {
            lastValidDropCell = cell;
        }
    }


    private void updateTempPointAsAnchor() {
        tempPoint.setBy(getCurrentTouch());
        if (YioGdxGame.platformType == PlatformType.android || YioGdxGame.platformType == PlatformType.ios) {
            // On touch platforms the anchor sits one cell above the finger.
            tempPoint.y += element.cellSize;
        }
    }


    PointYio getCurrentTouch() {
        return element.getCurrentTouch();
    }


    void onTouchUp() {
        checkToExitDragMode();
    }


    private void checkToExitDragMode() {
        if (!isInDragMode()) return;

        // Dropping outside the bounds removes the item and passes its data to the undo scene.
        if (isOutOfDropBounds()) {
            element.checkForLarva(touchedItem);
            element.remove(touchedItem);
            liftFactor.destroy(MovementType.approach, 2);
            Scenes.undoDrop.create();
            Scenes.undoDrop.setItemData(touchedItem.data);
            Scenes.undoDrop.setInventory(element);
            return;
        }

        // Fallback order: the cell under the touch, the last valid cell, the origin cell, then any
        // free place.
        InventoryCell cell = findDropCell();
        if (canItemBePlacedHere(cell, touchedItem.size)) {
            exitDragMode(cell);
            return;
        }

        if (lastValidDropCell != null) {
            exitDragMode(lastValidDropCell);
            return;
        }

        if (canItemBePlacedHere(fallBackCell, touchedItem.size)) {
            exitDragMode(fallBackCell);
            return;
        }

        cell = element.findPlaceForNewItem(touchedItem.size);
        if (cell != null) {
            exitDragMode(cell);
            return;
        }

        element.items.remove(touchedItem);
        System.out.println("InventoryUiElement.checkToExitDragMode: couldn't find place for item");
    }


    private boolean canItemBePlacedHere(InventoryCell cell, IndexYio itemSize) {
        return element.canItemBePlacedHere(cell, itemSize);
    }


    public boolean isOutOfDropBounds() {
        return !dropBounds.isPointInside(touchedItem.centerPoint);
    }


    void exitDragMode(InventoryCell cell) {
        liftFactor.destroy(MovementType.approach, 2);
        touchedItem.place(cell);
        if (magnetedItem != null) {
            // The interaction worker reports whether dragging onto the magneted item caused an
            // interaction.
            boolean interaction = element.interactionWorker.onDraggedInto(touchedItem, magnetedItem);
            unMagnet();
            fallBackIfInteracted(interaction);
        }
    }


    private void fallBackIfInteracted(boolean interaction) {
        if (!interaction) return;
        if (!canItemBePlacedHere(fallBackCell, touchedItem.size)) return;
        // An interaction can remove the dragged item, so it is relocated to its origin only if it
        // is still in the list.
        if (!element.items.contains(touchedItem)) return;
        touchedItem.relocate(fallBackCell);
    }
}
