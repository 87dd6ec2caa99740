/*
 * Runs tic-tac-toe on an 8×8 board whose edges wrap around, where five in a row wins. Each frame,
 * moveInternals resizes the grid lines from localPosition, moves the cells, steps the AI and steps
 * a repeat that scans the board for a winner. A human tap on an empty cell fills it and passes the
 * turn. The scan records where it found five in a row, and that record drives the highlight of the
 * winning cells. After the highlight has almost finished, a click destroys the scene, and
 * onDestroy then applies the victory or defeat reaction.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.posmap.PmSectorIndex;

public class MgeTicTacToeElement extends AbstractMiniGameElement {

    public static final int SIZE = 8;
    public ArrayList<LineYio> lines;
    public ArrayList<TttCell> cells;
    public float sectorSize;
    /**
     * Inset of each grid line from the element's edges: 0.6% of the UI height.
     */
    private float delta;
    boolean humanTurn; // or ai's turn
    TttCell brake;
    TttAI ai;
    public TttResults results;
    /**
     * Where the latest chain scan started and which direction it took; when a winner is found
     * these point at the winning five.
     */
    private TttCell lastCheckedCell;
    private int lastCheckedDirection;
    public ArrayList<TttCell> highlightedCells;
    RepeatYio<MgeTicTacToeElement> repeatCheckToEnd;


    public MgeTicTacToeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        delta = Yio.uiFrame.height * 0.006f;
        ai = new TttAI(this);
        highlightedCells = new ArrayList<>();
        initLines();
        initCells();
        initRepeats();
    }


    private void initRepeats() {
        // Win detection runs only through this repeat's performAction, not directly from clicks.
        repeatCheckToEnd = new RepeatYio<MgeTicTacToeElement>(this, 6) {
            @Override
            public void performAction() {
                parent.checkToEndMatch();
            }
        };
    }


    private void initCells() {
        cells = new ArrayList<>();
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                cells.add(new TttCell(this, x, y));
            }
        }
        linkCells();
    }


    /**
     * Every neighbour wraps around, so each cell gets exactly eight neighbours, stored in this
     * order. Index 0 is (0,1), 1 is (1,1), 2 is (1,0) and 3 is (1,-1). Chain scans use these
     * indices as direction numbers.
     */
    private void linkCells() {
        for (TttCell cell : cells) {
            linkTo(cell, 0, 1);
            linkTo(cell, 1, 1);
            linkTo(cell, 1, 0);
            linkTo(cell, 1, -1);
            linkTo(cell, 0, -1);
            linkTo(cell, -1, -1);
            linkTo(cell, -1, 0);
            linkTo(cell, -1, 1);
        }
    }


    private void linkTo(TttCell cell, int dx, int dy) {
        TttCell adjacentCell = findCellSlowly(cell.x + dx, cell.y + dy);
        if (adjacentCell == null) return;
        cell.adjacentCells.add(adjacentCell);
    }


    /**
     * Coordinates wrap modulo SIZE. For example, x = -1 becomes 7 and x = 8 becomes 0, so on a
     * full board a cell is always found.
     */
    private TttCell findCellSlowly(int x, int y) {
        while (x < 0) x += SIZE;
        while (x > SIZE - 1) x -= SIZE;
        while (y < 0) y += SIZE;
        while (y > SIZE - 1) y -= SIZE;
        for (TttCell cell : cells) {
            if (cell.x == x && cell.y == y) {
                return cell;
            }
        }
        return null;
    }


    private void initLines() {
        lines = new ArrayList<>();
        // Creates 14 lines. Indices 0–6 are the horizontal lines and 7–13 the vertical ones, as
        // the two update methods expect.
        for (int i = (SIZE - 1) * 2; i > 0; i--) {
            LineYio line = new LineYio();
            line.thickness = GraphicsYio.borderThickness * 2;
            lines.add(line);
        }
    }


    @Override
    protected void reset() {
        // The human always moves first after a reset.
        humanTurn = true;
        brake = null;
        results = null;
        highlightedCells.clear();
        prepareCells();
    }


    private void prepareCells() {
        for (TttCell cell : cells) {
            cell.prepare();
        }
    }


    @Override
    protected void moveInternals() {
        updateSectorSize();
        updateHorizontalLines();
        updateVerticalLines();
        moveCells();
        ai.move();
        repeatCheckToEnd.move();
    }


    private void checkToEndMatch() {
        // Once results exist, no later scan can overwrite them.
        if (isMatchFinished()) return;
        TttState winner = detectWinner();
        if (winner == null) return;
        results = new TttResults();
        // X is the human's mark, so victory means the human won.
        results.victory = winner == TttState.x;
        onMatchEnded();
    }


    private void onMatchEnded() {
        updateHighlightedCells();
    }


    private void updateHighlightedCells() {
        highlightedCells.clear();
        // Walks five steps from the recorded start cell along the recorded direction. This relies
        // on detectWinner having stopped right after a successful scan, which leaves
        // lastCheckedCell and lastCheckedDirection pointing at the winning five.
        TttCell cell = lastCheckedCell;
        for (int i = 0; i < 5; i++) {
            highlightedCells.add(cell);
            cell.highlightFactor.appear(MovementType.approach, 0.5);
            cell = cell.adjacentCells.get(lastCheckedDirection);
        }
    }


    public boolean isMatchFinished() {
        return results != null;
    }


    private TttState detectWinner() {
        // Cells are scanned in x-major order and the first chain found wins. Directions 0–3
        // suffice because the other four are their opposites, and the scan starts from every cell.
        for (TttCell cell : cells) {
            if (isVictoriousChainDetected(cell)) {
                return cell.state;
            }
        }
        return null;
    }


    private boolean isVictoriousChainDetected(TttCell cell) {
        for (int i = 0; i < 4; i++) {
            if (isVictoriousChainDetected(cell, i)) {
                return true;
            }
        }
        return false;
    }


    private boolean isVictoriousChainDetected(TttCell cell, int direction) {
        if (cell.state == TttState.empty) return false;
        // These fields are written before counting. After a failed scan they hold a losing
        // position, but they are read only after a successful one.
        lastCheckedCell = cell;
        lastCheckedDirection = direction;
        TttState state = cell.state;
        int chainSize = 0;
        int breaker = 0;
        while (cell.state == state) {
            chainSize++;
            cell = cell.adjacentCells.get(direction);
            breaker++;
            // With wrapping, a full line of one mark would loop forever, so the count is capped at
            // 10 steps. Wrapping also joins edges: X at x = 6, 7, 0, 1, 2 in one row counts as
            // five.
            if (breaker == 10) break;
        }
        return chainSize >= 5;
    }


    /**
     * Linear search by grid coordinates; returns null when no cell matches.
     */
    TttCell getCell(PmSectorIndex sectorIndex) {
        for (TttCell cell : cells) {
            if (cell.x == sectorIndex.x && cell.y == sectorIndex.y) {
                return cell;
            }
        }
        return null;
    }


    private void moveCells() {
        for (TttCell cell : cells) {
            cell.move();
        }
    }


    private void updateVerticalLines() {
        float x = localPosition.x;
        // The vertical lines use indices 7–13. Each sits one sectorSize further right than the
        // last, so index i lands at localPosition.x + (i − 6) · sectorSize, stopping short of the
        // top and bottom by delta.
        for (int i = SIZE - 1; i < lines.size(); i++) {
            x += sectorSize;
            LineYio verticalLine = lines.get(i);
            verticalLine.start.x = x;
            verticalLine.start.y = localPosition.y + delta;
            verticalLine.finish.x = x;
            verticalLine.finish.y = localPosition.y + localPosition.height - delta;
        }
    }


    private void updateHorizontalLines() {
        float y = localPosition.y;
        // Index i lands at localPosition.y + (i + 1) · sectorSize. The seven lines split the
        // height into eight rows when the element is square.
        for (int i = 0; i < SIZE - 1; i++) {
            y += sectorSize;
            LineYio horizontalLine = lines.get(i);
            horizontalLine.start.x = localPosition.x + delta;
            horizontalLine.start.y = y;
            horizontalLine.finish.x = localPosition.x + localPosition.width - delta;
            horizontalLine.finish.y = y;
        }
    }


    private void updateSectorSize() {
        // Uses width only, so the cells are square. With a width of 400, each sector is 50.
        sectorSize = localPosition.width / SIZE;
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    @Override
    protected void initLocalStuff() {

    }


    /**
     * Returns the first cell whose position contains the point, or null if the touch missed every
     * cell.
     */
    public TttCell findCellTouchedBy(PointYio touchPoint) {
        for (TttCell cell : cells) {
            if (cell.position.isPointInside(touchPoint)) {
                return cell;
            }
        }
        return null;
    }


    @Override
    protected void onTouchDown() {
        if (isMatchFinished()) return;
        TttCell cell = findCellTouchedBy(currentTouch);
        if (cell != null) {
            // The selection is only visual feedback; placing a mark happens in onClick.
            cell.selectionEngineYio.applySelection();
        }
    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeTicTacToe;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        applyFinishReaction();
    }


    @Override
    public int getCurrentScore() {
        return 0;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return false;
    }


    @Override
    protected void onClick() {
        if (isMatchFinished()) {
            // Waits until the first highlighted cell's factor reaches 0.95, so the winning line is
            // shown before the scene closes.
            if (isHighlightAnimationActive()) return;
            Scenes.mgeTicTacToe.destroy();
            return;
        }

        TttCell cell = findCellTouchedBy(currentTouch);
        if (cell == null) return;
        onClick(cell);
    }


    private void applyFinishReaction() {
        // Closing before any winner is found gives no reaction.
        if (results == null) return;
        if (results.victory) {
            onVictory();
        } else {
            onDefeat();
        }
    }


    private boolean isHighlightAnimationActive() {
        if (highlightedCells.size() == 0) return false;
        return highlightedCells.get(0).highlightFactor.getValue() < 0.95;
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    public TttState getCurrentFiller() {
        if (humanTurn) return TttState.x;
        return TttState.o;
    }


    private void onClick(TttCell cell) {
        // Taps on filled cells, or taps during the AI's turn, are ignored.
        if (cell.state != TttState.empty) return;
        if (!humanTurn) return;

        cell.fill();
        SoundManager.playSound(SoundType.editor_add);
        endTurn();
    }


    void endTurn() {
        humanTurn = !humanTurn;
    }
}
