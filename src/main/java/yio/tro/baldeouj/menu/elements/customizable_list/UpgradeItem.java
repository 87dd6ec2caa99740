/*
 * A custom-list row that draws an inventory layout as a grid of cells with a caption above it, for
 * choosing a layout to buy. setLayoutType sets the layout and rebuilds the cells; it must run
 * before move or getHeight, since both read the layout's rows and columns. setCountryId must come
 * before onAppear, because the caption is built there and, for any layout other than the player's
 * current one, it shows a price in that country's currency. move places the cells, the caption and
 * the frame around the grid. A click on a layout other than the current one opens the purchase
 * confirmation with this item's layout type and country.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class UpgradeItem extends AbstractCustomListItem{

    public RectangleYio innerBounds;
    InventoryLayout layout;
    public ArrayList<UtCell> cells;
    float verOffset, cellSize, horOffset;
    private float topTitleOffset, incDelta;
    public RenderableTextYio title;
    public LayoutType layoutType;
    public int countryId;
    public RectangleYio bounds;


    @Override
    protected void initialize() {
        // A third of verOffset lies below the grid (see updateBounds and UtCell.move); the rest of
        // it, per getHeight, is room above the grid for the caption.
        verOffset = 0.075f * Yio.uiFrame.height;
        cellSize = 0.055f * Yio.uiFrame.width;
        horOffset = 0.1f * Yio.uiFrame.width;
        topTitleOffset = 0.025f * Yio.uiFrame.height;
        incDelta = 0.003f * Yio.uiFrame.height;
        layout = new InventoryLayout();
        cells = new ArrayList<>();
        // Stays -1 until setCountryId is called.
        countryId = -1;
        bounds = new RectangleYio();
        innerBounds = new RectangleYio();
    }


    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }


    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
        layout.setType(layoutType);
        initCells();
    }


    @Override
    public void onAppear() {
        super.onAppear();

        // The caption is rebuilt each time the item appears, so it matches the player's layout at
        // that moment.
        initTitle();
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.miniFont);
        title.setString(generateTitleString());
        title.updateMetrics();
    }


    private String generateTitleString() {
        ProtagonistManager protagonistManager = getProtagonistManager();

        // The player's current layout gets the localized "your_inventory" text; any other gets the
        // currency followed by the compact price.
        if (layout.type == protagonistManager.layoutType) {
            return LanguagesManager.getInstance().getString("your_inventory");
        } else {
            int layoutPrice = Economics.getLayoutPrice(layout);
            return protagonistManager.objectsLayer.countriesManager.getData(countryId).currency
                    + Yio.getCompactValueString(layoutPrice);
        }
    }


    private ProtagonistManager getProtagonistManager() {
        return customizableListYio.menuControllerYio.yioGdxGame.gameController.objectsLayer.protagonistManager;
    }


    private void initCells() {
        cells.clear();
        for (int i = 0; i < layout.rows; i++) {
            for (int j = 0; j < layout.columns; j++) {
                // Dead positions get no cell, so cells can hold fewer than rows × columns entries;
                // each cell stores its column in x and its row in y.
                if (layout.isDead(j, i)) continue;
                UtCell cell = new UtCell(this);
                cell.indexYio.x = j;
                cell.indexYio.y = i;
                cell.position.width = cellSize;
                cell.position.height = cellSize;
                cells.add(cell);
            }
        }
    }


    @Override
    protected void move() {
        moveCells();
        updateTitlePosition();
        updateBounds();
    }


    private void updateBounds() {
        // The frame covers the full columns × rows grid, dead positions included, with incDelta of
        // padding on each side.
        bounds.width = cellSize * layout.columns + incDelta * 2;
        bounds.height = cellSize * layout.rows + incDelta * 2;
        bounds.x = viewPosition.x + horOffset - incDelta;
        // Uses the same verOffset / 3 origin as UtCell.move, so the frame lines up with the cells.
        bounds.y = viewPosition.y + verOffset / 3 - incDelta;
        innerBounds.setBy(bounds);
        // innerBounds is the frame shrunk by one border thickness.
        innerBounds.increase(-GraphicsYio.borderThickness);
    }


    private void moveCells() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).move();
        }
    }


    private void updateTitlePosition() {
        // The caption is indented three border thicknesses from the grid's left edge and hangs
        // topTitleOffset below the row top.
        title.position.x = viewPosition.x + horOffset + 3 * GraphicsYio.borderThickness;
        title.position.y = viewPosition.y + viewPosition.height - topTitleOffset;
        title.updateBounds();
    }


    @Override
    protected double getWidth() {
        return getDefaultWidth();
    }


    @Override
    protected double getHeight() {
        // verOffset plus the grid's height; e.g. with 3 rows this is 0.075 of screen height plus 3
        // × 0.055 of screen width.
        return verOffset + cellSize * layout.rows;
    }


    @Override
    protected void onLongTapped() {

    }


    @Override
    protected void onClicked() {
        // A click on the layout the player already has does nothing.
        if (layout.type == getProtagonistManager().layoutType) return;

        Scenes.confirmLayoutPurchase.setLayoutType(layoutType);
        Scenes.confirmLayoutPurchase.setCountryId(countryId);
        Scenes.confirmLayoutPurchase.create();
    }


    @Override
    protected void onPositionChanged() {

    }


    @Override
    public AbstractRenderCustomListItem getRender() {
        return MenuRenders.renderUpgradeItem;
    }
}
