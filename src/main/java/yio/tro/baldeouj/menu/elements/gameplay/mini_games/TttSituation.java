/*
 * Holds one 8×8 tic-tac-toe board position as a node of a search tree. Each node links to its
 * parent and children and records its depth, the side to move, the detected winner and a numeric
 * estimation from the AI's estimator. setParent copies the parent's board and flips the turn,
 * analyze fills winner and estimation, and compareTo orders nodes with the best estimation first.
 * Every board walk goes through the shared index field, which fixIndex wraps so the board behaves
 * as a torus; two walks must therefore not be interleaved.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.lang.reflect.Array;
import java.util.ArrayList;

import yio.tro.baldeouj.stuff.object_pool.ReusableYio;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class TttSituation implements ReusableYio, Comparable <TttSituation>{

    MgeTicTacToeElement element;
    /**
     * Indexed [x][y]; larger y is drawn higher by showInConsole.
     */
    TttState[][] array;
    int width, height;
    /**
     * Shared cursor for every board walk; each walk starts with setIndex, so starting a new walk
     * loses the position of the previous one.
     */
    PmSectorIndex index;


    public TttSituation(MgeTicTacToeElement element) {
        this.element = element;
        width = 8;
        height = 8;
        array = new TttState[width ][height];
        index = new PmSectorIndex();
        children = new ArrayList<>();
        change = new PmSectorIndex();
    }


    ArrayList<TttSituation> children;
    TttSituation parent;
    int generation;
    TttState turn;
    int cumulativeScore;
    int estimation;
    TttState winner;
    PmSectorIndex change;


    @Override
    public void reset() {
        clearStates();
        parent = null;
        children.clear();
        // -1 marks a node that is not attached to a tree; setParent makes a child one deeper than
        // its parent, so children of a root left at -1 get generation 0.
        generation = -1;
        turn = null;
        winner = null;
        estimation = 0;
    }


    /**
     * Must run after the board is filled; winner is set before the estimator receives this
     * situation.
     */
    void analyze() {
        winner = detectWinner();
        estimation = element.ai.estimator.estimate(this);
    }


    private TttState detectWinner() {
        // only directions 0..3 are checked, the opposite ones are covered by other start cells
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {

                if (array[x][y] == TttState.empty) continue;

                for (int direction = 0; direction < 4; direction++) {
                    if (isVictoriousChainDetected(x, y, direction)) return array[x][y];
                }
            }
        }

        return null; // when there is no winners
    }


    /**
     * Counts consecutive cells holding the start cell's state, starting with the start cell
     * itself, and stops at the first different cell or at 5. Because fixIndex wraps, a line may
     * cross an edge: from (6,0) direction 2 visits x = 6, 7, 0, 1, 2. Longer lines also return
     * true, since counting stops at 5.
     */
    boolean isVictoriousChainDetected(int x, int y, int direction) {
        setIndex(x, y);
        TttState stateOfInterest = array[x][y];
        int minLength = 5;
        int counter = 0;
        boolean isChainDetected = false;

        while (true) {
            TttState indexState = getIndexState();

            if (indexState != stateOfInterest) break;

            counter++;
            relocateIndex(direction);

            if (counter == minLength) break;
        }

        if (counter >= minLength) isChainDetected = true;

        return isChainDetected;
    }


    void relocateIndex(int direction) {
        //  7   0   1
        //  6   x   2
        //  5   4   3

        switch (direction) {
            case 0:
                index.y++;
                break;
            case 1:
                index.x++;
                index.y++;
                break;
            case 2:
                index.x++;
                break;
            case 3:
                index.x++;
                index.y--;
                break;
            case 4:
                index.y--;
                break;
            case 5:
                index.x--;
                index.y--;
                break;
            case 6:
                index.x--;
                break;
            case 7:
                index.x--;
                index.y++;
                break;
            default:
                System.out.println("TttSituation.relocateIndex: not specified for " + direction);
                break;
        }

        fixIndex();
    }


    void setIndex(int x, int y) {
        index.x = x;
        index.y = y;
        fixIndex();
    }


    TttState getIndexState() {
        fixIndex();
        return array[index.x][index.y];
    }


    void fixIndex() {
        // the board wraps around at its edges
        while (index.x < 0) index.x += width;
        while (index.x > width - 1) index.x -= width;
        while (index.y < 0) index.y += height;
        while (index.y > height - 1) index.y -= height;
    }


    /**
     * Copies only the board cells; parent, turn and scores are left as they were.
     */
    void setBy(TttSituation situation) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                array[x][y] = situation.array[x][y];
            }
        }
    }


    /**
     * Overwrites only the cells listed in element.cells; any other cell keeps its previous value.
     */
    void sync() {
        for (int i = 0; i < element.cells.size(); i++) {
            TttCell cell = element.cells.get(i);
            array[cell.x][cell.y] = cell.state;
        }
    }


    /**
     * parent.turn must already be set, because this node's turn is its opposite; the call also
     * registers this node in parent's children.
     */
    public void setParent(TttSituation parent) {
        this.parent = parent;
        parent.children.add(this);
        generation = parent.generation + 1;
        turn = element.ai.getOppositeTurn(parent.turn);
        setBy(parent);
    }


    /**
     * A cell qualifies when it is empty and at least one of its 8 neighbours is occupied;
     * neighbours wrap, so (0,0) also checks (7,7) through direction 5.
     */
    boolean isSuitableForGrowth(int x, int y) {
        if (array[x][y] != TttState.empty) return false;

        for (int direction = 0; direction < 8; direction++) {
            setIndex(x, y);
            relocateIndex(direction);

            if (getIndexState() != TttState.empty) return true;
        }

        return false;
    }


    private void clearStates() {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                array[x][y] = TttState.empty;
            }
        }
    }


    void showInConsole() {
        System.out.println();
        System.out.println("Gen " + generation + ", score " + cumulativeScore + ", estimation " + estimation);
        StringBuilder builder = new StringBuilder();

        // Rows are printed from y = height-1 downward, so larger y appears higher.
        for (int y = height - 1; y >= 0; y--) {
            builder.setLength(0);
            for (int x = 0; x < width; x++) {
                builder.append(convert(array[x][y])).append(" ");
            }
            System.out.println(builder);
        }
    }


    private String convert(TttState state) {
        switch (state) {
            default:
            case empty:
                return "·";
            case x:
                return "X";
            case o:
                return "O";
        }
    }


    @Override
    public int compareTo(TttSituation situation) {
        // Sorts higher estimation first: with this.estimation 3 and the other's 1, the result is
        // 1000*(1-3) = -2000, so this node comes before the other.
        return (int) (1000f * (situation.estimation - estimation));
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return false;
    }
}
