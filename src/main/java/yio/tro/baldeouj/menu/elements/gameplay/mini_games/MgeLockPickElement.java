/*
 * Runs a lock-pick guessing game on a 12 by 12 grid of cells, one of which is picked at random as
 * the core. A touch down selects the cell under the finger, and the click that follows chooses it
 * and squashes the cells around it; seven choices are allowed. A periodic check starts the finish
 * animation on a win (the core is chosen) or a loss (tries run out first). Once that animation
 * completes, the scene is destroyed, and after the element has mostly faded the victory or defeat
 * reaction runs. Auto mode chooses cells itself, closing in on the core as tries drop.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.JeyMode;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class MgeLockPickElement extends AbstractMiniGameElement{

    /**
     * Number of choices allowed per round; getTriesLeft counts down from it.
     */
    public static final int TRIES = 7;
    public static final int SIZE = 12;
    public ArrayList<LpCell> cells;
    public ArrayList<LpCell> chosenCells;
    /**
     * Grid lookup indexed as [i][j], where getCell passes the horizontal index as i.
     */
    LpCell[][] array;
    ArrayList<LpWave> waves;
    ObjectPoolYio<LpWave> poolWaves;
    public float sectorSize;
    PointYio tempPoint;
    public LpCell core = null;
    public FactorYio finishFactor;
    RepeatYio<MgeLockPickElement> repeatJump;
    RepeatYio<MgeLockPickElement> repeatCheckToFinish;
    boolean victory;
    RepeatYio<MgeLockPickElement> repeatAutoMode;
    public boolean autoMode;
    private LpCell tdCell;
    /**
     * Set when the scene is destroyed after the finish animation and cleared once the reaction has
     * run, so the reaction runs at most once per finish.
     */
    boolean readyToPerformReaction;


    public MgeLockPickElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        waves = new ArrayList<>();
        tempPoint = new PointYio();
        chosenCells = new ArrayList<>();
        finishFactor = new FactorYio();

        initWaves();
        initRepeats();
        createCells();
    }


    private void initRepeats() {
        repeatJump = new RepeatYio<MgeLockPickElement>(this, 8) {
            @Override
            public void performAction() {
                parent.doRandomJump();
            }
        };

        repeatCheckToFinish = new RepeatYio<MgeLockPickElement>(this, 10) {
            @Override
            public void performAction() {
                // Win is checked before loss, so choosing the core with the last try counts as a
                // win; the debug flag skips both checks.
                if (DebugFlags.disableLockPick) return;

                parent.checkToWin();
                parent.checkToLose();
            }
        };

        repeatAutoMode = new RepeatYio<MgeLockPickElement>(this, 12) {
            @Override
            public void performAction() {
                parent.iterateAutoMode();
            }
        };
    }


    private void initWaves() {
        poolWaves = new ObjectPoolYio<LpWave>(waves) {
            @Override
            public LpWave createObject() {
                return new LpWave(MgeLockPickElement.this);
            }
        };
    }


    private void createCells() {
        cells = new ArrayList<>();
        array = new LpCell[SIZE][SIZE];
        LpCell cell;
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                cell = new LpCell(this, i, j);
                cells.add(cell);
                array[i][j] = cell;
            }
        }
    }


    LpCell getCellSafely(int i, int j) {
        if (i < 0) return null;
        if (i >= SIZE) return null;
        if (j < 0) return null;
        if (j >= SIZE) return null;
        return array[i][j];
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    @Override
    protected void reset() {
        victory = false;
        poolWaves.clearExternalList();
        resetCells();
        finishFactor.reset();
        autoMode = false;
        readyToPerformReaction = false;
    }


    private void resetCells() {
        for (LpCell cell : cells) {
            cell.reset();
        }
    }


    @Override
    protected void initLocalStuff() {
        localAlphaFactor.appear(MovementType.approach, 2);
        updateSectorSize();
        initCells();
        chosenCells.clear();
        decideCore();
    }


    private void decideCore() {
        core = Yio.getRandomItem(cells);
    }


    private void initCells() {
        for (LpCell cell : cells) {
            cell.init();
        }
    }


    private void updateSectorSize() {
        // Cells are square, one twelfth of the local width wide; getCell and the distance rules
        // below are measured in these sectors.
        sectorSize = localPosition.width / SIZE;
    }


    @Override
    protected void moveInternals() {
        repeatAutoMode.move();

        finishFactor.move();
        repeatJump.move();
        poolWaves.move();
        repeatCheckToFinish.move();

        moveCells();
        moveWaves();
        checkToDestroy();
    }


    private void iterateAutoMode() {
        // Auto mode acts only when no finish has started, the element is nearly fully visible and
        // tries remain.
        if (!autoMode) return;
        if (finishFactor.isInAppearState()) return;
        if (localAlphaFactor.getValue() < 0.9) return;
        if (getTriesLeft() == 0) return;

        if (YioGdxGame.random.nextDouble() < calculateAutoModeSuccessChance()) {
            clickArtificially(core);
            return;
        }

        // The target ring shrinks with the tries left. With 5 tries, dist is 6 sectors and the
        // ring spans 4 to 6 sectors from the core; with 2 tries it spans 0.4 to 2.4.
        float dist = sectorSize * 1.2f * getTriesLeft();
        LpCell cell = getRandomCellNearCore(dist - sectorSize * 2, dist);
        clickArtificially(cell);
    }


    private void clickArtificially(LpCell cell) {
        currentTouch.setBy(cell.body.center);
        cell.selectionEngineYio.applySelection();
        onClick();
        SoundManager.playSound(SoundType.bling);
        // Resolves the cell again from its own center through the grid, so the choice matches what
        // a real touch at that point would give.
        choose(getCellTouchedBy(currentTouch));
    }


    private double calculateAutoModeSuccessChance() {
        switch (getTriesLeft()) {
            case 1:
                // With one try left the core is always clicked, so auto mode reaches the core by
                // its last try at the latest.
                return 1;
            case 2:
                return 0.20;
        }
        return 0;
    }


    private LpCell getRandomCellNearCore(float minDist, float maxDist) {
        LpCell cell;
        float dist;
        // Keeps drawing random cells until one is not the core, is not already chosen and lies
        // within the distance band.
        while (true) {
            cell = Yio.getRandomItem(cells);
            if (cell == core) continue;
            if (cell.isChosen()) continue;
            dist = cell.body.center.distanceTo(core.body.center);
            if (dist > maxDist) continue;
            if (dist < minDist) continue;
            break;
        }
        return cell;
    }


    private void checkToDestroy() {
        if (getFactor().isInDestroyState()) return;
        // Waits until the finish animation has fully played; the destroy-state check stops this
        // from running again while the scene closes.
        if (finishFactor.getValue() < 1) return;
        Scenes.mgeLockPick.destroy();
        readyToPerformReaction = true;
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToPerformReaction) return false;
        // The reaction waits until the element has faded below half visibility.
        if (appearFactor.getValue() > 0.5) return false;
        readyToPerformReaction = false;
        performReaction();
        return true;
    }


    private void performReaction() {
        if (victory) {
            if (parameters != null && parameters.victoryReaction != null) {
                parameters.victoryReaction.perform(menuControllerYio);
            }
        } else {
            if (parameters != null && parameters.defeatReaction != null) {
                parameters.defeatReaction.perform(menuControllerYio);
            }
        }
    }


    void checkToWin() {
        if (finishFactor.isInAppearState()) return;
        if (!core.isChosen()) return;
        poolWaves.getFreshObject().launch(core.body.center);
        finishFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1500));
        victory = true;
        Scenes.toast.show("hack_success");
    }


    void checkToLose() {
        if (finishFactor.isInAppearState()) return;
        if (getTriesLeft() > 0) return;
        if (core.isChosen()) return;
        // On a loss the wave starts from the center of the grid's last cell, at index 11, 11.
        PointYio pos = getCellSafely(11, 11).body.center;
        poolWaves.getFreshObject().launch(pos);
        finishFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(1500));
        victory = false;
        Scenes.toast.show("hack_fail");
    }


    private void doRandomJump() {
        LpCell cell = Yio.getRandomItem(cells);
        // Skips a cell that is still jumping, so its animation is not restarted.
        if (cell.jumpEngineYio.getValue() > 0.01) return;
        cell.jumpEngineYio.launch(JeyMode.sin, 0.1, 0.8);
    }


    private void moveWaves() {
        for (int i = 0; i < waves.size(); i++) {
            waves.get(i).move();
        }
    }


    public void launchWave(PointYio position) {
        poolWaves.getFreshObject().launch(position);
    }


    private void moveCells() {
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).move();
        }
    }


    @Override
    protected String[] createButtons() {
        return new String[0];
    }


    public LpCell getCell(PointYio point) {
        // Truncates the offset measured in sectors. With localPosition.x at 0 and sectorSize 20,
        // an x of 55 gives column 2; indices outside 0 to 11 give null through getCellSafely.
        int x = (int) ((point.x - localPosition.x) / sectorSize);
        int y = (int) ((point.y - localPosition.y) / sectorSize);
        return getCellSafely(x, y);
    }


    public LpCell getCellTouchedBy(PointYio point) {
        return getCell(point);
    }


    @Override
    protected void onTouchDown() {
        if (autoMode) return;
        tdCell = getCellTouchedBy(currentTouch);
        if (tdCell == null) return;
        tdCell.selectionEngineYio.applySelection();
    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onClick() {
        if (autoMode) return;
        if (finishFactor.isInAppearState()) return;
        if (tdCell == null) return;
        SoundManager.playSound(SoundType.bling);

        // The click sound still plays when no tries remain, but nothing is chosen.
        if (getTriesLeft() == 0) return;
        choose(tdCell);
        tdCell = null;
    }


    @Override
    protected String generateScoreString() {
        if (autoMode) return LanguagesManager.getInstance().getString("auto_mode");
        return LanguagesManager.getInstance().getString("tries_left") + ": " + getTriesLeft();
    }


    public int getTriesLeft() {
        // Clamped at zero, so the tries count never goes negative.
        return Math.max(0, TRIES - chosenCells.size());
    }


    public void choose(LpCell cell) {
        // A cell that is already chosen is ignored, so it does not use up a try.
        if (cell.isChosen()) return;
        chosenCells.add(cell);
        squashNearbyCells(cell);
        cell.enlarge();
    }


    void squashNearbyCells(LpCell core) {
        // Cells within five sectors are squished by the square root of their relative distance. At
        // 2 sectors the factor is sqrt(0.4), about 0.63, and the chosen cell itself gets 0.
        float maxDist = sectorSize * 5;
        LpCell cell;
        float dist;
        double factor;
        for (int i = 0; i < cells.size(); i++) {
            cell = cells.get(i);
            dist = core.body.center.distanceTo(cell.body.center);
            if (dist > maxDist) continue;
            factor = Math.pow(dist / maxDist, 0.5);
            // Factors above 0.95, which means distances beyond about 4.5 sectors, leave the cell
            // untouched.
            if (factor > 0.95) continue;
            cell.squish(factor);
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeLockPickElement;
    }


    @Override
    public int getCurrentScore() {
        return 0;
    }


    @Override
    public boolean isHighScoreEnabled() {
        return false;
    }


    public void setAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
    }
}
