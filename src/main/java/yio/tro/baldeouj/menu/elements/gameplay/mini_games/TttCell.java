/*
 * One square of the tic-tac-toe grid at column x and row y. Its rectangle is recomputed on every
 * move from the element's local position and sector size. Setting a state restarts the appear
 * animation and makes this cell the element's brake, which the AI waits on before it moves; fill
 * only changes empty cells.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class TttCell {

    MgeTicTacToeElement element;
    public RectangleYio position;
    public ArrayList<TttCell> adjacentCells;
    public SelectionEngineYio selectionEngineYio;
    public TttState state;
    public int x, y;
    public FactorYio appearFactor, highlightFactor;


    public TttCell(MgeTicTacToeElement element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;
        position = new RectangleYio();
        adjacentCells = new ArrayList<>();
        selectionEngineYio = new SelectionEngineYio();
        state = TttState.empty;
        appearFactor = new FactorYio();
        highlightFactor = new FactorYio();
    }


    void prepare() {
        // Returns the cell to empty with its animations and selection engine reset.
        appearFactor.reset();
        highlightFactor.reset();
        state = TttState.empty;

        selectionEngineYio.reset();
    }


    void move() {
        appearFactor.move();
        highlightFactor.move();
        updatePosition();
        moveSelection();
    }


    public void setState(TttState state) {
        this.state = state;
        appearFactor.reset();
        appearFactor.appear(MovementType.approach, 1);
        element.brake = this;
    }


    public void fill() {
        if (state != TttState.empty) return;
        setState(element.getCurrentFiller());
    }


    private void moveSelection() {
        // The selection animation stays frozen while the element is touched.
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    void updatePosition() {
        float s = element.sectorSize;

        // With a sector size of 50, the cell at x = 2 starts 100 to the right of the element's
        // left edge.
        position.x = element.localPosition.x + x * s;
        position.y = element.localPosition.y + y * s;
        position.width = s;
        position.height = s;
    }


    @Override
    public String toString() {
        return "[TttCell: " + x + ", " + y + " " + state + "]";
    }

}
