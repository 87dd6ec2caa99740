/*
 * A rectangular operation block on the cell grid of the old hacking game. update sizes the block
 * from its width and height in sectors and anchors it at rootCell's corner, so rootCell, width and
 * height must be set first. Title and icon are then placed from that rectangle. The operation type
 * sets the title symbol and decides how input wire signals combine into one digit, which
 * updateFormula shows as text such as "3+4=7". Blocks link to each other in both directions and
 * sort by area.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class HackBlock implements Comparable<HackBlock> {

    MgeOldHackingElement element;
    public RectangleYio position;
    public ArrayList<HackCell> occupiedCells;
    public HackOperationType operationType;
    public HackCell rootCell;
    public int width, height;
    public RenderableTextYio title;
    public ArrayList<HackWire> inputWires;
    public RenderableTextYio formula;
    public CircleYio iconPosition;
    public int algoValue; // algorithmic value
    boolean readyToPropagate;
    ArrayList<HackBlock> linkedBlocks;


    public HackBlock(MgeOldHackingElement element) {
        this.element = element;
        position = new RectangleYio();
        occupiedCells = new ArrayList<>();
        operationType = null;
        rootCell = null;
        width = 0;
        height = 0;
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        inputWires = new ArrayList<>();
        formula = new RenderableTextYio();
        formula.setFont(Fonts.microFont);
        iconPosition = new CircleYio();
        linkedBlocks = new ArrayList<>();
    }


    void move() {

    }


    void update() {
        updatePosition();
        updateTitlePosition();
        updateIconPosition();
    }


    private void updateIconPosition() {
        iconPosition.radius = 0.28f * element.sectorSize;
        iconPosition.center.x = position.x + position.width / 2;
        iconPosition.center.y = position.y + position.height / 2;
    }


    /**
     * rootCell must be set. Its corner becomes the block's x and y, and the block extends width by
     * height sectors from there.
     */
    private void updatePosition() {
        float ss = element.sectorSize;
        position.width = ss * width;
        position.height = ss * height;
        position.x = rootCell.position.x;
        position.y = rootCell.position.y;
    }


    private void updateTitlePosition() {
        title.centerHorizontal(position);
        // The title sits above the centre line by two border widths plus its own height. For
        // multiply it is lowered by a twelfth of the block height.
        title.position.y = position.y + position.height / 2 + 2 * GraphicsYio.borderThickness + title.height;
        if (operationType == HackOperationType.multiply) {
            title.position.y -= position.height / 12f;
        }
        title.updateBounds();
    }


    /**
     * Set a type before computing the output or formula while wires are attached, because
     * switching on a null type throws a NullPointerException.
     */
    public void setOperationType(HackOperationType operationType) {
        this.operationType = operationType;
        title.setString(getOperationString());
        title.updateMetrics();
    }


    public boolean isLinkedTo(HackBlock linkedBlock) {
        return linkedBlocks.contains(linkedBlock);
    }


    /**
     * Both sides record the link, so isLinkedTo answers the same from either block. Linking the
     * same pair twice stores duplicates.
     */
    void linkTo(HackBlock hackBlock) {
        linkedBlocks.add(hackBlock);
        hackBlock.linkedBlocks.add(this);
    }


    public void updateFormula() {
        formula.setString(generateFormulaString());
        formula.updateMetrics();
        formula.centerHorizontal(position);
        // The formula sits two border widths below the centre line, under the title.
        formula.position.y = position.y + position.height / 2 - 2 * GraphicsYio.borderThickness;
        formula.updateBounds();
    }


    private String generateFormulaString() {
        // With no inputs the formula is empty, so no operation symbol is looked up.
        if (inputWires.size() == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        // Multiply starts with its identity "1" so each input can be prefixed by the symbol
        // uniformly.
        if (operationType == HackOperationType.multiply) stringBuilder.append("1");
        String operationString = getOperationString();
        for (HackWire wire : inputWires) {
            stringBuilder.append(operationString);
            stringBuilder.append(wire.signalValue);
        }
        stringBuilder.append("=").append(calculateOutputValue());

        // The leading symbol is trimmed. Add with inputs 3 and 4 builds "+3+4=7", which becomes
        // "3+4=7". Multiply with 3 and 4 builds "1*3*4=2" (12 wrapped), which becomes "3*4=2". A
        // single multiply input keeps "1*5=5". Subtract keeps its leading minus: "-3-4=3".
        if (operationType == HackOperationType.multiply && inputWires.size() >= 2) {
            return stringBuilder.substring(2);
        }
        if (operationType == HackOperationType.add && inputWires.size() >= 1) {
            return stringBuilder.substring(1);
        }

        return stringBuilder.toString();
    }


    /**
     * Reduces any int to 0..9 by repeated steps of ten, like a non-negative remainder mod 10. For
     * example, -7 becomes 3 and 12 becomes 2.
     */
    public static int wrap(int value) {
        while (value < 0) {
            value += 10;
        }
        while (value > 9) {
            value -= 10;
        }
        return value;
    }


    /**
     * Starts at the identity: 0 for add and subtract, 1 for multiply. Subtract removes every input
     * from 0, so inputs 3 and 4 give -7, which wraps to 3. Bolt yields 1 when any input exists and
     * 0 otherwise. Other types print a message and leave the result unchanged. Wrapping happens
     * only at the end.
     */
    public int calculateOutputValue() {
        int result = 0;
        if (operationType == HackOperationType.multiply) result = 1;
        for (HackWire wire : inputWires) {
            switch (operationType) {
                case add:
                    result += wire.signalValue;
                    break;
                case subtract:
                    result -= wire.signalValue;
                    break;
                case multiply:
                    result *= wire.signalValue;
                    break;
                case bolt:
                    result = 1;
                    break;
                default:
                    System.out.println("HackBlock.calculateOutputValue: not specified for " + operationType);
                    break;
            }
        }
        return wrap(result);
    }


    /**
     * Types without a case, bolt included, show "?".
     */
    private String getOperationString() {
        switch (operationType) {
            default:
                return "?";
            case add:
                return "+";
            case subtract:
                return "-";
            case multiply:
                return "*";
        }
    }


    int getArea() {
        return width * height;
    }


    @Override
    public String toString() {
        return "[Block: " + operationType + " " + rootCell + " input=" + inputWires.size() + " " + calculateOutputValue() + "]";
    }


    /**
     * Orders blocks by ascending area, so a 2x3 block comes before a 3x3 one.
     */
    @Override
    public int compareTo(HackBlock b2) {
        return getArea() - b2.getArea();
    }

}
