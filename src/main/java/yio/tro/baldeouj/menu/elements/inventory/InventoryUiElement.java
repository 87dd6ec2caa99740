/*
 * Manages a grid inventory widget made of a column-by-row array of cells, where each item takes up
 * a rectangular block of cells and touches become dialogs, transfers, trades or mass-sale tagging.
 * setLayout has to run before any items are added, because it builds the cell grid, the cached
 * pages and the purse area from the layout. Two elements are linked both ways with linkTo. If
 * either side has a price worker, clicks buy or sell; otherwise clicks move items across. A
 * transfer first fills matching stacks in the target and then puts any remainder in the first free
 * block, scanning from the highest row index down. Each frame, onMove updates cells, items, drag,
 * dying icons, pages, long-tap timing and the purse.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.CountriesManager;
import yio.tro.baldeouj.game.general.alchemy.AlchemicRecipe;
import yio.tro.baldeouj.game.general.alchemy.AlchemyWorker;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdCheapSafe;
import yio.tro.baldeouj.game.general.items.IdMiniGame;
import yio.tro.baldeouj.game.general.items.IdRecipeNote;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.IdVisa;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LongTapDetector;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class InventoryUiElement extends InterfaceElement<InventoryUiElement> {

    public InventoryLayout layout;
    public float cellSize;
    public ArrayList<InventoryCell> cells;
    /**
     * Indexed as [column][row]. It holds the same cell objects as the cells list, which is filled
     * column by column.
     */
    public InventoryCell[][] array;
    public ArrayList<InventoryItem> items;
    public boolean touchedCurrently;
    /**
     * Item under the finger when the current touch began, or null if the touch began on an empty
     * cell.
     */
    InventoryItem tdItem; // touch down item
    public InventoryDragComponent dragComponent;
    public ArrayList<IuDyingIcon> dyingIcons;
    /**
     * Recycles icons into the dyingIcons list itself, so clearing the pool also empties that list.
     */
    ObjectPoolYio<IuDyingIcon> poolDyingIcons;
    /**
     * A non-null value puts this element in trade mode. A linked element without its own worker
     * borrows this one through getSharedPriceWorker.
     */
    public IPriceWorker priceWorker;
    InventoryUiElement linkedInventory;
    public InventoryInteractionWorker interactionWorker;
    ITradeListener tradeListener;
    /**
     * When true, buying opens a confirmation scene instead of completing the purchase at once.
     */
    boolean confirmationEnabled;
    boolean massSaleMode;
    /**
     * Reusable snapshot of items, used while items are moved out of the live list.
     */
    ArrayList<InventoryItem> tempList;
    /**
     * Vertical strips of the element, each at most one screen tall, built by initCache.
     */
    public ArrayList<IuCachePage> pages;
    public boolean hideoutMode;
    boolean longTapDetected;
    LongTapDetector longTapDetector;
    public InventoryPurseComponent purseComponent;
    public boolean protagonistMode;


    public InventoryUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        layout = null;
        setAnimation(AnimationYio.none);
        cells = new ArrayList<>();
        array = null;
        items = new ArrayList<>();
        touchedCurrently = false;
        dragComponent = new InventoryDragComponent(this);
        dyingIcons = new ArrayList<>();
        priceWorker = null;
        linkedInventory = null;
        interactionWorker = new InventoryInteractionWorker(this);
        tradeListener = null;
        confirmationEnabled = true;
        tempList = new ArrayList<>();
        pages = new ArrayList<>();
        hideoutMode = false;
        longTapDetected = false;
        purseComponent = new InventoryPurseComponent(this);
        protagonistMode = false;
        // The long-tap detector only fires while onMove keeps calling its move method after
        // touchDown has started it.
        initLongTapDetector();
        // The pool wraps dyingIcons, so that list must be created before this call.
        initPools();
    }


    private void initLongTapDetector() {
        // Forwards detection to the outer element so it can read the current touch and cancel the
        // drag.
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                InventoryUiElement.this.onLongTapDetected();
            }
        };
    }


    private void initPools() {
        poolDyingIcons = new ObjectPoolYio<IuDyingIcon>(dyingIcons) {
            @Override
            public IuDyingIcon createObject() {
                return new IuDyingIcon(InventoryUiElement.this);
            }
        };
    }


    public boolean isInTradeMode() {
        return priceWorker != null;
    }


    /**
     * Without a price worker nothing is being sold, so this returns false instead of reaching a
     * null worker.
     */
    public boolean isProtagonistSelling() {
        if (!isInTradeMode()) return false;

        return priceWorker.isProtagonistSelling();
    }


    /**
     * Sets the link on both sides, so transfers and money payments work in either direction.
     */
    public InventoryUiElement linkTo(InventoryUiElement inventoryUiElement) {
        linkedInventory = inventoryUiElement;
        inventoryUiElement.linkedInventory = this;

        return this;
    }


    public InventoryUiElement enableTradeMode(IPriceWorker priceWorker) {
        this.priceWorker = priceWorker;

        return this;
    }


    public InventoryUiElement setTradeListener(ITradeListener tradeListener) {
        this.tradeListener = tradeListener;

        return this;
    }


    /**
     * Rebuilds size, cell size, grid, pages and purse from the layout, in that order, because the
     * pages use the new height and the cells use the new layout.
     */
    public InventoryUiElement setLayout(InventoryLayout inventoryLayout) {
        layout = inventoryLayout;
        setSize(layout.getRelativeWidth(), layout.getRelativeHeight());
        cellSize = layout.calculateCellSize();
        initCells();
        initCache();
        purseComponent.onInventoryLayoutSet();

        return this;
    }


    /**
     * Cuts the element height into pages of one screen height minus the border until the remainder
     * is shorter than a screen. For example, with screen height H, border b and element height
     * 2.5H, it makes pages of H-b, H-b and 0.5H+2b. An element shorter than a screen gets a single
     * page of its full height.
     */
    private void initCache() {
        pages.clear();
        float currentY = 0;
        boolean initMode = true;

        while (initMode) {
            float pageHeight = position.height - currentY;
            if (pageHeight < GraphicsYio.height) {
                initMode = false;
            } else {
                pageHeight = GraphicsYio.height - GraphicsYio.borderThickness;
            }
            pages.add(new IuCachePage(this, currentY, pageHeight));
            currentY += pageHeight;
        }
    }


    /**
     * Creates one cell per column and row and gives each its index. Cells listed as dead in the
     * layout are then killed, so placement checks reject them.
     */
    private void initCells() {
        array = new InventoryCell[layout.columns][layout.rows];
        cells.clear();
        for (int i = 0; i < layout.columns; i++) {
            for (int j = 0; j < layout.rows; j++) {
                array[i][j] = new InventoryCell(this);
                array[i][j].setIndex(i, j);
                cells.add(array[i][j]);
            }
        }

        syncDeadCells();
    }


    private void syncDeadCells() {
        for (IndexYio deadIndex : layout.deadCells) {
            array[deadIndex.x][deadIndex.y].kill();
        }
    }


    /**
     * Drops the back-links from item data to the source data they were copied from, so closed
     * items no longer point at outside data.
     */
    @Override
    public void onDestroy() {
        touchedCurrently = false;
        resetParentDataLinks();
    }


    private void resetParentDataLinks() {
        for (InventoryItem item : items) {
            item.data.parentData = null;
        }
    }


    /**
     * Resets touch, drag and mass-sale state and then empties the grid. Items present before this
     * call are discarded, so contents have to be loaded after the element appears.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        tdItem = null;
        dragComponent.onAppear();
        longTapDetected = false;
        massSaleMode = false;
        updateCache();
        clear();
    }


    private void updateCache() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).update();
        }
    }


    /**
     * Clears the grid and rebuilds it from saved data. Each entry is first added at the first free
     * spot, then lifted and moved to its saved coordinate if that block is free. The saved y is
     * flipped: with 6 rows, saved y=2 goes to row index 3. Entries that find no room at all are
     * skipped, and the loop goes on with the rest.
     */
    public void loadValues(ArrayList<AbstractItemData> data) {
        clear();
        for (AbstractItemData abstractItemData : data) {
            InventoryItem item = addItem(abstractItemData.type, abstractItemData.stack);
            if (item == null) continue;
            item.data.setBy(abstractItemData);
            item.onDataLoaded();
            // The first-fit cell is kept so the item can return there. liftUp frees the item's own
            // cells, so the saved spot may overlap them and still pass the check.
            InventoryCell backupCell = item.bottomLeftCell;
            item.liftUp();
            InventoryCell targetCell = getCell(abstractItemData.x, layout.rows - 1 - abstractItemData.y);
            if (canItemBePlacedHere(targetCell, item.size)) {
                item.place(targetCell);
                continue;
            }
            item.place(backupCell);
        }
    }


    /**
     * Stops at the first type that no longer fits, so later types in the array are not tried.
     */
    public void addItemArray(ItemType[] array) {
        for (ItemType itemType : array) {
            InventoryItem item = addItem(itemType, 1);
            if (item == null) break;
            randomizeItemDataForValidity(item);
        }
    }


    /**
     * Fills type-specific fields so that generated items are usable. Visa expiry falls in 15..39
     * and suitcase price in 50..649. A null item is ignored, because callers pass whatever addItem
     * returned, and that is null when the grid is full.
     */
    private void randomizeItemDataForValidity(InventoryItem item) {
        if (item == null) return;
        switch (item.getType()) {
            case visa:
                IdVisa idVisa = (IdVisa) item.data;
                idVisa.countryId = YioGdxGame.random.nextInt(getObjectsLayer().countriesManager.dataList.size());
                idVisa.expiryTime = 15 + YioGdxGame.random.nextInt(25);
                break;
            case cheap_safe:
                IdCheapSafe idCheapSafe = (IdCheapSafe) item.data;
                idCheapSafe.expectedPrice = 1000;
                break;
            case safe:
                IdSafe safe = (IdSafe) item.data;
                safe.expectedPrice = 1500;
                break;
            case recipe_note:
                IdRecipeNote recipeNote = (IdRecipeNote) item.data;
                recipeNote.recipeIndex = YioGdxGame.random.nextInt(AlchemyWorker.getInstance().recipes.size());
                break;
            case mini_game:
                IdMiniGame idMiniGame = (IdMiniGame) item.data;
                // The index is the number of such items the protagonist already holds, so each new
                // one gets the next index.
                idMiniGame.index = Scenes.protagonistInventory.protagonistInventory.count(ItemType.mini_game);
                break;
            case treasure_map:
                IdTreasureMap idTreasureMap = (IdTreasureMap) item.data;
                idTreasureMap.targetNodeId = getObjectsLayer().worldGraphManager.decideTreasureNode().id;
                break;
            case capsule:
                item.droneComponent.setVariation(VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random));
                break;
            case suitcase:
                IdSuitcase idSuitcase = (IdSuitcase) item.data;
                idSuitcase.expectedPrice = 50 + YioGdxGame.random.nextInt(600);
                break;
        }
    }


    public void addAllPossibleItems() {
        // Prints the type of the last item that was actually added, which shows how far the enum
        // walk got before the grid filled.
        addAllPossibleItems(ItemType.values()[0]); // add starting from beginning
        System.out.println("Last item is " + items.get(items.size() - 1).getType());
    }


    /**
     * Walks enum constants by ordinal from the given type to the end and stops at the first type
     * that does not fit.
     */
    public void addAllPossibleItems(ItemType firstIndex) {
        ItemType[] values = ItemType.values();
        for (int i = firstIndex.ordinal(); i < values.length; i++) {
            ItemType itemType = values[i];
            System.out.println("itemType = " + itemType);
            InventoryItem item = addItem(itemType, 1);

            if (item == null) break;
            randomizeItemDataForValidity(item);
        }
    }


    public void addSomeRandomItems() {
        addSomeRandomItems(0.33);
    }


    /**
     * Makes probability times capacity attempts, truncated. For example, 0.33 of 40 cells gives 13
     * attempts. Each attempt has a 10% chance of being forced to a capsule and a 25% chance of a
     * stack from 1 up to the type's limit. Attempts that do not fit add nothing.
     */
    public void addSomeRandomItems(double probability) {
        int amount = (int) (probability * layout.getCapacity());
        for (int i = 0; i < amount; i++) {
            ItemType itemType = ItemType.values()[YioGdxGame.random.nextInt(ItemType.values().length)];
            if (YioGdxGame.random.nextDouble() < 0.1) {
                itemType = ItemType.capsule;
            }
            int stack = 1;
            if (YioGdxGame.random.nextDouble() < 0.25) {
                stack += YioGdxGame.random.nextInt(ItemSpecs.getStackLimit(itemType));
            }
            InventoryItem item = addItem(itemType, stack);
            randomizeItemDataForValidity(item);
        }
    }


    public void addNewestItem() {
        // Takes the last enum constant.
        ItemType newestType = ItemType.values()[ItemType.values().length - 1];
        InventoryItem item = addItem(newestType, 1);
        randomizeItemDataForValidity(item);
    }


    /**
     * Unlinks every cell before dropping the item list, so no cell keeps pointing at a discarded
     * item.
     */
    private void clear() {
        poolDyingIcons.clearExternalList();
        for (InventoryCell cell : cells) {
            cell.setItem(null);
        }
        items.clear();
    }


    public InventoryItem addItem(AbstractItemData abstractItemData) {
        return addItem(abstractItemData.type, abstractItemData.stack, abstractItemData);
    }


    public InventoryItem addItem(ItemType itemType, int stack) {
        return addItem(itemType, stack, null);
    }


    /**
     * Sets the type first, because the item's size used for placement follows from it. When parent
     * data is given, its fields are copied and a back-link is kept for onDestroy. Returns null
     * without touching the item list if no block of that size is free. The stack is set only after
     * placement.
     */
    public InventoryItem addItem(ItemType itemType, int stack, AbstractItemData parentData) {
        InventoryItem item = new InventoryItem(this);
        item.setType(itemType);
        if (parentData != null) {
            item.data.setBy(parentData);
            item.data.parentData = parentData;
            item.onDataLoaded();
        }
        InventoryCell targetCell = findPlaceForNewItem(item.size);
        if (targetCell == null) return null; // inventory is full

        items.add(item);

        item.place(targetCell);
        item.setStack(stack);

        onItemAdded(item);

        return item;
    }


    private void onItemAdded(InventoryItem item) {
        item.updatePriceString();
        item.updateContrabandStatus();
    }


    /**
     * Uses the same scan order as findPlaceForNewItem but skips blocks whose anchor cell lies
     * inside the purse. Only the anchor cell is tested against the purse.
     */
    public InventoryCell findPlaceOutsideOfPurse(IndexYio size) {
        for (int j = layout.rows - 1; j >= 0; j--) {
            for (int i = 0; i < layout.columns; i++) {
                InventoryCell cell = array[i][j];
                if (!canItemBePlacedHere(cell, size)) continue;
                if (purseComponent.isInside(cell)) continue;

                return cell;
            }
        }

        return null;
    }


    /**
     * Scans rows from the highest index down and, within a row, columns from 0 up. Returns the
     * first anchor whose block is free, or null when none is free.
     */
    public InventoryCell findPlaceForNewItem(IndexYio size) {
        for (int j = layout.rows - 1; j >= 0; j--) {
            for (int i = 0; i < layout.columns; i++) {
                InventoryCell cell = array[i][j];
                if (canItemBePlacedHere(cell, size)) return cell;
            }
        }

        return null;
    }


    /**
     * Checks every cell and keeps the valid anchor nearest to the reference point. Because the
     * scan runs backwards through the list, a tie keeps the cell with the higher list index.
     * Returns null if no block fits.
     */
    InventoryCell findClosestValidPlace(IndexYio size, PointYio referencePoint) {
        InventoryCell result = null;
        float closestDistance = 0;
        float distanceToCell;
        for (int i = cells.size() - 1; i >= 0; i--) {
            InventoryCell cell = cells.get(i);
            if (!canItemBePlacedHere(cell, size)) continue;
            distanceToCell = (float) cell.position.distanceTo(referencePoint);
            if (result == null || distanceToCell < closestDistance) {
                result = cell;
                closestDistance = distanceToCell;
            }
        }

        return result;
    }


    /**
     * Tries up to 250 random anchors, then falls back to the ordered scan, so it returns null only
     * when no block fits at all.
     */
    InventoryCell findRandomPlaceForItem(IndexYio size) {
        for (int i = 0; i < 250; i++) {
            InventoryCell cell = cells.get(YioGdxGame.random.nextInt(cells.size()));
            if (canItemBePlacedHere(cell, size)) return cell;
        }

        return findPlaceForNewItem(size); // random attempts failed, fall back to ordered search
    }


    /**
     * Turns the item's center into a cell index relative to the view. For example, a center 130
     * units right of the view's left edge with cellSize 50 gives column 2. It then searches a
     * square of 2*range+1 cells per side. A candidate covering several cells can be seen more than
     * once, which does not change the nearest result.
     */
    InventoryItem findClosestInteractableItem(InventoryItem inventoryItem, int range) {
        int searchIndexX = (int) ((inventoryItem.centerPoint.x - viewPosition.x) / cellSize);
        int searchIndexY = (int) ((inventoryItem.centerPoint.y - viewPosition.y) / cellSize);
        InventoryItem result = null;
        float closestDistance = 0;
        for (int i = searchIndexX - range; i <= searchIndexX + range; i++) {
            for (int j = searchIndexY - range; j <= searchIndexY + range; j++) {
                InventoryCell cell = getCell(i, j);
                if (cell == null) continue;
                if (cell.isDead()) continue;
                if (cell.isEmpty()) continue;
                InventoryItem itemCandidate = cell.item;
                if (!inventoryItem.canInteractWith(itemCandidate)) continue;
                float itemCandidateDistance = (float) itemCandidate.position.distanceTo(inventoryItem.centerPoint);
                if (result == null || itemCandidateDistance < closestDistance) {
                    result = itemCandidate;
                    closestDistance = itemCandidateDistance;
                }
            }
        }

        return result;
    }


    /**
     * The block runs from the anchor index to anchor plus size minus one on both axes. For
     * example, anchor (3,4) with size (2,2) checks (3,4), (3,5), (4,4) and (4,5). Any cell off the
     * grid, dead or occupied rejects the spot.
     */
    boolean canItemBePlacedHere(InventoryCell targetCell, IndexYio size) {
        if (targetCell == null) return false;
        IndexYio index = targetCell.index;
        for (int i = index.x; i < index.x + size.x; i++) {
            for (int j = index.y; j < index.y + size.y; j++) {
                InventoryCell cell = getCell(i, j);
                if (cell == null) return false;
                if (cell.isDead()) return false;
                if (!cell.isEmpty()) return false;
            }
        }
        return true;
    }


    /**
     * Returns null for out-of-range indices instead of throwing. The block and neighbourhood
     * searches rely on this for cells past the edges.
     */
    public InventoryCell getCell(int i, int j) {
        if (i < 0) return null;
        if (i > layout.columns - 1) return null;
        if (j < 0) return null;
        if (j > layout.rows - 1) return null;

        return array[i][j];
    }


    @Override
    public void onMove() {
        moveCells(viewPosition);
        moveItems();
        dragComponent.move();
        poolDyingIcons.move();
        moveDyingIcons();
        moveCache();
        longTapDetector.move();
        purseComponent.move();
    }


    /**
     * Only an element that is linked and not in hideout mode reacts: it cancels the drag, opens
     * the quick description, and clears touchedCurrently so the coming touchUp is ignored and no
     * click follows. Otherwise only the flag is set.
     */
    private void onLongTapDetected() {
        longTapDetected = true;
        InventoryItem inventoryItem = getItemTouchedBy(currentTouch);

        if (!hideoutMode && linkedInventory != null && inventoryItem != null) {
            longTapDetected = false;
            dragComponent.onTouchUp();
            Scenes.itemQuickDescription.setItem(inventoryItem);
            Scenes.itemQuickDescription.create();
            touchedCurrently = false;
            dragComponent.onTouchUp();
        }
    }


    private void moveCache() {
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).move();
        }
    }


    private void moveDyingIcons() {
        for (int i = 0; i < dyingIcons.size(); i++) {
            dyingIcons.get(i).move();
        }
    }


    /**
     * Works on a snapshot because each transfer removes items from the live list. Items that do
     * not fit in the target stay here.
     */
    public void sendEverythingToLinkedInventory() {
        tempList.clear();
        tempList.addAll(items);
        for (InventoryItem inventoryItem : tempList) {
            sendItemToLinkedInventory(inventoryItem);
        }
        tempList.clear();
    }


    private void moveItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).move();
        }
    }


    void moveCells(RectangleYio viewPosition) {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).move(viewPosition);
        }
    }


    /**
     * Returns the first match in list order, or null.
     */
    public InventoryItem getItem(ItemType type) {
        for (InventoryItem item : items) {
            if (item.getType() == type) return item;
        }

        return null;
    }


    public boolean contains(ItemType type) {
        return getItem(type) != null;
    }


    /**
     * Each input type consumes one unit from the first item of that type, so every input must be
     * present. A type listed twice consumes twice, possibly from the same stack.
     */
    public void craft(AlchemicRecipe craft) {
        for (ItemType itemType : craft.input) {
            InventoryItem item = getItem(itemType);
            consume(item);
        }
        addItem(craft.output, 1);
    }


    InventoryCell getCellTouchedBy(PointYio point) {
        for (InventoryCell inventoryCell : cells) {
            if (inventoryCell.position.isPointInside(point)) {
                return inventoryCell;
            }
        }
        return null;
    }


    /**
     * The first item in list order wins if several report being touched.
     */
    InventoryItem getItemTouchedBy(PointYio point) {
        for (InventoryItem inventoryItem : items) {
            if (inventoryItem.isTouchedBy(point)) {
                return inventoryItem;
            }
        }

        return null;
    }


    /**
     * Clears every tag whenever the mode changes, so no selection carries over between sessions.
     */
    public void setMassSaleMode(boolean massSaleMode) {
        this.massSaleMode = massSaleMode;

        for (InventoryItem item : items) {
            item.taggedForMassSale = false;
        }
    }


    public InventoryUiElement setConfirmationEnabled(boolean confirmationEnabled) {
        this.confirmationEnabled = confirmationEnabled;

        return this;
    }


    public InventoryUiElement setHideoutMode(boolean hideoutMode) {
        this.hideoutMode = hideoutMode;

        return this;
    }


    public InventoryUiElement setProtagonistMode(boolean protagonistMode) {
        this.protagonistMode = protagonistMode;

        return this;
    }


    /**
     * A touch is claimed only if it starts inside the view. Selection and long-tap timing start
     * only when an item is under the finger.
     */
    @Override
    public boolean touchDown() {
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        longTapDetected = false;

        if (!touchedCurrently) return false;


        tdItem = getItemTouchedBy(currentTouch);
        if (tdItem != null) {
            tdItem.selectionEngineYio.applySelection();
            tdItem.selectionPosition.setBy(tdItem.groupPosition);

            longTapDetector.onTouchDown(currentTouch);
        }

        return true;
    }


    @Override
    public boolean touchDrag() {
        // Drags that began outside this element are left to other elements.
        if (!touchedCurrently) return false;

        dragComponent.onTouchDrag();
        longTapDetector.onTouchDrag(currentTouch);

        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        // The detector and drag component get the release before the click test, so a drop is
        // handled even when the touch also counts as a click.
        touchedCurrently = false;
        longTapDetector.onTouchUp(currentTouch);
        dragComponent.onTouchUp();

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    PointYio getInitialTouch() {
        return initialTouch;
    }


    public PointYio getCurrentTouch() {
        return currentTouch;
    }


    /**
     * The sound plays for any item click. The checks then run in priority order, and the first one
     * that handles the click stops the chain. The plain item dialog opens only if none of them
     * applies.
     */
    public void onClick() {
        InventoryItem inventoryItem = getItemTouchedBy(currentTouch);
        if (inventoryItem == null) return;
        SoundManager.playSound(SoundType.button);

        if (checkForMassSaleMode(inventoryItem)) return;
        if (checkForLinkedInventoryClickReaction(inventoryItem)) return;
        if (checkForCustomUiOnClick(inventoryItem)) return;
        if (checkToIgnoreClickInHideout(inventoryItem)) return;

        Scenes.itemDialog.setItem(inventoryItem);
        Scenes.itemDialog.create();
    }


    private boolean checkForMassSaleMode(InventoryItem inventoryItem) {
        if (!massSaleMode) return false;

        // Coins of this type are consumed without toggling a tag, so they can never be picked for
        // mass sale.
        if (inventoryItem.getType() == ItemType.junk_ancient_coin) return true; // can't sell these

        // The price label is filled only when an item becomes tagged.
        inventoryItem.taggedForMassSale = !inventoryItem.taggedForMassSale;

        if (inventoryItem.taggedForMassSale) {
            inventoryItem.msText.setString("" + Economics.getHideoutSellPrice(inventoryItem.data));
            inventoryItem.msText.updateMetrics();
        }

        Scenes.hideoutSellPanel.updateTitle();

        return true;
    }


    /**
     * In hideout mode these types give no dialog at all.
     */
    private boolean checkToIgnoreClickInHideout(InventoryItem inventoryItem) {
        if (!hideoutMode) return false;

        if (ItemSpecs.isMoney(inventoryItem.getType())) return true;
        if (ItemSpecs.isPassport(inventoryItem.getType())) return true;
        if (ItemSpecs.isLicense(inventoryItem.getType())) return true;
        if (inventoryItem.getType() == ItemType.visa) return true;
        if (inventoryItem.getType() == ItemType.bond) return true;
        if (inventoryItem.getType() == ItemType.prophecy) return true;

        return false;
    }


    /**
     * Always returns true when linked, so the custom screens, hideout filter and item dialog never
     * run for linked elements. With no shared price worker, clicks transfer; with one, the
     * worker's sell flag picks sell or buy handling.
     */
    private boolean checkForLinkedInventoryClickReaction(InventoryItem inventoryItem) {
        if (linkedInventory == null) return false;

        IPriceWorker priceWorker = getSharedPriceWorker();
        if (priceWorker == null) { // transfer mode

            if (!linkedInventory.canFitItem(inventoryItem)) {
                Scenes.toast.show("not_enough_space_in_inventory");
                return true;
            }

            sendItemToLinkedInventory(inventoryItem);
            return true;
        }

        // trade mode
        if (priceWorker.isProtagonistSelling()) {
            onClickedInSellMode(inventoryItem);
        } else {
            onClickedInBuyMode(inventoryItem);
        }

        return true;
    }


    /**
     * The element's own worker comes first, then the linked one's, so two linked elements share a
     * single pricing source.
     */
    IPriceWorker getSharedPriceWorker() {
        if (priceWorker != null) return priceWorker;
        if (linkedInventory != null && linkedInventory.priceWorker != null) return linkedInventory.priceWorker;

        return null;
    }


    /**
     * Reads only this element's own worker, so in buy mode only the side that holds the worker
     * reacts. Items priced at zero cannot be bought.
     */
    private void onClickedInBuyMode(InventoryItem inventoryItem) {
        if (priceWorker == null) return;

        if (priceWorker.getPrice(inventoryItem) == 0) return;

        if (confirmationEnabled) {
            Scenes.confirmItemPurchase.setCountryId(priceWorker.getCountryId());
            Scenes.confirmItemPurchase.setTraderInventory(this);
            Scenes.confirmItemPurchase.setItem(inventoryItem);
            Scenes.confirmItemPurchase.create();
        } else {
            onPurchaseRequested(inventoryItem);
        }
    }


    /**
     * Checks space on the buyer side before money. The linked side pays this side first and the
     * item moves afterwards. For example, a price of 120 with 80 held in that country's money
     * shows the shortfall toast and changes nothing.
     */
    public void onPurchaseRequested(InventoryItem inventoryItem) {

        if (!linkedInventory.canFitItem(inventoryItem)) {
            Scenes.toast.show("not_enough_space_in_inventory");
            return;
        }

        int countryId = priceWorker.getCountryId();
        int price = priceWorker.getPrice(inventoryItem);
        ItemType moneyType = ItemConverter.getInstance().getMoney(countryId);
        int money = linkedInventory.count(moneyType);
        if (money < price) {
            Scenes.toast.show(generateNotEnoughMoneyString(getObjectsLayer().countriesManager, countryId, price, money));
            return;
        }

        linkedInventory.sendMoneyToLinkedInventory(moneyType, price);
        sendItemToLinkedInventory(inventoryItem);
        getObjectsLayer().questsManager.onItemPurchased(inventoryItem);
    }


    /**
     * Replaces the two placeholders in the localized template with formatted amounts in the given
     * country's money.
     */
    public static String generateNotEnoughMoneyString(CountriesManager countriesManager, int countryId, int price, int money) {
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        return languagesManager
                .getString("not_enough_money")
                .replace("[price]", countriesManager.generateMoneyString(countryId, price))
                .replace("[money]", countriesManager.generateMoneyString(countryId, money));
    }


    /**
     * Splits the sum into stacks of at most the stack limit. For example, limit 100 and 250
     * credits give stacks of 100, 100 and 50. Zero or negative sums add nothing. A stack that does
     * not fit is still subtracted from the remainder.
     */
    public void generateMoney(ItemType moneyType, int credits) {
        int remainingMoney = credits;
        while (remainingMoney > 0) {
            int part = Math.min(remainingMoney, ItemSpecs.getStackLimit(moneyType));
            addItem(moneyType, part);
            remainingMoney -= part;
        }
    }


    /**
     * Walks items from newest to oldest and pays whole stacks of the given money type until the
     * amount is covered. For example, 70 owed with a newest stack of 50 and an older one of 40
     * pays 50, then cuts the 40 to 20. If the holdings fall short, everything available is paid.
     */
    public void sendMoneyToLinkedInventory(ItemType moneyType, int credits) {
        int remainingMoney = credits;
        int i, part;
        for (i = items.size() - 1; i >= 0; i--) {
            if (remainingMoney == 0) break;
            InventoryItem item = items.get(i);
            if (item.getType() != moneyType) continue;
            if (item.getStack() > remainingMoney) {
                // this item is enough
                InventoryCell backupCell = item.bottomLeftCell;
                int leftover = item.getStack() - remainingMoney;
                item.setQuantity(remainingMoney);
                pay(item);
                InventoryItem leftoverItem = addItem(moneyType, leftover);
                leftoverItem.liftUp();
                leftoverItem.place(backupCell);

                return;
            }

            part = item.getStack();
            pay(item);
            remainingMoney -= part;
        }
    }


    /**
     * If the target has no room, the item is destroyed on this side anyway, so the amount is still
     * deducted from the payer.
     */
    private void pay(InventoryItem item) {
        if (sendItemToLinkedInventory(item)) return;

        item.liftUp();
        remove(item);
    }


    /**
     * Sells without any price check or confirmation in this element.
     */
    private void onClickedInSellMode(InventoryItem inventoryItem) {
        sendItemToLinkedInventory(inventoryItem);
    }


    boolean checkForCustomUiOnClick(InventoryItem item) {
        // Dispatches on the enum ordinal, so the listed cases depend on the order of ItemType
        // constants. Each matching case creates a scene before handing it the item.
        switch (item.getType().ordinal()) {
            default:
                return false;
            case 69:
                Scenes.deckRjomba.create();
                Scenes.deckRjomba.setDeck(item);
                return true;
            case 68:
                Scenes.deckBleent.create();
                Scenes.deckBleent.setDeck(item);
                return true;
            case 56:
                Scenes.safeUi.create();
                Scenes.safeUi.setItem(item);

                return true;
            case 115:
                // Returns false when the game view does not cover the whole screen, so the click
                // falls through to the later checks.
                if (!menuControllerYio.yioGdxGame.gameView.coversAllScreen()) return false;
                Scenes.protagonistInventory.destroy();
                Scenes.pda.create();
                return true;
        }
    }


    /**
     * Adds the quantities of every money type together, whatever country each belongs to.
     */
    public int countMoney() {
        int result = 0;
        for (int i = 0; i < items.size(); i++) {
            InventoryItem item = items.get(i);
            if (ItemSpecs.isMoney(item.getType())) {
                result += item.getQuantity();
            }
        }
        return result;
    }


    /**
     * Sums quantities over all stacks of the type, not only the first one.
     */
    public int count(ItemType desiredType) {
        int result = 0;
        for (int i = 0; i < items.size(); i++) {
            InventoryItem item = items.get(i);
            if (item.getType() == desiredType) {
                result += item.getQuantity();
            }
        }
        return result;
    }


    /**
     * Takes one unit. Only the last unit removes the item.
     */
    public void consume(InventoryItem item) {
        if (item.getQuantity() > 1) {
            item.setQuantity(item.getQuantity() - 1);

            return;
        }

        remove(item);
    }


    /**
     * liftUp frees the cells first. The dying icon is launched with the item as both its source
     * and its target.
     */
    public void remove(InventoryItem item) {
        item.liftUp();
        items.remove(item);

        poolDyingIcons.getFreshObject().launchCombine(item, item);
    }


    /**
     * Works only on stacks and needs a free block of the item's size. The new item gets half,
     * rounded down: a stack of 7 keeps 4 and the new item takes 3. The new item then moves to the
     * valid spot nearest the original's center.
     */
    public void split(InventoryItem item) {
        if (!item.isStack()) return;

        if (findPlaceForNewItem(item.size) == null) {
            Scenes.toast.show("not_enough_space_in_inventory");
            return;
        }

        int amount = item.getQuantity() / 2;
        item.setStack(item.getQuantity() - amount);
        InventoryItem freshItem = addItem(item.getType(), amount);
        if (freshItem == null) return;
        freshItem.relocate(findClosestValidPlace(freshItem.size, item.centerPoint));
    }


    /**
     * Returns true if any same-type stack is below its limit, even when that stack cannot hold the
     * whole specimen. Otherwise it needs a free block.
     */
    public boolean canFitItem(InventoryItem specimen) {
        for (int i = 0; i < items.size(); i++) {
            InventoryItem item = items.get(i);
            if (item.getType() != specimen.getType()) continue;
            if (item.getStack() == ItemSpecs.getStackLimit(item.getType())) continue;

            return true; // can merge with existing stack
        }

        return (findPlaceForNewItem(specimen.size) != null); // check for free space
    }


    /**
     * Prices every item except this country's money and zero-priced items, removes them all, then
     * creates the total here and pays it to the linked element.
     */
    public void sell(int countryId) {
        if (!isInTradeMode()) return;

        ItemType moneyType = ItemConverter.getInstance().getMoney(countryId);
        ArrayList<InventoryItem> itemsToSell = new ArrayList<>(); // separate list because 'remove' modifies items
        for (InventoryItem item : items) {
            if (item.getType() == moneyType) continue; // money is invalid
            if (priceWorker.getPrice(item) == 0) continue; // some items are valued at zero
            itemsToSell.add(item);
        }

        int money = 0;
        for (InventoryItem item : itemsToSell) {
            money += priceWorker.getPrice(item);
            if (item.getType() == ItemType.macroprocessor) {
                getObjectsLayer().questsManager.onGoalActionPerformed(GoalType.sell_macroprocessor);
            }
            remove(item);
        }

        generateMoney(moneyType, money);
        sendMoneyToLinkedInventory(moneyType, money);
    }


    /**
     * Returns false only when the target has no room for the part left after merging. In that case
     * the item stays here with its reduced quantity, and the trade listener is not told. A fully
     * merged item is removed at once. Otherwise the item is reassigned to the target and animated
     * into place. Persistent items are handled by checkForPersistentTransfer instead.
     */
    private boolean sendItemToLinkedInventory(InventoryItem item) {
        checkForLarva(item);
        if (linkedInventory.protagonistMode) {
            getObjectsLayer().protagonistManager.onReceived(item.data);
        }
        if (!checkForPersistentTransfer(item)) {
            mergeItemWithStacks(item, linkedInventory.items);
            if (item.getQuantity() == 0) {
                item.liftUp();
                items.remove(item);
                return true;
            }
            InventoryCell targetCell = linkedInventory.findPlaceForNewItem(item.size);
            if (targetCell == null) return false; // inventory full
            // The item is not removed from this list here. It is given this list so it can be
            // removed later.
            item.setListToBeRemovedFrom(items);
            item.setElement(linkedInventory);
            linkedInventory.items.add(item);
            item.updateSize();
            item.updatePriceString();

            item.relocateSmoothly(targetCell);
            item.resetPriceFactor(); // refresh price factor after transfer
        }

        if (tradeListener != null) {
            tradeListener.onSentToAnotherInventory(item.data);
        }

        return true;
    }


    /**
     * Persistent items never leave this element. Their quantity is merged into the target stacks,
     * any remainder is added there as a new item built from the same data, and the original stack
     * is then restored. Returns false when the item is not persistent or the target has no block
     * for the remainder.
     */
    private boolean checkForPersistentTransfer(InventoryItem item) {
        if (!item.persistent) return false;


        int previousStack = item.data.stack; // to be able to return to the same abstract value later
        mergeItemWithStacks(item, linkedInventory.items);
        if (item.getQuantity() > 0) {
            InventoryCell targetCell = linkedInventory.findPlaceForNewItem(item.size);
            if (targetCell == null) {
                item.setStack(previousStack);
                return false; // inventory full
            }
            linkedInventory.addItem(item.data);
        }
        item.setStack(previousStack);

        return true;
    }


    /**
     * Each transfer of this type adds two new larvae to this element, before the transfer itself.
     * A larva that does not fit is simply not added.
     */
    void checkForLarva(InventoryItem item) {
        if (item.getType() != ItemType.hallucinogenic_worm_larva) return;

        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("larva_multiplied"));
        addItem(ItemDataFactory.create(ItemType.hallucinogenic_worm_larva));
        addItem(ItemDataFactory.create(ItemType.hallucinogenic_worm_larva));
    }


    /**
     * Containers are never merged. Each same-type stack below its limit is filled in list order
     * until the moving quantity runs out. For example, with limit 10, moving 7 into stacks of 6
     * and 9 fills both to 10 and leaves 2 to be placed.
     */
    private void mergeItemWithStacks(InventoryItem inventoryItem, ArrayList<InventoryItem> moveList) {
        if (inventoryItem.isContainer()) return;
        int stackLimit = ItemSpecs.getStackLimit(inventoryItem.getType());
        for (InventoryItem item : moveList) {
            if (item.getType() != inventoryItem.getType()) continue;
            if (item.getQuantity() >= stackLimit) continue;
            int freeInStack = stackLimit - item.getQuantity();
            poolDyingIcons.getFreshObject().launchCombine(inventoryItem, item);
            item.jumpEngineYio.launch(1.2, 0.25);
            if (inventoryItem.getQuantity() <= freeInStack) {
                item.setStack(item.getQuantity() + inventoryItem.getQuantity());
                inventoryItem.setStack(0);
                return;
            }

            item.setStack(stackLimit);
            inventoryItem.setStack(inventoryItem.getQuantity() - freeInStack);
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderInventoryUiElement;
    }


    @Override
    protected InventoryUiElement getThis() {
        return this;
    }


    /**
     * Always false, so this element never triggers a deferred action of its own.
     */
    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
