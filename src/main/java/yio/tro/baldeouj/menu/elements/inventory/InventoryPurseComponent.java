/*
 * Marks out a purse region in one corner of an inventory grid and reports which items lie wholly
 * inside it. The region's size in cells comes from a layout built for the purse type that
 * HideoutWorker returns. setSize then fixes the region's rectangle and rebuilds the dashed border
 * as IpcDash objects spaced one cell apart along its four edges. Each move re-anchors the
 * rectangle to the element's view and has every dash recompute its lines from it.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class InventoryPurseComponent {

    InventoryUiElement element;
    public RectangleYio position;
    int width;
    int height;
    public ArrayList<IpcDash> dashes;
    LineYio tempLine;
    PointYio tempPoint;


    public InventoryPurseComponent(InventoryUiElement element) {
        this.element = element;
        position = new RectangleYio();
        dashes = new ArrayList<>();
        tempLine = new LineYio();
        tempPoint = new PointYio();
    }


    /**
     * Builds a temporary InventoryLayout only to read the purse type's column and row counts; that
     * layout's dead cells are not used.
     */
    void onInventoryLayoutSet() {
        LayoutType layoutType = HideoutWorker.getInstance().getPurseLayoutType();
        InventoryLayout il = new InventoryLayout();
        il.setType(layoutType);
        setSize(il.columns, il.rows);
    }


    /**
     * The rectangle must be updated before initDashes, which reads position.width and
     * position.height.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        updatePosition();

        initDashes();
    }


    /**
     * Traces the four edges in turn, ending back at the origin. Coordinates are relative to
     * position, so each dash's stored point stays valid as the rectangle moves.
     */
    private void initDashes() {
        dashes.clear();
        RectangleYio p = position;
        initDashes(0, 0, p.width, 0);
        initDashes(p.width, 0, p.width, p.height);
        initDashes(p.width, p.height, 0, p.height);
        initDashes(0, p.height, 0, 0);
    }


    /**
     * Puts one dash per whole cell length along the edge, at offsets 0, s, 2s and so on. Adding
     * the border thickness lets an edge just short of n cells still get n dashes; a 3-cell edge
     * yields 3 dashes. Each dash points both ways along the edge, and only the first one has its
     * backward direction rotated by one step.
     */
    void initDashes(float x1, float y1, float x2, float y2) {
        tempLine.start.set(x1, y1);
        tempLine.finish.set(x2, y2);
        tempLine.updateMetrics();
        float s = element.cellSize;

        tempPoint.setBy(tempLine.start);
        int n = (int) ((tempLine.length + GraphicsYio.borderThickness) / s);
        for (int i = 0; i < n; i++) {
            IpcDash dash = new IpcDash(this);
            dashes.add(dash);
            dash.delta.setBy(tempPoint);
            dash.direction2 = DirectionWorker.getNearestDirection(tempLine.angle);
            dash.direction1 = DirectionWorker.getOpposite(dash.direction2);
            if (i == 0) {
                dash.direction1 = DirectionWorker.rotate(dash.direction1, 1);
            }
            tempPoint.relocateRadial(s, tempLine.angle);
        }
    }


    public ArrayList<InventoryItem> detectItemsInside() {
        ArrayList<InventoryItem> items = new ArrayList<>();

        for (InventoryItem item : element.items) {
            if (!isInside(item)) continue;

            items.add(item);
        }

        return items;
    }


    /**
     * Builds a fresh data object for each inside item, copying its data and forcing stack to 1, so
     * a stacked item is reported as a single unit.
     */
    public ArrayList<AbstractItemData> getProcessedItemsList() {
        ArrayList<AbstractItemData> output = new ArrayList<>();

        for (InventoryItem item : detectItemsInside()) {
            AbstractItemData itemData = ItemDataFactory.create(item.getType());
            itemData.setBy(item.data);
            itemData.stack = 1;
            output.add(itemData);
        }

        return output;
    }


    /**
     * An item counts only if every cell it occupies is inside; an item with no occupied cells
     * counts as inside.
     */
    public boolean isInside(InventoryItem item) {
        for (InventoryCell cell : item.occupiedCells) {
            if (!isInside(cell)) return false;
        }
        return true;
    }


    /**
     * A cell is inside when its column is below the purse width and its row is among the last
     * height rows of the element's layout. With 8 rows and a purse height of 2, rows 6 and 7
     * qualify.
     */
    public boolean isInside(InventoryCell cell) {
        if (cell.index.x >= width) return false;
        if (cell.index.y < element.layout.rows - height) return false;
        return true;
    }


    void move() {
        updatePosition();
        moveDashes();
    }


    private void moveDashes() {
        for (IpcDash dash : dashes) {
            dash.move();
        }
    }


    /**
     * Sizes the rectangle in whole cells, aligns its left edge with the view's, and aligns its far
     * y edge (y plus height) with the view's.
     */
    private void updatePosition() {
        position.width = width * element.cellSize;
        position.height = height * element.cellSize;
        position.x = element.getViewPosition().x;
        position.y = element.getViewPosition().y + element.getViewPosition().height - position.height;
    }
}
