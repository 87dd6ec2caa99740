/*
 * Describes a grid of inventory cells. Calling setType with a LayoutType sets the column and row
 * counts, marks some cells as dead, and then derives an on-screen width and height from the UI
 * frame. Dead cells are kept as a list of (column, row) pairs with no repeats, so capacity is
 * columns times rows minus that list's size, and layouts compare by that capacity. Inside setType
 * the order matters: the grid size and dead cells must exist before the width is computed, and the
 * height is derived from the width.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;

public class InventoryLayout implements Comparable<InventoryLayout>{

    public int rows;
    public int columns;
    /**
     * Cells removed from the grid, as (x, y) = (column, row) pairs; getCapacity subtracts one for
     * each entry.
     */
    public ArrayList<IndexYio> deadCells;
    /**
     * Index of the last column, set by setSize so that dead-cell patterns can be written relative
     * to the far edge; for an 8-column grid it is 7.
     */
    private int rightX;
    /**
     * Index of the last row, set by setSize; for a 7-row grid it is 6.
     */
    private int topY;
    public LayoutType type;
    /**
     * Sizes in UI frame units, zero until setType has run.
     */
    public float physicalWidth;
    public float physicalHeight;


    /**
     * Starts as an empty 0x0 layout with no type, so capacity is 0 and both sizes stay zero until
     * setType is called.
     */
    public InventoryLayout() {
        rows = 0;
        columns = 0;
        physicalWidth = 0;
        physicalHeight = 0;
        deadCells = new ArrayList<>();
        type = null;
    }


    /**
     * Rebuilds the layout for the given type. The width is updated before the height because the
     * height is scaled from the width. A null type makes the switch in onTypeSet throw a
     * NullPointerException.
     */
    public void setType(LayoutType type) {
        this.type = type;
        onTypeSet();
        updatePhysicalWidth();
        updatePhysicalHeight();
    }


    /**
     * Clears dead cells first, so calling setType again does not keep cells from the previous
     * type. Each case calls setSize before any kill or dig, because those helpers read rows,
     * columns, rightX and topY. An unlisted type only prints a message and keeps the previous
     * size.
     */
    private void onTypeSet() {
        deadCells.clear();
        switch (type) {
            default:
                System.out.println("InventoryLayout.onTypeSet: not specified");
                break;
            case junkyard0:
                // Junkyard types are all 8 columns wide and gain two rows per step, from 8 rows at
                // junkyard0 to 28 at junkyard10.
                setSize(8, 8);
                break;
            case junkyard1:
                setSize(8, 10);
                break;
            case junkyard2:
                setSize(8, 12);
                break;
            case junkyard3:
                setSize(8, 14);
                break;
            case junkyard4:
                setSize(8, 16);
                break;
            case junkyard5:
                setSize(8, 18);
                break;
            case junkyard6:
                setSize(8, 20);
                break;
            case junkyard7:
                setSize(8, 22);
                break;
            case junkyard8:
                setSize(8, 24);
                break;
            case junkyard9:
                setSize(8, 26);
                break;
            case junkyard10:
                setSize(8, 28);
                break;
            case player8x7b:
                // With rightX = 7 this kills column 5 for rows 0 to 3, row 3 from column 4 to 7,
                // and column 4 for rows 3 to 6. That is ten distinct cells, so capacity is 56 - 10
                // = 46.
                setSize(8, 7);
                kill(rightX - 2, 0);
                kill(rightX - 2, 1);
                kill(rightX - 2, 2);
                kill(rightX - 2, 3);
                kill(rightX - 1, 3);
                kill(rightX, 3);
                kill(rightX - 3, 3);
                kill(rightX - 3, 4);
                kill(rightX - 3, 5);
                kill(rightX - 3, 6);
                break;
            case player8x7a:
                setSize(8, 7);
                // topY is 6, so row 4 is removed whole (8 cells); with the four kills below that
                // makes 12 dead cells and a capacity of 44.
                digRow(topY - 2);
                kill(2, 5);
                kill(2, 6);
                kill(5, 5);
                kill(5, 6);
                break;
            case player7x7:
                setSize(7, 7);
                break;
            case player7x7a:
                setSize(7, 7);
                // Row 2 and column 5 each have 7 cells but share (5, 2), which kill skips the
                // second time. That gives 13 dead cells and a capacity of 49 - 13 = 36.
                digRow(2);
                digColumn(rightX - 2);
                break;
            case player7x7b:
                setSize(7, 7);
                digRow(2);
                kill(rightX, 0);
                kill(rightX, 1);
                kill(rightX - 1, 0);
                kill(rightX - 1, 1);
                break;
            case player7x7c:
                setSize(7, 7);
                kill(2, 0);
                kill(2, 1);
                kill(2, 2);
                kill(2, 3);
                kill(0, 3);
                kill(1, 3);
                kill(3, 2);
                kill(4, 2);
                kill(5, 2);
                kill(6, 2);
                break;
            case player7x7d:
                setSize(7, 7);
                // Column 1 (7 cells) plus (0, 2), (0, 5) and (6, 0) gives 10 dead cells and a
                // capacity of 39.
                digColumn(1);
                kill(0, 2);
                kill(0, 5);
                kill(rightX, 0);
                break;
            case player7x6:
                setSize(7, 6);
                break;
            case player7x6a:
                setSize(7, 6);
                digRow(3);
                kill(2, 4);
                kill(2, 5);
                kill(rightX, 0);
                break;
            case player7x6b:
                setSize(7, 6);
                kill(0, 2);
                kill(1, 2);
                digColumn(2);
                break;
            case player7x5:
                setSize(7, 5);
                break;
            case player7x5a:
                setSize(7, 5);
                digRow(2);
                kill(4, 1);
                kill(4, 0);
                break;
            case player7x5b:
                setSize(7, 5);
                digColumn(1);
                kill(0, 1);
                break;
            case player6x5:
                setSize(6, 5);
                break;
            case player6x5a:
                setSize(6, 5);
                digColumn(2);
                kill(1, 2);
                kill(0, 2);
                break;
            case player6x5b:
                setSize(6, 5);
                digRow(1);
                kill(2, 0);
                kill(3, 0);
                break;
            case player6x4:
                setSize(6, 4);
                break;
            case player6x4a:
                setSize(6, 4);
                kill(3, 3);
                kill(3, 2);
                kill(3, 0);
                break;
            case player6x4b:
                setSize(6, 4);
                // With topY = 3 and rightX = 5 this kills (2, 3) and (3, 0).
                kill(2, topY);
                kill(rightX - 2, 0);
                break;
            case player5x4:
                setSize(5, 4);
                break;
            case player6x3:
                setSize(6, 3);
                break;
            case player5x3:
                setSize(5, 3);
                break;
            case trader5x3:
                setSize(5, 3);
                break;
            case trader6x3:
                setSize(6, 3);
                break;
            case trader6x2:
                setSize(6, 2);
                break;
            case trader7x3:
                setSize(7, 3);
                break;
            case trader5x2:
                setSize(5, 2);
                break;
            case trader3x2:
                setSize(3, 2);
                break;
            case pocket4x2:
                setSize(4, 2);
                break;
            case pocket5x2:
                setSize(5, 2);
                break;
            case maximum:
                setSize(8, 15);
                break;
            case craft:
                setSize(3, 3);
                break;
            case mule:
                setSize(3, 2);
                break;
            case bank:
                setSize(8, 5);
                break;
            case bazaar:
                setSize(6, 4);
                break;
            case purse0:
                setSize(1, 1);
                break;
            case purse1:
                setSize(2, 1);
                break;
            case purse2:
                setSize(3, 1);
                break;
            case purse3:
                setSize(2, 2);
                break;
            case purse4:
                setSize(3, 2);
                break;
            case purse5:
                setSize(4, 2);
                break;
            case purse6:
                setSize(3, 3);
                break;
            case purse7:
                setSize(4, 3);
                break;
            case purse8:
                setSize(5, 3);
                break;
        }
    }


    /**
     * Kills every cell of one column across all rows; rows must already be set by setSize.
     */
    private void digColumn(int index) {
        for (int row = 0; row < rows; row++) {
            kill(index, row);
        }
    }


    /**
     * Kills every cell of one row across all columns; columns must already be set by setSize.
     */
    private void digRow(int index) {
        for (int column = 0; column < columns; column++) {
            kill(column, index);
        }
    }


    /**
     * Takes columns before rows, so setSize(8, 7) means 8 columns and 7 rows. It also caches the
     * last column and row indices used by the dead-cell patterns.
     */
    private void setSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        this.rightX = columns - 1;
        this.topY = rows - 1;
    }


    /**
     * Adds the cell only if it is not already listed, so overlapping row, column and single kills
     * count each cell once in getCapacity.
     */
    public void kill(int x, int y) {
        if (isDead(x, y)) return;
        deadCells.add(new IndexYio(x, y));
    }


    /**
     * Linear scan over deadCells matching by IndexYio.equals(x, y), so the cost grows with the
     * number of dead cells.
     */
    public boolean isDead(int x, int y) {
        for (int i = 0; i < deadCells.size(); i++) {
            IndexYio indexYio = deadCells.get(i);
            if (indexYio.equals(x, y)) return true;
        }
        return false;
    }


    /**
     * Each cell is 0.106 of the UI frame width; for example, 8 columns give a width of 0.848 of
     * the frame width.
     */
    public void updatePhysicalWidth() {
        float cellWidth = 0.106f * Yio.uiFrame.width;
        physicalWidth = columns * cellWidth;
    }


    /**
     * Recovers the cell width from the total width. With zero columns this is a float 0/0 and
     * returns NaN.
     */
    public float calculateCellSize() {
        return physicalWidth / columns;
    }


    /**
     * Width as a fraction of the frame width, e.g. 0.848 for 8 columns.
     */
    public double getRelativeWidth() {
        return physicalWidth / Yio.uiFrame.width;
    }


    public double getRelativeHeight() {
        return physicalHeight / Yio.uiFrame.height;
    }


    /**
     * Usable cell count; e.g. an 8x7 grid with 12 dead cells gives 56 - 12 = 44.
     */
    public int getCapacity() {
        return columns * rows - deadCells.size();
    }


    /**
     * Keeps cells square by scaling the width by rows over columns: an 8x7 grid of width W gets a
     * height of 0.875 W. If rows, columns or width is zero, the method returns early and leaves
     * the previous height.
     */
    private void updatePhysicalHeight() {
        if (rows == 0) return;
        if (columns == 0) return;
        if (physicalWidth == 0) return;
        physicalHeight = physicalWidth * ((float) rows / (float) columns);
    }


    /**
     * Orders layouts by capacity, smallest first when sorted; a layout with 44 cells comes before
     * one with 46.
     */
    @Override
    public int compareTo(InventoryLayout inventoryLayout) {
        return getCapacity() - inventoryLayout.getCapacity();
    }
}
