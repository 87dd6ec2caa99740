/*
 * A single square of an UpgradeItem grid; move places it from the item's view position at the same
 * horOffset and verOffset / 3 origin the frame uses, with row i sitting i cell heights above row
 * 0.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class UtCell {

    IndexYio indexYio;
    public RectangleYio position;
    UpgradeItem item;

    public UtCell(UpgradeItem item) {
        this.item = item;
        indexYio = new IndexYio();
        position = new RectangleYio();
    }


    void move() {
        position.x = item.viewPosition.x + item.horOffset + indexYio.x * position.width;
        position.y = item.viewPosition.y + item.verOffset / 3 + indexYio.y * position.height;
    }
}
