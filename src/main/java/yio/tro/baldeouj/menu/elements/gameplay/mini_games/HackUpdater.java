/*
 * Recomputes the whole signal state of the hacking element from scratch. Each call rebuilds wire
 * adjacency and clears damage, numbers, wire flags and block inputs, in that order. It then seeds
 * each spawning wire and alternates two steps until no wire is waiting: a breadth-first flood
 * through intact wires, and the recomputation of blocks that received input. Afterwards it
 * launches a number on each intact signalled wire, refreshes block formulas and checks conditions.
 * Damage is set to the number of distinct cut wires the signal reached, and a victory check
 * follows. The resets must come before seeding, because addToBuffer refuses any wire already
 * flagged.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.Direction;

public class HackUpdater {

    MgeOldHackingElement element; // parent
    /**
     * Queue of wires that hold a value but have not passed it on yet; the head is taken first.
     */
    ArrayList<HackWire> bufferWires;
    /**
     * Cut wires reached by a signal, each listed once.
     */
    ArrayList<HackWire> reachableDeadEnds;


    public HackUpdater(MgeOldHackingElement element) {
        this.element = element;

        bufferWires = new ArrayList<>();
        reachableDeadEnds = new ArrayList<>();
    }


    void apply() {
        updateAdjacentWires();
        resetDamage();
        resetNumbers();
        resetWires();
        resetBlocks();
        plantWireValues();
        performCycles();
        launchNumbers();
        updateFormulas();
        checkConditions();
        updateDamage();
        element.checkForVictory();
    }


    private void updateDamage() {
        element.damage = reachableDeadEnds.size();
    }


    private void resetDamage() {
        element.damage = 0;
        reachableDeadEnds.clear();
    }


    private void checkConditions() {
        for (HackCondition condition : element.conditions) {
            condition.check();
        }
    }


    private void updateFormulas() {
        for (HackBlock block : element.blocks) {
            block.updateFormula();
        }
    }


    private void resetBlocks() {
        for (HackBlock block : element.blocks) {
            block.inputWires.clear();
            block.readyToPropagate = false;
        }
    }


    /**
     * propagateWires empties the queue, and blocks may then refill it with new outputs. The cap of
     * 100 rounds ends the loop even if blocks keep refilling it.
     */
    private void performCycles() {
        int breakCount = 0;
        while (bufferWires.size() > 0) {
            propagateWires();
            propagateBlocks();

            breakCount++;
            if (breakCount == 100) {
                break;
            }
        }
    }


    private void propagateBlocks() {
        for (HackBlock block : element.blocks) {
            if (!block.readyToPropagate) continue;
            block.readyToPropagate = false;
            propagate(block);
        }
    }


    /**
     * The output wires are wires in cells next to the block whose input cell belongs to the block.
     * A wire already carrying this exact value is skipped. Otherwise its old value is cleared
     * downstream and the new one is queued.
     */
    private void propagate(HackBlock block) {
        int outputValue = block.calculateOutputValue();

        for (HackCell cell : block.occupiedCells) {
            for (HackCell adjacentCell : cell.adjacentCells) {
                if (adjacentCell == null) continue;
                if (adjacentCell.wire == null) continue;
                HackWire wire = adjacentCell.wire;
                if (wire.getInputCell() != cell) continue;
                // When the output has changed, the wire chain must be unflagged first. Otherwise
                // addToBuffer and the flood would refuse wires that still hold the stale value.
                if (wire.signalFlag && wire.signalValue == outputValue) continue;
                sendClearingSignal(wire);
                addToBuffer(wire, cell, outputValue);
            }
        }
    }


    /**
     * Walks downstream through output directions and unflags each wire. The visited list stops the
     * walk on a chain closed into a ring.
     */
    private void sendClearingSignal(HackWire wire) {
        HackWire currentWire = wire;
        ArrayList<HackWire> visitedWires = new ArrayList<>();
        while (true) {
            currentWire.signalFlag = false;
            visitedWires.add(currentWire);
            currentWire = currentWire.getAdjacentWire(currentWire.outputDirection);
            if (currentWire == null || visitedWires.contains(currentWire)) break;
        }
    }


    private void propagateWires() {
        while (bufferWires.size() > 0) {
            propagateFirstWire();
        }
    }


    /**
     * Only wires that got a signal and are intact show a number. The number carries the wire's
     * final value, so this runs after all cycles.
     */
    private void launchNumbers() {
        for (HackWire wire : element.wires) {
            if (!wire.signalFlag) continue;
            if (!wire.isIntact()) continue;

            HackNumber hackNumber = element.poolNumbers.getFreshObject();
            hackNumber.setValue(wire.signalValue);
            hackNumber.setCell(wire.cell);
            hackNumber.launchNumFactor();
        }
    }


    private void plantWireValues() {
        for (HackWire wire : element.wires) {
            // A spawning wire keeps its own orientation, so no anchor cell is passed.
            if (!wire.isSpawning()) continue;
            addToBuffer(wire, null, wire.spawnValue);
        }
    }


    /**
     * A wire holds one value per flood: a wire already flagged is refused and a stack trace is
     * printed. Given an anchor cell, the wire is turned so its input faces the cell the signal
     * came from.
     */
    private void addToBuffer(HackWire wire, HackCell anchor, int value) {
        if (wire.signalFlag) {
            Yio.printStackTrace();
            return;
        }
        wire.signalFlag = true;
        wire.signalValue = value;
        if (anchor != null) wire.ensureStartFrom(anchor);
        bufferWires.add(wire);
    }


    private void resetNumbers() {
        element.poolNumbers.clearExternalList();
    }


    private void resetWires() {
        for (HackWire wire : element.wires) {
            wire.signalFlag = false;
            // The seed starts at 9999, which is odd. Each downstream wire gets one less, so
            // neighbouring wires alternate: 9999 is hidden and 9998 is shown.
            wire.visibilityIndex = 9999; // resetting this like this ensures same visibility for all wires from point to point
        }
    }


    private void updateAdjacentWires() {
        for (HackWire wire : element.wires) {
            // Adjacency covers both input and output sides. The flood goes to whichever neighbour
            // is still unflagged, and addToBuffer turns that neighbour to face the signal.
            wire.adjacentWires.clear();
        }

        for (HackWire wire : element.wires) {
            addAdjacentWire(wire, wire.inputDirection);
            addAdjacentWire(wire, wire.outputDirection);
        }
    }


    private void addAdjacentWire(HackWire wire, Direction direction) {
        HackCell adjacentCell = wire.cell.getAdjacentCell(direction);
        if (adjacentCell == null) return;
        HackWire adjacentWire = adjacentCell.wire;
        if (adjacentWire == null) return;
        wire.adjacentWires.add(adjacentWire);
    }


    /**
     * Taking the head keeps the flood breadth-first from all seeds at once. A cut wire records a
     * dead end and passes nothing on.
     */
    private void propagateFirstWire() {
        HackWire wire = bufferWires.get(0);
        bufferWires.remove(wire);

        if (!wire.isIntact()) {
            onDamagedWireReached(wire);
            return;
        }

        for (HackWire adjacentWire : wire.adjacentWires) {
            // A wire's input neighbour is normally already flagged, so the signal only moves
            // forward.
            if (adjacentWire.signalFlag) continue; // we may be here for second time
            addToBuffer(adjacentWire, wire.cell, wire.signalValue);
            adjacentWire.visibilityIndex = wire.visibilityIndex - 1;
        }

        checkToSendSignalToBlock(wire);
    }


    private void onDamagedWireReached(HackWire wire) {
        if (reachableDeadEnds.contains(wire)) return;
        reachableDeadEnds.add(wire);
    }


    /**
     * A block on the output side registers this wire as an input once and is marked ready. It is
     * recomputed in the next propagateBlocks round.
     */
    private void checkToSendSignalToBlock(HackWire wire) {
        HackCell adjacentCell = wire.cell.getAdjacentCell(wire.outputDirection);
        if (adjacentCell == null) return;

        HackBlock block = adjacentCell.block;
        if (block == null) return;

        if (!block.inputWires.contains(wire)) block.inputWires.add(wire);
        block.readyToPropagate = true;
    }
}
