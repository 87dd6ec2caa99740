/*
 * Builds a random hacking puzzle on the element's grid, which these methods treat as rows and
 * columns 0 to 14. apply runs a fixed pipeline. Seven circles spread apart inside the element, and
 * each seeds a 1x1 block at its cell. The blocks grow to at most 3 wide by 2 tall, and thin ones
 * collapse back to 1x1. Straight "easy" wires then link blocks or run to the edge, and L-shaped
 * "complex" wires link pairs of blocks that are not yet linked. Blocks get operation types and
 * edge wires become spawns. Wire directions are then fixed by swapping until the element's updater
 * reports a signal on every wire, and finally conditions are placed beside eligible wires. The
 * directions, scan, tempCells and tempWires fields are scratch buffers shared between steps.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;

public class HackGenerator {

    MgeOldHackingElement element;
    PointYio tempPoint;
    ArrayList<Direction> directions;
    public ArrayList<CircleYio> circles;
    private HackBlock fakeBlock;
    ArrayList<HackCell> tempCells;
    HackBlock[] scan;
    ArrayList<HackWire> tempWires;


    public HackGenerator(MgeOldHackingElement element) {
        this.element = element;
        tempPoint = new PointYio();
        directions = new ArrayList<>();
        directions.addAll(Arrays.asList(Direction.values()));
        circles = new ArrayList<>();
        fakeBlock = new HackBlock(element);
        tempCells = new ArrayList<>();
        scan = new HackBlock[4];
        tempWires = new ArrayList<>();
    }


    /**
     * The order matters: wires need final block shapes and cell links, and directions can only be
     * corrected after spawns exist. Conditions come last because they depend on signal values and
     * free space.
     */
    void apply() {
        spawnCircles();
        loopCollide();
        spawnBlocks();
        loopInflate();
        shrinkSmallBlocks();
        addEasyWires();
        addComplexWires();
        randomizeOperationTypes();
        tagWireSpawns();
        updateBlocks();
        pointWiresUpwards();
        loopRotateEmptyWires();
        addHasSignalConditions();
        addComplexConditions();
    }


    private void addComplexConditions() {
        updateTempWiresForConditions();

        // Each wire is tried once in random order. A wire's eligibility is checked again when it
        // is reached, because conditions added earlier in the loop can disqualify it.
        Collections.shuffle(tempWires);
        while (tempWires.size() > 0) processFirstTempWire();
    }


    private void processFirstTempWire() {
        HackWire wire = tempWires.get(0);
        tempWires.remove(wire);

        if (!canConditionBeAdded(wire)) return;

        HackConditionType type = decideConditionType(wire);
        addCondition(wire, type, decideArgValue(wire, type));
    }


    /**
     * The argument is clamped into a middle band. For more_than, a signal of 7 gives min(4, 6) =
     * 4, and a signal of 3 gives 2. For less_than, a signal of 3 gives max(5, 4) = 5, and a signal
     * of 8 gives 9. equals_to uses the signal itself.
     */
    private int decideArgValue(HackWire wire, HackConditionType type) {
        int signal = wire.signalValue;

        switch (type) {
            default:
                return -1;
            case more_than:
                signal--;
                return Math.min(4, signal);
            case less_than:
                signal++;
                signal = Math.max(5, signal);
                return signal;
            case equals_to:
                return signal;
        }
    }


    /**
     * Types are drawn at random and rejected until one fits. has_signal is never returned here
     * because it is reserved for the top row. equals_to survives only 10% of the times it is
     * drawn.
     */
    private HackConditionType decideConditionType(HackWire wire) {
        int sv = wire.signalValue;

        while (true) {
            HackConditionType values[] = HackConditionType.values();
            HackConditionType selectedType = values[YioGdxGame.random.nextInt(values.length)];

            if (selectedType == HackConditionType.has_signal) continue;

            // prevent impossible conditions
            if (selectedType == HackConditionType.more_than && sv < 3) continue;
            if (selectedType == HackConditionType.less_than && sv > 6) continue;
            if (selectedType == HackConditionType.is_odd && sv%2 != 1) continue;
            if (selectedType == HackConditionType.is_even && sv%2 != 0) continue;

            if (selectedType == HackConditionType.equals_to && YioGdxGame.random.nextDouble() < 0.9) continue;

            return selectedType;
        }
    }


    private void updateTempWiresForConditions() {
        tempWires.clear();

        for (HackWire wire : element.wires) {
            if (!canConditionBeAdded(wire)) continue;

            tempWires.add(wire);
        }
    }


    /**
     * Only wires on the top row whose output points up get has_signal. The neighbour checks are
     * skipped because those wires lead off the grid.
     */
    private void addHasSignalConditions() {
        for (HackWire wire : element.wires) {
            if (wire.cell.y != 14) continue;
            if (wire.outputDirection != Direction.up) continue;
            if (!canConditionBeAdded(wire, false)) continue;

            addCondition(wire, HackConditionType.has_signal, -1);
        }
    }


    /**
     * Right is preferred over left. If neither side has room, no condition is added.
     */
    void addCondition(HackWire wire, HackConditionType type, int argValue) {
        if (canConditionBeAdded(wire, Direction.right)) {
            element.addCondition(wire, Direction.right, type, argValue);
            return;
        }

        if (canConditionBeAdded(wire, Direction.left)) {
            element.addCondition(wire, Direction.left, type, argValue);
        }
    }


    boolean canConditionBeAdded(HackWire wire) {
        return canConditionBeAdded(wire, true);
    }


    /**
     * With checkNeighbours set, a wire qualifies only if both its input and output cells hold
     * wires and neither of those wires already carries a condition. In every case, it also needs
     * no condition of its own and three free cells to one side.
     */
    boolean canConditionBeAdded(HackWire wire, boolean checkNeighbours) {
        if (checkNeighbours && isDeadEnd(wire, wire.outputDirection)) return false;
        if (checkNeighbours && isDeadEnd(wire, wire.inputDirection)) return false;

        if (checkNeighbours && element.getCondition(wire.getAdjacentWire(wire.outputDirection)) != null) return false;
        if (checkNeighbours && element.getCondition(wire.getAdjacentWire(wire.inputDirection)) != null) return false;

        if (element.getCondition(wire) != null) return false;

        if (canConditionBeAdded(wire, Direction.right)) return true;

        if (canConditionBeAdded(wire, Direction.left)) return true;

        return false;
    }


    private boolean isDeadEnd(HackWire wire, Direction direction) {
        HackCell neighborCell = wire.cell.getAdjacentCell(direction);
        if (neighborCell == null) return true;

        return neighborCell.wire == null;
    }


    /**
     * The condition needs the three cells next to the wire in this direction to exist and to be
     * unoccupied. Running into the grid edge within three steps fails.
     */
    boolean canConditionBeAdded(HackWire wire, Direction direction) {
        HackCell next = wire.cell;
        for (int i = 0; i < 3; i++) {
            next = next.getAdjacentCell(direction);

            if (next == null) return false;
            if (next.isOccupied()) return false;
        }

        return true;
    }


    /**
     * Rows 0 and 14 are skipped, so the up and down neighbour lookups below are not made from an
     * edge row. A wire whose output points down toward an empty cell, or whose input side is the
     * top of a chain, has its whole chain reversed.
     */
    private void pointWiresUpwards() {
        for (HackCell cell : element.cells) {
            if (cell.y == 0) continue;
            if (cell.y == 14) continue;
            if (cell.wire == null) continue;

            if (cell.getAdjacentCell(Direction.down).wire == null && cell.wire.outputDirection == Direction.down) launchSwappingSignal(cell, true);

            if (cell.getAdjacentCell(Direction.up).wire == null && cell.wire.outputDirection == Direction.down) launchSwappingSignal(cell, false);
        }
    }


    /**
     * The walk swaps a wire and then moves to the next cell along its direction after the swap. It
     * stops at the grid edge or at the first cell without a wire.
     */
    private void launchSwappingSignal(HackCell cell, boolean directFromOutput) {
        while (true) {
            cell.wire.swapDirections();

            if (directFromOutput) {
                cell = cell.getAdjacentCell(cell.wire.outputDirection);
            } else {
                cell = cell.getAdjacentCell(cell.wire.inputDirection);
            }

            if (cell == null) return;
            if (cell.wire == null) return;
        }
    }


    /**
     * Each round recomputes signals and reverses every wire that got none. The loop stops early
     * once a round finds no unsignalled wire, and is capped at 100 rounds.
     */
    private void loopRotateEmptyWires() {
        for (int i = 0; i < 100; i++) {
            element.updater.apply();
            if (!rotateEmptyWires()) break;
        }
    }


    private boolean rotateEmptyWires() {
        boolean changed = false;

        for (HackWire wire : element.wires) {
            if (wire.signalFlag) continue;
            wire.swapDirections();
            changed = true;
        }

        return changed;
    }


    private void tagWireSpawns() {
        for (HackWire wire : element.wires) {
            if (!wire.cell.isAtPerimeter()) continue;
            if (wire.cell.y == 14) continue;

            turnIntoSpawn(wire);
        }
    }


    private void turnIntoSpawn(HackWire wire) {
        // Spawn values fall in 5 to 9. Spawns off the bottom row are reversed so that they feed
        // into the grid.
        wire.setSpawnValue(9 - YioGdxGame.random.nextInt(5));
        if (wire.cell.y != 0) wire.swapDirections();
    }


    private void randomizeOperationTypes() {
        HackOperationType types[] = {HackOperationType.add, HackOperationType.subtract, HackOperationType.multiply};

        for (HackBlock block : element.blocks) {
            // Single-cell blocks always become bolts. Larger blocks pick add, subtract or multiply
            // with equal chance.
            if (block.getArea() == 1) {
                block.setOperationType(HackOperationType.bolt);
                continue;
            }

            block.setOperationType(types[YioGdxGame.random.nextInt(3)]);
        }
    }


    /**
     * Links are refreshed after each added wire, because the new wire changes which cells are
     * occupied for later scans. The tempCells snapshot is therefore rechecked with isOccupied on
     * each pass.
     */
    private void addComplexWires() {
        element.updateCellLinks();
        updateTempCellsAsUnoccupied();
        Collections.shuffle(tempCells);

        for (HackCell cell : tempCells) {
            if (cell.isOccupied()) continue;
            if (cell.isAtPerimeter()) continue;

            if (!addComplexWire(cell)) continue;

            element.updateCellLinks();
        }
    }


    private boolean addComplexWire(HackCell cell) {
        performScan(cell);

        for (Direction direction : directions) {
            if (addComplexWire(cell, direction)) return true;
        }

        return false;
    }


    /**
     * An L-shaped wire is made from the free cell toward block b1 along d1 and toward b2 along the
     * direction one step rotated from it. The cell itself gets the corner wire. The first leg is
     * reversed so that signal runs from one block through the corner into the other.
     */
    private boolean addComplexWire(HackCell cell, Direction d1) {
        Direction d2 = DirectionWorker.rotate(d1, 1);

        HackBlock b1 = scan[d1.ordinal()];
        if (b1 == null) return false;

        HackBlock b2 = scan[d2.ordinal()];
        if (b2 == null) return false;

        if (b1.isLinkedTo(b2)) return false;

        b1.linkTo(b2);
        launchComplexWire(cell, d1, true);
        launchComplexWire(cell, d2, false);
        element.addWire(cell, d1, d2);

        return true;
    }


    /**
     * There is no null check. The walk relies on performScan having found a block in this
     * direction across free cells only, so the walk always reaches a block cell.
     */
    void launchComplexWire(HackCell cell, Direction direction, boolean flip) {
        while (true) {
            cell = cell.getAdjacentCell(direction);
            if (cell.block != null) return;

            HackWire wire = element.addWire(cell, DirectionWorker.getOpposite(direction), direction);
            if (flip) wire.swapDirections();
        }
    }


    void performScan(HackCell cell) {
        for (Direction direction : directions) {
            scan[direction.ordinal()] = performScan(cell, direction);
        }
    }


    /**
     * This returns the first block straight ahead. It returns null if the edge comes first or if a
     * wire occupies a cell on the way.
     */
    private HackBlock performScan(HackCell cell, Direction direction) {
        while (true) {
            cell = cell.getAdjacentCell(direction);
            if (cell == null) return null;
            if (cell.block != null) return cell.block;
            if (cell.isOccupied()) return null;
        }
    }


    private void updateTempCellsAsUnoccupied() {
        tempCells.clear();
        for (HackCell cell : element.cells) {
            if (cell.isOccupied()) continue;

            tempCells.add(cell);
        }
    }


    private void decideOutsideWiresQuantities() {
        for (HackBlock block : element.blocks) {
            // Each block may send one or two wires off the grid edge, and one more if its root is
            // below row 5, so the limit ranges from 1 to 3.
            block.algoValue = YioGdxGame.random.nextInt(2) + 1;
            if (block.rootCell.y < 5) block.algoValue++;
        }
    }


    private void shrinkSmallBlocks() {
        ArrayList<HackBlock> blocks = element.blocks;
        for (int i = blocks.size() - 1; i >= 0; i--) {
            HackBlock block = blocks.get(i);

            // A block thinner than 2 in either dimension becomes a bolt-sized 1x1. The link update
            // then frees the cells it gave up.
            if (block.width < 2 || block.height < 2) {
                block.width = 1;
                block.height = 1;
            }
        }
        element.updateCellLinks();
    }


    private void addEasyWires() {
        decideOutsideWiresQuantities();
        for (HackBlock block : element.blocks) {
            Collections.shuffle(directions);
            for (Direction direction : directions) {
                addEasyWires(block, direction);
            }
        }
    }


    private void addEasyWires(HackBlock block, Direction direction) {
        Collections.shuffle(block.occupiedCells);
        for (HackCell cell : block.occupiedCells) {
            HackCell wireSpawnCell = cell.getAdjacentCell(direction);

            if (wireSpawnCell == null) continue;
            if (wireSpawnCell.block == block) continue;
            if (!scanForEasyWire(block, wireSpawnCell, direction)) continue;

            launchEasyWire(block, wireSpawnCell, direction);
        }
    }


    /**
     * Wires are laid cell by cell in the direction of travel. Leaving the grid uses up one of the
     * block's edge-wire allowance; hitting an occupied cell links the two blocks.
     */
    private void launchEasyWire(HackBlock block, HackCell cell, Direction direction) {
        while (true) {
            cell.setWire(element.addWire(cell, DirectionWorker.getOpposite(direction), direction));
            cell = cell.getAdjacentCell(direction);

            if (cell == null) {
                block.algoValue--;
                return;
            }

            if (!cell.isOccupied()) continue;

            block.linkTo(cell.block);
            return;
        }
    }


    /**
     * The path must not start beside a wire or cross one. If it reaches a block, that block must
     * not already be linked and fewer than 5 cells may lie between them. If it reaches the edge,
     * the block needs allowance left and the run must be 2 to 4 cells long: a run of 3 free cells
     * passes, while a run of 1 or of 5 fails.
     */
    private boolean scanForEasyWire(HackBlock block, HackCell cell, Direction direction) {
        if (probeForWire(cell, direction)) return false;

        int length = 0;

        while (cell != null) {
            if (cell.wire != null) return false;

            if (cell.block != null) {
                if (block.isLinkedTo(cell.block)) return false;
                if (length >= 5) return false;
                return true;
            }

            cell = cell.getAdjacentCell(direction);
            length++;
        }

        if (block.algoValue <= 0) return false;
        if (length >= 5) return false;
        if (length <= 1) return false;

        return true;
    }


    /**
     * The two cells beside the start, perpendicular to the travel direction, are checked. This
     * keeps new wires from running directly alongside existing ones.
     */
    private boolean probeForWire(HackCell cell, Direction direction) {
        Direction d1 = DirectionWorker.rotate(direction, -1);

        HackCell cc1 = cell.getAdjacentCell(d1);
        if (cc1 != null && cc1.wire != null) return true;

        Direction d2 = DirectionWorker.rotate(direction, 1);

        HackCell cc2 = cell.getAdjacentCell(d2);
        return cc2 != null && cc2.wire != null;
    }


    private void loopInflate() {
        for (int i = 0; i < 200; i++) {
            if (!inflate()) break;
        }
        element.updateCellLinks();
    }


    private void loopCollide() {
        for (int i = 0; i < 200; i++) {
            if (!collide()) break;
        }
    }


    /**
     * Each call grows at most one block by one row or column and returns whether anything grew.
     * Shuffling first spreads the growth among blocks.
     */
    private boolean inflate() {
        Collections.shuffle(element.blocks);
        element.updateCellLinks();

        tagPerimeterAsOccupied();

        for (HackBlock block : element.blocks) {
            if (inflate(block)) return true;
        }

        return false;
    }


    /**
     * Free cells in columns 0 and 14 and in rows 0, 1, 13 and 14 are filled with the shared fake
     * block. This keeps real blocks from growing into the border band.
     */
    private void tagPerimeterAsOccupied() {
        for (HackCell cell : element.cells) {
            if (cell.isOccupied()) continue;
            if (cell.x == 0 || cell.x == 14 || cell.y <= 1 || cell.y >= 13) {
                cell.setBlock(fakeBlock);
            }
        }
    }


    private boolean inflate(HackBlock block) {
        Collections.shuffle(directions);

        for (Direction direction : directions) {
            if (inflate(block, direction)) return true;
        }

        return false;
    }


    /**
     * rootCell is the bottom-left corner. Growing up or right only adds to the size, while growing
     * down or left also moves the root.
     */
    private boolean inflate(HackBlock block, Direction direction) {
        if (!shouldExpand(block, direction)) return false;
        if (!canExpand(block, direction)) return false;

        switch (direction) {
            default:
                break;
            case up:
                block.height++;
                break;
            case right:
                block.width++;
                break;
            case down:
                block.height++;
                block.rootCell = block.rootCell.getAdjacentCell(Direction.down);
                break;
            case left:
                block.width++;
                block.rootCell = block.rootCell.getAdjacentCell(Direction.left);
                break;
        }

        return true;
    }


    /**
     * Height grows only while it is below 2, and width only while it is below 3, which caps blocks
     * at 3 by 2.
     */
    private boolean shouldExpand(HackBlock block, Direction direction) {
        switch (direction) {
            default:
                return false;
            case up:
            case down:
                if (block.height < 2) return true;
                break;
            case right:
            case left:
                if (block.width < 3) return true;
                break;
        }

        return false;
    }


    /**
     * Every cell of the block needs a neighbour in the direction that exists and is free or its
     * own. That neighbour must also not bring a different real block within the probed band.
     */
    boolean canExpand(HackBlock block, Direction direction) {
        for (HackCell cell : block.occupiedCells) {
            HackCell next = cell.getAdjacentCell(direction);
            if (next == null) return false;
            if (next.isOccupied() && next.block != block) return false;
            if (probeForBlock(block, next, direction)) return false;
        }

        return true;
    }


    /**
     * This looks two cells ahead and checks three cells across, centred on the growth line. Any
     * real block other than this one there blocks the growth, so neighbouring blocks keep a gap
     * between them.
     */
    private boolean probeForBlock(HackBlock block, HackCell cell, Direction direction) {
        if (cell.isOccupied()) return false;

        HackCell probe = cell.getAdjacentCell(direction);
        if (probe == null) return false;

        probe = probe.getAdjacentCell(DirectionWorker.rotate(direction, -1));
        if (probe == null) return false;

        for (int i = 0; i < 3; i++) {
            if (probe.block != null && probe.block != block && probe.block != fakeBlock) return true;

            probe = probe.getAdjacentCell(DirectionWorker.rotate(direction, 1));
            if (probe == null) return false;
        }

        return false;
    }


    /**
     * One overlap is resolved per call, against a wall or another circle. loopCollide repeats this
     * up to 200 times or until nothing overlaps.
     */
    private boolean collide() {
        Collections.shuffle(circles);
        for (CircleYio circle : circles) {
            if (collide(circle)) return true;
        }
        return false;
    }


    private boolean collide(CircleYio SELF) {
        if (collideWithWalls(SELF)) return true;
        if (collideWithOtherCircles(SELF)) return true;
        return false;
    }


    private boolean collideWithOtherCircles(CircleYio SELF) {
        for (CircleYio circle : circles) {
            if (SELF == circle) continue;

            float distance = circle.center.distanceTo(SELF.center);
            if (distance > SELF.radius + circle.radius) continue;
            double angle = SELF.center.angleTo(circle.center);
            // Each circle moves back by 0.51 of the overlap, so they end slightly apart. With
            // radii 10 and 10 at distance 15, the overlap is 5, each moves 2.55, and the new
            // distance is 20.1.
            double ov = SELF.radius + circle.radius - distance;
            SELF.center.relocateRadial(ov * 0.51, angle + Math.PI);
            circle.center.relocateRadial(ov * 0.51, angle);
            return true;
        }
        return false;
    }


    private boolean collideWithWalls(CircleYio SELF) {
        RectangleYio p = element.localPosition;

        // left wall
        if (SELF.center.x < p.x + SELF.radius) {
            SELF.center.x = p.x + SELF.radius;
            return true;
        }

        // right wall
        if (SELF.center.x > p.x + p.width - SELF.radius) {
            SELF.center.x = p.x + p.width - SELF.radius;
            return true;
        }

        // bottom wall
        if (SELF.center.y < p.y + SELF.radius) {
            SELF.center.y = p.y + SELF.radius;
            return true;
        }

        // top wall
        if (SELF.center.y > p.y + p.height - SELF.radius) {
            SELF.center.y = p.y + p.height - SELF.radius;
            return true;
        }

        return false;
    }


    /**
     * The seven circles have a radius of 18% of the width and start clustered one radius from the
     * centre in random directions. The collision loop then spreads them out.
     */
    private void spawnCircles() {
        circles.clear();

        RectangleYio p = element.localPosition;
        int n = 7;

        for (int i = 0; i < n; i++) {
            CircleYio circle = new CircleYio();
            circles.add(circle);

            circle.radius = p.width * 0.18f;
            circle.center.set(p.x + p.width / 2, p.y + p.height / 2);
            circle.center.relocateRadial(circle.radius, Yio.getRandomAngle());
        }
    }


    private void updateBlocks() {
        element.updateCellLinks();

        for (HackBlock block : element.blocks) {
            block.update();
        }
    }


    /**
     * Each circle centre seeds a 1x1 block. When two circles land in the same cell, only one block
     * is created, so there can be fewer than seven blocks.
     */
    private void spawnBlocks() {
        for (CircleYio circle : circles) {
            HackCell cell = element.getCell(circle.center);

            if (cell.isOccupied()) continue;

            HackBlock block = new HackBlock(element);
            element.blocks.add(block);

            block.rootCell = cell;
            block.width = 1;
            block.height = 1;

            cell.block = block;
        }
    }

}
