/*
 * Represents one square of an InventoryUiElement grid, holding its grid index, an optional item,
 * an alive flag and its screen rectangle. Each move derives the rectangle from the parent position
 * and the element's cellSize. Neighbours are found by offsetting the index and asking the element
 * for the cell there. setIndex must run before move or any neighbour lookup, because the index
 * starts null.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;

public class InventoryCell {

    InventoryUiElement element;
    public IndexYio index;
    public RectangleYio position;
    /**
     * kill clears this; dead cells count as not alive for neighbour checks.
     */
    public boolean alive;
    public InventoryItem item;


    public InventoryCell(InventoryUiElement element) {
        this.element = element;
        index = null;
        position = new RectangleYio();
        alive = true;
        item = null;
    }


    void setIndex(int x, int y) {
        index = new IndexYio(x, y);
    }


    void kill() {
        alive = false;
    }


    public boolean isEmpty() {
        return item == null;
    }


    public boolean isDead() {
        return !alive;
    }


    public void setItem(InventoryItem item) {
        this.item = item;
    }


    void move(RectangleYio parentPosition) {
        updatePosition(parentPosition);
    }


    public boolean isAdjacentAlive(Direction direction) {
        InventoryCell adjacent = getAdjacentCell(direction);
        // False both when getCell yields no cell and when the neighbour is dead.
        return adjacent != null && adjacent.alive;
    }


    public InventoryCell getAdjacentCell(Direction direction) {
        int x = index.x;
        int y = index.y;

        switch (direction) {
            case up:
                // Up increases y, matching updatePosition, where a larger y index gives a larger
                // screen y.
                y++;
                break;
            case right:
                x++;
                break;
            case down:
                y--;
                break;
            case left:
                x--;
                break;
        }

        // Lookup goes through the element, so bounds handling for outside coordinates is decided
        // there.
        return element.getCell(x, y);
    }


    private void updatePosition(RectangleYio parentPosition) {
        position.width = element.cellSize;
        position.height = element.cellSize;
        // With cellSize 50, index (2, 1) places the cell 100 right of and 50 above the parent's
        // corner.
        position.x = parentPosition.x + index.x * element.cellSize;
        position.y = parentPosition.y + index.y * element.cellSize;
    }


}
