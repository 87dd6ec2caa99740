/*
 * Tracks one item placed on the cell grid of an InventoryUiElement and animates it each frame.
 * setType builds the item data and size, and place or relocate then claims the cells and writes
 * the grid coordinates back into the data. move, called once per frame, runs a fixed pipeline:
 * logical position, lagging view position, transition pull, icon rectangle, icon scaling effects,
 * then selection, stack, price, drone and mass-sale text. previousFactor drives smooth relocations
 * and, when it runs out, removes the item from listToBeRemovedFrom. tempPoint is scratch space
 * shared by several steps and holds nothing between them.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.ItemGroupType;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class InventoryItem {

    public InventoryUiElement element;
    public AbstractItemData data;
    /**
     * Footprint in cells, x columns by y rows, copied from ItemSpecs whenever the size is updated.
     */
    public IndexYio size;
    public RectangleYio position;
    public InventoryCell bottomLeftCell;
    ArrayList<InventoryCell> occupiedCells;
    public RectangleYio iconPosition;
    public ItemGroupType groupType;
    public RectangleYio groupPosition;
    public SelectionEngineYio selectionEngineYio;
    /**
     * The drawn rectangle; unlike position it can lag, grow or be pulled away while dragging or
     * during a transition.
     */
    public RectangleYio viewPosition;
    InventoryCell previousCell;
    /**
     * Goes from 1 down to 0 during a smooth relocation; while it is above zero the view is pulled
     * back toward previousCell.
     */
    FactorYio previousFactor;
    public RenderableTextYio stackViewText;
    public RectangleYio stackBounds;
    PointYio tempPoint;
    FactorYio magnetFactor;
    PointYio magnetTarget;
    PointYio centerPoint;
    JumpEngineYio jumpEngineYio;
    public RenderableTextYio priceText;
    public RectangleYio priceBounds;
    public RectangleYio selectionPosition;
    /**
     * When previousFactor reaches zero the item removes itself from this list.
     */
    ArrayList<InventoryItem> listToBeRemovedFrom;
    public IiDroneComponent droneComponent;
    /**
     * Tick at construction; the fade-in only plays if the item is placed during that same tick.
     */
    private int spawnTick;
    public FactorYio alphaFactor;
    public FactorYio priceFactor;
    /**
     * Set to 1 and decayed by applyPriceDelay; the price animation waits until it reaches zero.
     */
    FactorYio pDelayFactor;
    public RenderableTextYio msText; // mass sale
    public boolean contraband;
    public int priceValue;
    public boolean taggedForMassSale;
    public boolean persistent; // persistent items ignore smooth relocation and element changes


    public InventoryItem(InventoryUiElement element) {
        this.element = element;
        data = null;
        size = new IndexYio(0, 0);
        position = new RectangleYio();
        bottomLeftCell = null;
        occupiedCells = new ArrayList<>();
        iconPosition = new RectangleYio();
        groupType = null;
        groupPosition = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        viewPosition = new RectangleYio();
        previousCell = null;
        previousFactor = new FactorYio();
        stackViewText = new RenderableTextYio();
        stackViewText.setFont(Fonts.microFont);
        stackBounds = new RectangleYio();
        tempPoint = new PointYio();
        magnetFactor = new FactorYio();
        magnetTarget = null;
        centerPoint = new PointYio();
        jumpEngineYio = new JumpEngineYio();
        priceText = new RenderableTextYio();
        priceText.setFont(Fonts.microFont);
        priceBounds = new RectangleYio();
        selectionPosition = new RectangleYio();
        listToBeRemovedFrom = null;
        droneComponent = new IiDroneComponent(this);
        spawnTick = GameController.tick;
        alphaFactor = new FactorYio();
        // Starts fully opaque so that items placed after their spawn tick show without fading.
        alphaFactor.setValue(1);
        priceFactor = new FactorYio();
        pDelayFactor = new FactorYio();
        msText = new RenderableTextYio();
        msText.setFont(Fonts.microFont);
        persistent = false;
    }


    public void setType(ItemType type) {
        // data must exist before getType is used, so the type is stored before size and group are
        // derived from it.
        data = ItemDataFactory.create(type);
        data.type = type;
        onTypeSet();
    }


    public void relocate(InventoryCell cell) {
        // Frees the item's own cells first so they don't block the fit check; on failure
        // bottomLeftCell still holds the old anchor, so the item returns there.
        liftUp();

        if (element.canItemBePlacedHere(cell, size)) {
            place(cell);
        } else {
            place(bottomLeftCell);
        }
    }


    /**
     * Assumes the cell is non-null and that the whole footprint lies inside the grid. The stored y
     * counts rows from the top: with 5 rows, a cell at index.y 0 gives data.y 4.
     */
    public void place(InventoryCell cell) {
        bottomLeftCell = cell;
        updateOccupiedCells();

        position.x = bottomLeftCell.position.x;
        position.y = bottomLeftCell.position.y;

        data.x = bottomLeftCell.index.x;
        data.y = element.layout.rows - 1 - bottomLeftCell.index.y;

        checkToFadeIn();
    }


    private void checkToFadeIn() {
        if (GameController.tick != spawnTick) return;
        alphaFactor.reset();
        alphaFactor.appear(MovementType.approach, 1);
    }


    /**
     * Quantity and stack are the same value here.
     */
    public void setQuantity(int quantity) {
        setStack(quantity);
    }


    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }


    public void setStack(int stack) {
        // Going over the limit only prints a warning; the value is still stored.
        if (stack > ItemSpecs.getStackLimit(getType())) {
            System.out.println("InventoryItem.setQuantity: stack limit exceeded, type = " + getType() + ", " +
                    "stack = " + stack);
        }

        data.stack = stack;

        // The stack text is refreshed only for quantities above one, so a stack of one keeps
        // whatever text it last had.
        if (isStack()) {
            stackViewText.setString("" + stack);
            stackViewText.updateMetrics();
        }

        updatePriceString();
    }


    public boolean isStack() {
        return getQuantity() > 1;
    }


    public void liftUp() {
        clearOccupiedCells();
    }


    void forceToTop() {
        ArrayList<InventoryItem> items = element.items;
        // Moves the item to the end of element.items, and does nothing if it isn't in that list.
        if (!items.contains(this)) return;
        items.remove(this);
        items.add(this);
    }


    /**
     * For example, a 2x1 item anchored at index (3,4) claims cells (3,4) and (4,4) and marks each
     * as holding this item.
     */
    private void updateOccupiedCells() {
        clearOccupiedCells();
        for (int i = 0; i < size.x; i++) {
            for (int j = 0; j < size.y; j++) {
                InventoryCell cell = element.getCell(bottomLeftCell.index.x + i, bottomLeftCell.index.y + j);
                occupiedCells.add(cell);
                cell.setItem(this);
            }
        }
    }


    private void clearOccupiedCells() {
        for (InventoryCell cell : occupiedCells) {
            // Clearing only cells that still point here keeps a neighbour that has since taken a
            // cell from losing it.
            if (cell.item != this) continue; // don't clear cells that are occupied by other items
            cell.setItem(null);
        }

        occupiedCells.clear();
    }


    private void onTypeSet() {
        updateSize();
        groupType = ItemSpecs.getGroupType(getType());
    }


    void updateSize() {
        size.setBy(ItemSpecs.getSize(getType()));

        // Pixel size is cellSize times footprint, and the view is reset to match.
        position.width = element.cellSize * size.x;
        position.height = element.cellSize * size.y;

        viewPosition.setBy(position);
    }


    void onDataLoaded() {
        droneComponent.onDataLoaded();
    }


    void move() {
        // Skips all per-frame work while the element's current item list is the list this item is
        // set to be removed from.
        if (element.items == listToBeRemovedFrom) return;

        movePreviousFactor();
        magnetFactor.move();
        alphaFactor.move();
        jumpEngineYio.move();

        // Order matters: the icon is derived from the view, and the jump, magnet and enlarge steps
        // then scale or shift that icon, while the stack and selection read groupPosition.
        updatePosition();
        updateViewPosition();
        checkToApplyPreviousFactor();
        updateGroupPosition();
        updateIconPosition();
        checkToApplyJumpEngine();
        checkToApplyMagnet();
        checkToEnlargeDuringTransition();
        moveSelection();
        updateSelectionPosition();
        updateStackPosition();
        updateCenterPoint();
        movePriceFactor();
        updatePricePosition();
        droneComponent.move();
        moveMsText();
    }


    private void moveMsText() {
        if (!taggedForMassSale) return;
        msText.centerHorizontal(iconPosition);
        // Places the mass-sale text near the bottom of the group rectangle, centred on the icon.
        msText.position.y = groupPosition.y + 2 * GraphicsYio.borderThickness + msText.height;
        msText.updateBounds();
    }


    private void movePriceFactor() {
        // Runs only in trade mode, and only after any price delay has run out.
        if (!element.isInTradeMode()) return;

        pDelayFactor.move();
        if (pDelayFactor.getValue() > 0) return;

        priceFactor.move();

        // The price hides while a smooth relocation is running and reappears once it ends.
        if (isInTransitionProcess() && !priceFactor.isInDestroyState()) {
            priceFactor.reset();
            priceFactor.destroy(MovementType.lighty, 1);
        }

        if (!isInTransitionProcess() && !priceFactor.isInAppearState()) {
            priceFactor.appear(MovementType.approach, 1);
        }
    }


    private void checkToEnlargeDuringTransition() {
        if (!isInTransitionProcess()) return;
        // sin(value·π) is 0 at the start and end and 1 halfway, so the icon grows smoothly to 1.2
        // times its size mid-transition and back.
        enlargeIcon((float) (1 + 0.2 * Math.sin(previousFactor.getValue() * Math.PI)));
    }


    private void movePreviousFactor() {
        // previousFactor only advances while it is shrinking; at zero the item removes itself from
        // the pending list, if one is set.
        if (!previousFactor.isInDestroyState()) return;

        previousFactor.move();

        if (previousFactor.getValue() == 0) {
            if (listToBeRemovedFrom != null) {
                listToBeRemovedFrom.remove(this);
            }
        }
    }


    private void updatePricePosition() {
        // Skipped entirely while the price is hidden.
        if (priceFactor.getValue() == 0) {
            return;
        }

        priceText.centerHorizontal(viewPosition);
        priceText.position.y = iconPosition.y + priceText.height / 2;
        priceText.updateBounds();

        priceBounds.setBy(priceText.bounds);
        // The bounds are padded by 0.5% of the UI frame width around the text.
        priceBounds.increase(0.005f * Yio.uiFrame.width);
    }


    void updateContrabandStatus() {
        // Without an objects layer, or while the junkyard scene is visible, nothing counts as
        // contraband.
        if (getObjectsLayer() == null || Scenes.hideoutJunkyard.isCurrentlyVisible()) {
            contraband = false;
            return;
        }

        contraband = getObjectsLayer().protagonistManager.getCurrentCountryData().isContraband(getType());
    }


    void updatePriceString() {
        if (!element.isInTradeMode()) return;
        priceValue = element.priceWorker.getPrice(this);
        String moneyString = generateMoneyString();

        // Skips the text update when the string hasn't changed, avoiding a metrics recalculation.
        if (moneyString.equals(priceText.string)) return;
        priceText.setString(moneyString);
        priceText.updateMetrics();
    }


    private String generateMoneyString() {
        // Without an objects layer the price is shown as a bare number.
        if (getObjectsLayer() == null) {
            return "" + priceValue;
        }
        return getObjectsLayer().countriesManager.generateMoneyString(
                element.priceWorker.getCountryId(),
                priceValue
        );
    }


    private ObjectsLayer getObjectsLayer() {
        return element.getObjectsLayer();
    }


    /**
     * delay is in milliseconds and converted to a factor speed, so the price stays hidden for
     * roughly that long.
     */
    public void applyPriceDelay(int delay) {
        pDelayFactor.reset();
        pDelayFactor.setValue(1);
        pDelayFactor.destroy(MovementType.simple, FactorYio.convertMillisToSpeed(delay));
    }


    private void checkToApplyJumpEngine() {
        if (jumpEngineYio.getValue() == 0) return;
        // A jump value of 0.3 draws the icon at 1.3 times its size.
        enlargeIcon(1 + jumpEngineYio.getValue());
    }


    /**
     * Scales about the icon centre: a 100x100 icon at (0,0) with ratio 1.2 becomes 120x120 at
     * (-10,-10).
     */
    void enlargeIcon(float ratio) {
        tempPoint.set(iconPosition.x + iconPosition.width / 2, iconPosition.y + iconPosition.height / 2);
        iconPosition.width *= ratio;
        iconPosition.height *= ratio;
        iconPosition.x = tempPoint.x - iconPosition.width / 2;
        iconPosition.y = tempPoint.y - iconPosition.height / 2;
    }


    private void updateCenterPoint() {
        centerPoint.x = viewPosition.x + viewPosition.width / 2;
        centerPoint.y = viewPosition.y + viewPosition.height / 2;
    }


    private void checkToApplyMagnet() {
        if (magnetFactor.getValue() == 0) return;

        tempPoint.x = iconPosition.x + iconPosition.width / 2;
        tempPoint.y = iconPosition.y + iconPosition.height / 2;

        // The shift is capped at 0.2 cells and shortened by 0.3 cells. With cellSize 100, a target
        // 40 away gives min(10, 20) = 10 toward it, while one 20 away gives -10, so the icon moves
        // away from the target.
        float maxDistance = element.cellSize * 0.2f;
        float distance = Math.min(tempPoint.distanceTo(magnetTarget) - element.cellSize * 0.3f, maxDistance);
        double angle = tempPoint.angleTo(magnetTarget);

        tempPoint.relocateRadial(magnetFactor.getValue() * distance, angle);
        iconPosition.x = tempPoint.x - iconPosition.width / 2;
        iconPosition.y = tempPoint.y - iconPosition.height / 2;
    }


    /**
     * Starts pulling the icon toward the target; the same point object is kept, so later changes
     * to it move the target.
     */
    public void enableMagnet(PointYio magnetTarget) {
        magnetFactor.appear(MovementType.approach, 3);
        this.magnetTarget = magnetTarget;
    }


    public void disableMagnet() {
        magnetFactor.destroy(MovementType.approach, 4);
    }


    public boolean canInteractWith(InventoryItem backpackItem) {
        return ItemSpecs.canInteract(this, backpackItem);
    }


    public boolean isContainer() {
        return ItemSpecs.isContainer(getType());
    }


    private ItemType getRandomSmallItemType() {
        // Draws random types until it finds one with a 1x1 footprint.
        int index;
        IndexYio size;
        ItemType type;

        do {
            index = YioGdxGame.random.nextInt(ItemType.values().length);
            type = ItemType.values()[index];
            size = ItemSpecs.getSize(type);
        } while (size.x > 1 || size.y > 1);

        return type;
    }


    public boolean isPriceVisible() {
        // A zero price is never shown, even while its factor is visible.
        if (priceValue == 0) return false;
        return priceFactor.getValue() != 0;
    }


    public boolean isPriceCoveringStack() {
        // A mass-sale tag always counts as covering. Otherwise the price covers the stack when its
        // right edge passes the stack text's right edge minus five border widths.
        if (taggedForMassSale) return true;

        if (!isPriceVisible()) return false;

        if (priceBounds.x + priceBounds.width > stackViewText.position.x + stackViewText.width - 5 * GraphicsYio.borderThickness) {
            return true;
        }

        return false;
    }


    private void updateStackPosition() {
        if (!isStack()) return;

        // Anchors the count to the bottom-right of the group rectangle, with a margin of 5% of a
        // cell.
        float m = element.cellSize * 0.05f;
        stackViewText.position.x = groupPosition.x + groupPosition.width - m - stackViewText.width;
        stackViewText.position.y = groupPosition.y + m + stackViewText.height;
        stackViewText.updateBounds();

        stackBounds.setBy(stackViewText.bounds);
        stackBounds.increase(0.005f * Yio.uiFrame.width);
    }


    private void checkToApplyPreviousFactor() {
        if (!isInTransitionProcess()) return;

        // If the view lies wholly below the UI frame, it is first snapped so its top edge meets
        // the frame bottom.
        if (viewPosition.y + viewPosition.height < Yio.uiFrame.y) {
            viewPosition.y = Yio.uiFrame.y - viewPosition.height;
        }

        // A lerp toward the old cell: at factor 1 the view sits on previousCell, and at 0 it
        // reaches the new anchor.
        viewPosition.x += previousFactor.getValue() * (previousCell.position.x - viewPosition.x);
        viewPosition.y += previousFactor.getValue() * (previousCell.position.y - viewPosition.y);
    }


    public double getGroupAlpha() {
        // The group background is hidden while the item is lifted, fades in reverse during a
        // transition, and is otherwise fully opaque.
        if (isDragged() && !getDragFactor().isInDestroyState()) {
            return 0;
        }

        if (isInTransitionProcess()) {
            return 1 - previousFactor.getValue();
        }

        return 1;
    }


    FactorYio getDragFactor() {
        return element.dragComponent.liftFactor;
    }


    public boolean isInTransitionProcess() {
        return previousFactor.isInDestroyState() && previousFactor.getValue() > 0;
    }


    void relocateSmoothly(InventoryCell cell) {
        if (persistent) return;
        // The old anchor must be saved before liftUp and place replace it.
        previousCell = bottomLeftCell;
        liftUp();
        place(cell);
        previousFactor.reset();
        previousFactor.setValue(1);
        previousFactor.destroy(MovementType.inertia, 1);
    }


    public void resetPriceFactor() {
        // Persistent items ignore this and the three setters below.
        if (persistent) return;
        priceFactor.reset();
    }


    public void setListToBeRemovedFrom(ArrayList<InventoryItem> listToBeRemovedFrom) {
        if (persistent) return;
        this.listToBeRemovedFrom = listToBeRemovedFrom;
    }


    public void setElement(InventoryUiElement element) {
        if (persistent) return;
        this.element = element;
    }


    /**
     * Plays the same slide from a given cell without changing which cells the item occupies.
     */
    public void emulateSmoothRelocation(InventoryCell cellToRelocateFrom) {
        previousCell = cellToRelocateFrom;
        previousFactor.reset();
        previousFactor.setValue(1);
        previousFactor.destroy(MovementType.inertia, 1);
    }


    public float getAlpha() {
        return alphaFactor.getValue();
    }


    private void updateViewPosition() {
        if (getDragValue() == 0) {
            viewPosition.setBy(position);
            return;
        }

        // speed is the share of the gap closed each frame. With multiplier 1 it is 0.3 while fully
        // lifted, and at a drag value of 0.5 it is 0.3 + 0.5·0.7 = 0.65, approaching 1 as the drop
        // finishes.
        double scatterRatio = RefreshRateDetector.getInstance().multiplier * 0.3;
        double speed;
        speed = scatterRatio + (1 - getDragValue()) * (1 - scatterRatio);
        // The view grows by up to 20% with the lift factor and is centred on position.
        viewPosition.width = position.width * (1 + 0.2f * getDragFactor().getValue());
        viewPosition.height = position.height * (1 + 0.2f * getDragFactor().getValue());
        tempPoint.x = position.x + position.width/ 2 - viewPosition.width / 2;
        tempPoint.y = position.y + position.height / 2 - viewPosition.height / 2;
        viewPosition.x = (float) (viewPosition.x + speed * (tempPoint.x - viewPosition.x));
        viewPosition.y = (float) (viewPosition.y + speed * (tempPoint.y - viewPosition.y));
    }


    public boolean isDragged() {
        return getDragValue() > 0;
    }


    /**
     * 0 for items not being touched, the shrinking lift value while one is being dropped, and 1
     * while it is held.
     */
    private float getDragValue() {
        if (element.dragComponent.touchedItem != this) return 0;
        if (getDragFactor().isInDestroyState()) return getDragFactor().getValue();
        return 1;
    }


    private void moveSelection() {
        // The selection animation pauses while the element is being touched.
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateSelectionPosition() {
        if (!selectionEngineYio.isSelected()) return;
        selectionPosition.setBy(groupPosition);
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return position.isPointInside(touchPoint);
    }


    private void updateGroupPosition() {
        groupPosition.setBy(position);
        // Insets the group rectangle by three border widths on each side.
        groupPosition.increase(-3 * GraphicsYio.borderThickness);
    }


    public ItemType getType() {
        return data.type;
    }


    public int getStack() {
        return data.stack;
    }


    public int getQuantity() {
        return data.stack;
    }


    private void updatePosition() {
        // position is left unchanged while dragged and snaps back to the anchor cell afterwards.
        if (isDragged()) return;

        position.x = bottomLeftCell.position.x;
        position.y = bottomLeftCell.position.y;
    }


    private void updateIconPosition() {
        // The icon is 0.4 cells smaller than the view along the shorter side and keeps the view's
        // aspect ratio. For example, with cellSize 100 a 200x100 view gives a 120x60 icon.
        if (size.x >= size.y) {
            iconPosition.height = viewPosition.height - 0.4f * element.cellSize;
            float f = viewPosition.width / viewPosition.height;
            iconPosition.width = iconPosition.height * f;
        } else {
            iconPosition.width = viewPosition.width - 0.4f * element.cellSize;
            float f = viewPosition.width / viewPosition.height;
            iconPosition.height = iconPosition.width / f;
        }

        iconPosition.x = viewPosition.x + viewPosition.width / 2 - iconPosition.width / 2;
        iconPosition.y = viewPosition.y + viewPosition.height / 2 - iconPosition.height / 2;
    }


    @Override
    public String toString() {
        return "[Item: " + getType() + "]";
    }
}
