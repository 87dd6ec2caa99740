/*
 * One square of the hacking grid at integer coordinates x, y. It holds at most one block, one wire
 * and one condition, and counts as occupied when any of them is set. Its rectangle comes from the
 * element's local position and sector size. Neighbours are looked up once through
 * element.getCellSafely and cached by Direction ordinal, so updateAdjacentCells must run after the
 * grid exists and before getAdjacentCell is used.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;

public class HackCell {

    MgeOldHackingElement element;
    public int x, y;
    public RectangleYio position;
    public HackBlock block;
    public HackWire wire;
    public HackCondition condition;
    HackCell[] adjacentCells;


    public HackCell(MgeOldHackingElement element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
        position = new RectangleYio();
        adjacentCells = new HackCell[4];
        block = null;
        wire = null;
        condition = null;
    }


    void updatePosition() {
        float ss = element.sectorSize;
        // Cell (2, 3) with a sector size of 10 sits at the local origin plus (20, 30) and measures
        // 10 by 10.
        position.x = element.localPosition.x + x * ss;
        position.y = element.localPosition.y + y * ss;
        position.width = ss;
        position.height = ss;
    }


    public boolean isOccupied() {
        return block != null || wire != null || condition != null;
    }


    /**
     * Clears all three references at once, leaving the cell unoccupied.
     */
    void resetLinks() {
        setWire(null);
        setBlock(null);
        setCondition(null);
    }


    public void setWire(HackWire hackWire) {
        wire = hackWire;
    }


    public void setBlock(HackBlock hackBlock) {
        block = hackBlock;
    }


    public void setCondition(HackCondition condition) {
        this.condition = condition;
    }


    void updateAdjacentCells() {
        for (Direction direction : Direction.values()) {
            adjacentCells[direction.ordinal()] = getAdjacentCellSlowly(direction);
        }
    }


    public HackCell getAdjacentCell(Direction direction) {
        return adjacentCells[direction.ordinal()];
    }


    /**
     * Treats 0 and 14 as the edge index on both axes, so it fits a grid whose highest index is 14.
     */
    boolean isAtPerimeter() {
        if (x == 0) return true;
        if (x == 14) return true;
        if (y == 0) return true;
        if (y == 14) return true;
        return false;
    }


    /**
     * Up means y + 1, matching updatePosition, where a larger y places the cell higher. Neighbours
     * outside the grid are whatever getCellSafely returns for those coordinates.
     */
    private HackCell getAdjacentCellSlowly(Direction direction) {
        switch (direction) {
            default:
                return null;
            case up:
                return element.getCellSafely(x, y + 1);
            case right:
                return element.getCellSafely(x + 1, y);
            case down:
                return element.getCellSafely(x, y - 1);
            case left:
                return element.getCellSafely(x - 1, y);
        }
    }


    @Override
    public String toString() {
        return "[HackCell: " + x + ", " + y + "]";
    }
}
