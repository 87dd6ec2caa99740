/*
 * A number token that travels along one wire's cell, driven by roadFactor from 0 to 1: the first
 * half runs from the input edge to the cell centre, and the second half runs from the centre to
 * the output edge. HackUpdater.launchNumbers takes it from the pool, sets value and cell, and
 * calls launchNumFactor. After that, move is called each frame. When a lap ends it relaunches and
 * bumps the wire's visibilityIndex, so the number flips visibility every lap. It fades in when
 * nothing feeds its wire, and fades out near the centre when the wire leads nowhere or into a cut
 * wire.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class HackNumber implements ReusableYio{

    MgeOldHackingElement element;
    public int value;
    public HackCell cell;
    public FactorYio roadFactor; // see where it is on wire
    public CircleYio position;
    public FactorYio appearFactor; // to make appear from nothing or fade out in middle
    boolean deadEnd; // tells if wire ended with broken wire


    public HackNumber(MgeOldHackingElement element) {
        this.element = element;

        roadFactor = new FactorYio();
        position = new CircleYio();
        appearFactor = new FactorYio();
    }


    /**
     * Restarts the lap. A wire with an upstream neighbour shows the number fully opaque at once,
     * because it arrives from that neighbour. Otherwise the number fades in. The dead-end flag is
     * cached once per lap.
     */
    void launchNumFactor() {
        roadFactor.reset();
        roadFactor.appear(MovementType.simple, 0.4);

        if (getWire().getAdjacentWire(getWire().inputDirection) != null) {
            appearFactor.stop();
            appearFactor.setValue(1);
        } else {
            appearFactor.reset();
            appearFactor.appear(MovementType.approach, 3);
        }

        deadEnd = detectDeadEnd();
    }


    /**
     * The number dead-ends when the output side has no wire, or when that wire is cut.
     */
    private boolean detectDeadEnd() {
        HackWire wire = getWire().getAdjacentWire(getWire().outputDirection);
        if (wire == null) return true;
        return !wire.isIntact();
    }


    /**
     * Clears only the pooled identity. The factors are left alone because launchNumFactor resets
     * them on the next launch.
     */
    @Override
    public void reset() {
        cell = null;
        value = -1;
    }


    /**
     * Order matters: the relaunch check runs after the factors move so a finished lap restarts
     * before the position is computed. cell must be set, because every later step reads cell.wire.
     */
    void move() {
        appearFactor.move();
        roadFactor.move();

        checkToRelaunch();
        updateNumPosition();
        checkToFadeOut();
    }


    private void checkToFadeOut() {
        if (!deadEnd) return;
        if (appearFactor.isInDestroyState()) return;
        // The fade starts a little past the centre: roadFactor 0.62 is fraction 0.24 along
        // outputLine.
        if (roadFactor.getValue() < 0.62) return;
        appearFactor.destroy(MovementType.lighty, 4);
    }


    private void updateNumPosition() {
        // The radius is a quarter of the cell width: a cell 0.2 wide gives radius 0.05.
        position.radius = 0.25f * cell.position.width;

        double fraction;
        LineYio lineYio;
        // For example, roadFactor 0 gives fraction 1 on inputLine, which is the input edge. 0.25
        // gives 0.5, halfway to the centre. 0.75 gives fraction 0.5 along outputLine.
        if (roadFactor.getValue() < 0.5) {
            fraction = (0.5 - roadFactor.getValue()) * 2; // inverted because input line goes from center outwards
            lineYio = getWire().inputLine;
        } else {
            fraction = (roadFactor.getValue() - 0.5) * 2;
            lineYio = getWire().outputLine;
        }
        position.center.setBy(lineYio.start);
        position.center.x += fraction * (lineYio.finish.x - lineYio.start.x);
        position.center.y += fraction * (lineYio.finish.y - lineYio.start.y);
    }


    /**
     * A lap ends once progress reaches 1. The number then restarts from the input edge instead of
     * being removed.
     */
    private void checkToRelaunch() {
        if (roadFactor.getProgress() < 1) return;

        launchNumFactor();

        getWire().visibilityIndex++; // change visibility every time
    }


    public boolean isVisible() {
        // use exactly the same approach to visibility as for wire

        return getWire().visibilityIndex % 2 == 0;
    }


    public void setCell(HackCell cell) {
        this.cell = cell;
    }


    private HackWire getWire() { // shortcut
        return cell.wire;
    }


    public void setValue(int value) {
        this.value = value;
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }
}
