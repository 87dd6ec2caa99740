/*
 * One dash of the purse border. It holds a fixed offset from the purse rectangle's origin and two
 * short lines, each a fifth of a cell long, drawn from that point toward direction1 and
 * direction2.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;

public class IpcDash {

    InventoryPurseComponent purseComponent;
    public LineYio line1, line2;
    public PointYio delta;
    public Direction direction1, direction2;


    public IpcDash(InventoryPurseComponent purseComponent) {
        this.purseComponent = purseComponent;
        line1 = new LineYio();
        line1.thickness = GraphicsYio.borderThickness * 2;
        line2 = new LineYio();
        line2.thickness = GraphicsYio.borderThickness * 2;
        delta = new PointYio();
        direction1 = null;
        direction2 = null;
    }


    void move() {
        updateLine(line1, direction1);
        updateLine(line2, direction2);
    }


    /**
     * Rebuilds the line from the purse's current position on each call, so the dash follows the
     * rectangle.
     */
    void updateLine(LineYio line, Direction direction) {
        line.start.set(purseComponent.position.x, purseComponent.position.y);
        line.start.add(delta);
        line.finish.setBy(line.start);
        line.finish.relocateRadial(purseComponent.element.cellSize / 5, DirectionWorker.getAngle(direction));
    }
}
