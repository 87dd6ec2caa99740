/*
 * Runs a wire-cutting puzzle on a square grid of cells that is built once in the constructor and
 * reused across rounds. Each round, initLocalStuff sizes the cells to the element's width, lets
 * the generator place wires, blocks and conditions, and takes the damage goal from the scanner;
 * reset empties that layout again. A click cuts the touched wire, and a launched fade calls the
 * updater again at its peak. Once damage reaches targetDamage, doFinish shows the result text, a
 * later click closes the scene, and onDestroy performs the matching reaction from parameters.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.lang.reflect.Array;
import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class MgeOldHackingElement extends AbstractMiniGameElement{

    /**
     * Grid width and height in cells; sectorSize divides the element width by it, so the grid
     * spans the full width.
     */
    public static final int SIZE = 15;
    public ArrayList<HackBlock> blocks;
    public ArrayList<HackWire> wires;
    public ArrayList<HackNumber> numbers;
    /**
     * Indexed as [x][y], holding the same HackCell objects as the cells list.
     */
    HackCell[][] array;
    /**
     * Pool whose external list is numbers, so reset empties numbers through it.
     */
    ObjectPoolYio<HackNumber> poolNumbers;
    public float sectorSize;
    public ArrayList<HackCell> cells;
    HackUpdater updater;
    public FactorYio fadeFactor;
    public ArrayList<HackCondition> conditions;
    public int damage;
    public int targetDamage;
    public HackGenerator generator;
    public HackScanner scanner;
    /**
     * Gates touches, clicks and victory checks; it is set last in initLocalStuff, so a
     * checkForVictory call made while a round is being built cannot finish it.
     */
    boolean started;
    public HackRain rain;
    public FactorYio finishFactor;
    public RenderableTextYio finishText;
    public boolean finishResult;


    public MgeOldHackingElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        blocks = new ArrayList<>();
        wires = new ArrayList<>();
        numbers = new ArrayList<>();
        updater = new HackUpdater(this);
        fadeFactor = new FactorYio();
        conditions = new ArrayList<>();
        generator = new HackGenerator(this);
        scanner = new HackScanner(this);
        rain = null;
        finishFactor = new FactorYio();
        finishText = new RenderableTextYio();
        finishText.setFont(Fonts.bigFont);
        initPools();
        initCells();
    }


    private void initPools() {
        poolNumbers = new ObjectPoolYio<HackNumber>(numbers) {
            @Override
            public HackNumber createObject() {
                return new HackNumber(MgeOldHackingElement.this);
            }
        };
    }


    private void initCells() {
        cells = new ArrayList<>();
        array = new HackCell[SIZE][SIZE];
        HackCell cell;
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                cell = new HackCell(this, i, j);
                cells.add(cell);
                array[i][j] = cell;
            }
        }
    }


    /**
     * Returns null for any coordinate outside 0..SIZE-1, for example x = 15 or y = -1, instead of
     * throwing.
     */
    HackCell getCellSafely(int x, int y) {
        if (x < 0) return null;
        if (x >= SIZE) return null;
        if (y < 0) return null;
        if (y >= SIZE) return null;
        return array[x][y];
    }


    @Override
    protected void reset() {
        // Cells survive between rounds and only lose their wire and block; targetDamage is not
        // cleared because initLocalStuff recomputes it.
        poolNumbers.clearExternalList();
        wires.clear();
        blocks.clear();
        conditions.clear();
        for (HackCell cell : cells) {
            cell.wire = null;
            cell.block = null;
        }
        rain = null;
        damage = 0;
        started = false;
        finishFactor.reset();
        finishResult = false;
    }


    @Override
    protected String[] createButtons() {
        return new String[]{"help"};
    }


    @Override
    protected Reaction getButtonReaction(int buttonIndex) {
        // The single "help" button is the only one, so buttonIndex is not checked.
        return new Reaction() {
            @Override
            protected void apply() {
                Scenes.helpHacking.create();
            }
        };
    }


    @Override
    protected void initLocalStuff() {
        // Order matters: sectorSize is set before cell positions, and adjacency is filled before
        // generator.apply, since addWireLine walks cells through getAdjacentCell.
        localAlphaFactor.appear(MovementType.approach, 2);
        updateSectorSize();
        updateCellPositions();
        updateAdjacentCells();
        generator.apply();
        targetDamage = scanner.perform();
        checkForZeroTargetDamage();
        updater.apply();
        fadeFactor.reset();
        rain = new HackRain(this);
        started = true;
    }


    /**
     * A scan result of zero or less would make every round an instant win, so the goal is raised
     * to 1 and the last has_signal condition, searched from the end, is dropped; only one is
     * removed.
     */
    private void checkForZeroTargetDamage() {
        if (targetDamage > 0) return;

        targetDamage = 1;

        for (int i = conditions.size() - 1; i >= 0; i--) {
            HackCondition condition = conditions.get(i);
            if (condition.type != HackConditionType.has_signal) continue;
            conditions.remove(condition);
            break;
        }
    }


    @Override
    protected String generateScoreString() {
        // Shows progress, for example "damage 2/5" with the word taken from the language manager.
        return LanguagesManager.getInstance().getString("damage") + " " + damage + "/" + targetDamage;
    }


    void addCondition(HackWire wire, Direction direction, HackConditionType type, int value) {
        HackCondition condition = new HackCondition(this);
        conditions.add(condition);
        condition.setType(type, value);
        condition.setRoot(wire, direction);
    }


    /**
     * Places length wires in a straight run, each entering from the side opposite direction and
     * leaving toward direction, then steps to the adjacent cell in that direction.
     */
    void addWireLine(HackCell cell, int length, Direction direction) {
        for (int i = 0; i < length; i++) {
            addWire(cell, DirectionWorker.getOpposite(direction), direction);
            cell = cell.getAdjacentCell(direction);
        }
    }


    HackWire addWire(HackCell cell, Direction inputDirection, Direction outputDirection) {
        HackWire wire = new HackWire(this);
        wires.add(wire);
        wire.cell = cell;
        wire.inputDirection = inputDirection;
        wire.outputDirection = outputDirection;
        return wire;
    }


    /**
     * rootCell is the block's corner; it covers x to x + width - 1 and y to y + height - 1, which
     * updateCellLinks reads straight from array, so the block must fit inside the grid.
     */
    void addBlock(HackCell rootCell, int width, int height, HackOperationType operationType) {
        HackBlock block = new HackBlock(this);
        blocks.add(block);
        block.rootCell = rootCell;
        block.width = width;
        block.height = height;
        block.setOperationType(operationType);
        block.update();
    }


    /**
     * Clears every cell's links first, then applies blocks, then wires, so a cell under a block
     * that also holds a wire keeps both.
     */
    void updateCellLinks() {
        for (HackCell cell : cells) {
            cell.resetLinks();
        }

        for (HackBlock block : blocks) {
            block.occupiedCells.clear();
            for (int i = 0; i < block.width; i++) {
                for (int j = 0; j < block.height; j++) {
                    int x = block.rootCell.x + i;
                    int y = block.rootCell.y + j;
                    HackCell cell = array[x][y];
                    cell.setBlock(block);
                    block.occupiedCells.add(cell);
                }
            }
        }

        for (HackWire wire : wires) {
            wire.cell.setWire(wire);
        }
    }


    void updateAdjacentCells() {
        for (HackCell cell : cells) {
            cell.updateAdjacentCells();
        }
    }


    private void updateCellPositions() {
        for (HackCell cell : cells) {
            cell.updatePosition();
        }
    }


    private void updateSectorSize() {
        // For example, a width of 300 gives sectorSize 20.
        sectorSize = localPosition.width / SIZE;
    }


    @Override
    protected void moveInternals() {
        moveWires();
        moveNumbers();
        moveFade();
        moveConditions();
        moveRain();
        moveFinish();
    }


    private void moveFinish() {
        finishFactor.move();

        if (!finishFactor.isInAppearState()) return;

        finishText.centerHorizontal(localPosition);
        finishText.centerVertical(localPosition);
        finishText.updateBounds();
    }


    private void moveRain() {
        if (rain == null) return;
        rain.move();
    }


    private void moveConditions() {
        for (HackCondition condition : conditions) {
            condition.move();
        }
    }


    /**
     * When the fade reaches full value it starts disappearing and the updater runs, so an update
     * requested through launchFade happens at the peak of the fade.
     */
    private void moveFade() {
        fadeFactor.move();

        if (!fadeFactor.isInAppearState()) return;
        if (fadeFactor.getValue() != 1) return;

        fadeFactor.destroy(MovementType.approach, 3);
        updater.apply();
    }


    public void launchFade() {
        fadeFactor.appear(MovementType.approach, 3);
    }


    private void moveNumbers() {
        for (HackNumber number : numbers) {
            number.move();
        }
    }


    private void moveWires() {
        for (HackWire wire : wires) {
            wire.move();
        }
    }


    /**
     * Returns the first touched wire in list order, or null.
     */
    public HackWire getWireTouchedBy(PointYio point) {
        for (HackWire wire : wires) {
            if (!wire.isTouchedBy(point)) continue;
            return wire;
        }
        return null;
    }


    /**
     * Returns the first condition rooted on this wire, or null.
     */
    HackCondition getCondition(HackWire wire) {
        for (HackCondition condition : conditions) {
            if (condition.wire != wire) continue;
            return condition;
        }
        return null;
    }


    void checkForVictory() {
        if (!started) return;

        if (damage < targetDamage) return;

        doFinish(true);
    }


    /**
     * Reactions run only if a finish was shown; leaving mid-round performs neither, and
     * drawReaction is never used here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (parameters == null) return;

        if (!finishFactor.isInAppearState()) return;

        if (finishResult && parameters.victoryReaction != null) {
            parameters.victoryReaction.perform(menuControllerYio);
        }

        if (!finishResult && parameters.defeatReaction != null) {
            parameters.defeatReaction.perform(menuControllerYio);
        }
    }


    @Override
    public void onTargetPositionUpdated() {

    }


    /**
     * Sets damage to 99, which wins only if targetDamage is at most 99 and the round has started.
     */
    public void forceSuccess() {
        damage = 99;
        checkForVictory();
    }


    public void doFinish(boolean result) {
        // A second call while the finish is showing would otherwise overwrite finishResult and
        // play another sound.
        if (finishFactor.isInAppearState()) return;

        finishFactor.appear(MovementType.approach, 1);
        finishText.setString(LanguagesManager.getInstance().getString(getFinishKey(result)));
        finishText.updateMetrics();
        finishResult = result;

        if (result) {
            SoundManager.playSound(SoundType.newspaper);
        } else {
            SoundManager.playSound(SoundType.fail);
        }
    }


    private String getFinishKey(boolean result) {
        if (!result) return "hack_fail";
        return "hack_success";
    }


    /**
     * For example, localPosition.x = 10, sectorSize = 20 and point.x = 55 give (55 - 10) / 20 =
     * 2.25, column 2; the int cast truncates toward zero, so -0.25 also becomes 0.
     */
    public HackCell getCell(PointYio point) {
        int x = (int) ((point.x - localPosition.x) / sectorSize);
        int y = (int) ((point.y - localPosition.y) / sectorSize);
        return getCellSafely(x, y);
    }


    public HackCell getCellTouchedBy(PointYio point) {
        return getCell(point);
    }


    @Override
    protected void onTouchDown() {
        // Touch down only applies selection feedback to the touched wire; cutting happens in
        // onClick.
        if (!started) return;

        if (finishFactor.isInAppearState()) return;

        HackWire wire = getWireTouchedBy(currentTouch);

        if (wire != null) {
            wire.selectionEngineYio.applySelection();
        }
    }


    @Override
    protected void onTouchDrag() {

    }


    @Override
    protected void onTouchUp() {

    }


    @Override
    protected void onClick() {
        if (!started) return;

        // While the result is showing, clicks close the scene only after progress passes 0.6 and
        // never cut wires.
        if (finishFactor.isInAppearState()) {
            if (finishFactor.getProgress() > 0.6) {
                Scenes.mgeOldHacking.destroy();
            }
            return;
        }

        HackWire wire = getWireTouchedBy(currentTouch);

        if (wire != null) {
            SoundManager.playSound(SoundType.button);
            wire.cut();
        }
    }


    public boolean isSomethingViolated() {
        for (int i = 0; i < conditions.size(); i++) {
            if (conditions.get(i).isViolated()) return true;
        }
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderMgeOldHacking;
    }


    @Override
    public boolean isHighScoreEnabled() {
        // Hacking keeps no high score; progress is shown through generateScoreString.
        return false;
    }


    @Override
    public int getCurrentScore() {
        return 0;
    }


}
