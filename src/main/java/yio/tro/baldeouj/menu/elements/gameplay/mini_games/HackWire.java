/*
 * One wire piece inside a grid cell, joining the sides named by inputDirection and
 * outputDirection. move redraws two half-lines from the cell centre to those edges. Cutting pulls
 * them apart from the centre through cutFactor. A wire counts as cut while cutFactor is in its
 * appear state, and heal resets that. HackUpdater reads and writes the signal fields. It may swap
 * the two directions so the input faces where a signal came from, and HackScanner reuses
 * signalFlag as a visited mark. A spawnValue of -1 marks a wire that is not a signal source.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.DirectionWorker;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class HackWire {

    public HackCell cell;
    public Direction inputDirection;
    public Direction outputDirection;
    public LineYio inputLine;
    public LineYio outputLine;
    PointYio center; // center of cell
    public int spawnValue; // if not -1, then it is spawning
    /**
     * Neighbouring wires on both sides, rebuilt by HackUpdater before each recomputation.
     */
    ArrayList<HackWire> adjacentWires; // used in calculations
    int signalValue;
    boolean signalFlag; // set to true when this wire is visited by the signal (used in calculations)
    public SelectionEngineYio selectionEngineYio;
    int visibilityIndex; // if is odd, then invisible
    public FactorYio cutFactor;
    MgeOldHackingElement element;


    /**
     * cell starts as null and must be set before move or any adjacency lookup.
     */
    public HackWire(MgeOldHackingElement element) {
        this.element = element;

        cell = null;
        inputDirection = null;
        outputDirection = null;
        inputLine = new LineYio();
        inputLine.setThickness(GraphicsYio.borderThickness * 2);
        outputLine = new LineYio();
        outputLine.setThickness(GraphicsYio.borderThickness * 2);
        center = new PointYio();
        spawnValue = -1;
        adjacentWires = new ArrayList<>();
        selectionEngineYio = new SelectionEngineYio();
        cutFactor = new FactorYio();
    }


    public void setSpawnValue(int newValue) {
        this.spawnValue = newValue;
    }


    public boolean isSpawning() {
        return spawnValue != -1;
    }


    void move() {
        cutFactor.move();
        moveSelection();
        updateCenter();
        updateLines();
    }


    /**
     * Cutting an already cut wire does nothing. The sound plays only once the element has started.
     */
    public void cut() {
        if (!isIntact()) return;

        if (element.started) SoundManager.playSound(SoundType.take_mineral);

        cutFactor.appear(MovementType.approach, 1);
        element.launchFade();
    }


    public void heal() {
        cutFactor.reset();
    }


    /**
     * Intact means cutFactor is not in its appear state, so heal's reset makes the wire intact
     * again.
     */
    public boolean isIntact() {
        return !cutFactor.isInAppearState();
    }


    /**
     * The selection effect is frozen while the element is being touched.
     */
    private void moveSelection() {
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return cell.position.isPointInside(touchPoint);
    }


    HackWire getAdjacentWire(Direction direction) {
        HackCell adjacentCell = cell.getAdjacentCell(direction);
        if (adjacentCell == null) return null;
        return adjacentCell.wire;
    }


    /**
     * If hackCell is not already the input cell, the directions are swapped. That makes it the
     * input only when it was the output cell.
     */
    void ensureStartFrom(HackCell hackCell) {
        if (getInputCell() == hackCell) return;
        swapDirections();
    }


    HackCell getInputCell() {
        return cell.getAdjacentCell(inputDirection);
    }


    boolean isConnectedTo(HackCell hackCell) {
        if (cell.getAdjacentCell(inputDirection) == hackCell) return true;
        return cell.getAdjacentCell(outputDirection) == hackCell;
    }


    private void updateCenter() {
        center.x = cell.position.x + cell.position.width / 2;
        center.y = cell.position.y + cell.position.height / 2;
    }


    /**
     * Both half-lines run from the centre to the edge midpoints. With width 1 the radius is 0.5.
     * With cutFactor at 1 the gap is 0.45, so each line starts 0.45 from the centre, leaving 0.05
     * stubs at the edges and a 0.9 break in the middle.
     */
    private void updateLines() {
        double radius = cell.position.width / 2;

        inputLine.start.setBy(center);
        inputLine.finish.setBy(inputLine.start);
        inputLine.finish.relocateRadial(radius, DirectionWorker.getAngle(inputDirection));

        outputLine.start.setBy(center);
        outputLine.finish.setBy(outputLine.start);
        outputLine.finish.relocateRadial(radius, DirectionWorker.getAngle(outputDirection));

        if (cutFactor.getValue() > 0) {
            double gap = cutFactor.getValue() * 0.9f * (float) radius;
            inputLine.start.relocateRadial(gap, DirectionWorker.getAngle(inputDirection));
            outputLine.start.relocateRadial(gap, DirectionWorker.getAngle(outputDirection));
        }
    }


    /**
     * Only orientation changes. The geometry follows on the next move, and the swap decides which
     * side a signal leaves from.
     */
    void swapDirections() {
        Direction d = inputDirection;
        inputDirection = outputDirection;
        outputDirection = d;
    }


    @Override
    public String toString() {
        return "[Wire: " + cell + " from " + inputDirection + " to " + outputDirection + "]";
    }
}
