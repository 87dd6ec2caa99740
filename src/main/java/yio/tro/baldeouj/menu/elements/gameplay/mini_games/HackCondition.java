/*
 * A labelled check beside one wire cell of the hacking grid. It turns red, and can end the game,
 * when the wire's signal breaks its rule. setType fixes the rule, its argument and the title.
 * setRoot then places the title and a rectangle to the left or right of the wire, builds a dotted
 * outline and claims free grid cells under it. check evaluates the signal only while the condition
 * is not red, and calmDown with move fades the red state back.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class HackCondition {

    MgeOldHackingElement element;
    public HackWire wire;
    public int argValue;
    public Direction direction;
    public RenderableTextYio title;
    public HackConditionType type;
    public RectangleYio position;
    public ArrayList<PointYio> perimeter;
    PointYio tempPoint;
    /**
     * The appear state of this factor is what marks the condition as violated.
     */
    public FactorYio redFactor;


    public HackCondition(MgeOldHackingElement element) {
        this.element = element;
        wire = null;
        direction = null;
        title = new RenderableTextYio();
        title.setFont(Fonts.microFont);
        type = null;
        position = new RectangleYio();
        perimeter = new ArrayList<>();
        tempPoint = new PointYio();
        redFactor = new FactorYio();
    }


    /**
     * Call before setRoot, which sizes and places everything from the title width measured here.
     */
    public void setType(HackConditionType type, int argument) {
        this.type = type;
        argValue = argument;
        title.setString(generateString());
        title.updateMetrics();
    }


    /**
     * Uses the enum name with underscores turned into spaces. The three comparison types append
     * the argument, so more_than with 5 reads "more than 5".
     */
    private String generateString() {
        String result = "" + type;
        result = result.replace("_", " ");
        switch (type) {
            case equals_to:
            case more_than:
            case less_than:
                result += " " + argValue;
                break;
        }
        return result;
    }


    /**
     * Only left and right are handled; any other direction prints a message and leaves the title's
     * x unchanged. For left, the title's right edge sits one tenth of a sector inside the cell's
     * left edge, and right mirrors this. Position must be computed before the outline and cell
     * claims, which both read it.
     */
    public void setRoot(HackWire wire, Direction direction) {
        this.wire = wire;
        this.direction = direction;
        title.centerVertical(wire.cell.position);
        float offset = element.sectorSize * 0.1f;
        switch (direction) {
            case left:
                title.position.x = wire.cell.position.x + offset - title.width;
                break;
            case right:
                title.position.x = wire.cell.position.x + wire.cell.position.width - offset;
                break;
            default:
                System.out.println("HackCondition.setRoot: not specified for " + direction);
                break;
        }
        title.updateBounds();
        updatePosition();
        updatePerimeter();
        occupyCells();
    }


    /**
     * Samples one point per sector along the row. position.y is the cell centre minus 0.4 of a
     * sector, so y plus half a sector lands 0.1 of a sector above the centre, still inside the
     * wire's row. Cells that already hold something keep their owner, the wire's own cell included
     * if it is occupied.
     */
    private void occupyCells() {
        float ss = element.sectorSize;
        tempPoint.set(position.x + ss / 2, position.y + ss / 2);
        while (tempPoint.x < position.x + position.width) {
            HackCell hackCell = element.getCell(tempPoint);
            if (!hackCell.isOccupied()) {
                hackCell.setCondition(this);
            }
            tempPoint.x += ss;
        }
    }


    private void updatePerimeter() {
        // A step of a third of the height puts two points on each side. Since the width is a whole
        // number of steps, the horizontal pass lands on both corners; the border margin absorbs
        // rounding.
        float step = getPerimeterStep();
        // side points skip the bottom corners, which the horizontal pass adds
        for (float y = position.y + step; y < position.y + position.height - GraphicsYio.borderThickness; y += step) {
            tempPoint.set(position.x, y);
            addTempPointToPerimeter();
            tempPoint.set(position.x + position.width, y);
            addTempPointToPerimeter();
        }
        for (float x = position.x; x < position.x + position.width + GraphicsYio.borderThickness; x += step) {
            tempPoint.set(x, position.y + position.height);
            addTempPointToPerimeter();
            tempPoint.set(x, position.y);
            addTempPointToPerimeter();
        }
    }


    private float getPerimeterStep() {
        return position.height / 3f;
    }


    private void addTempPointToPerimeter() {
        PointYio pointYio = new PointYio();
        pointYio.setBy(tempPoint);
        perimeter.add(pointYio);
    }


    /**
     * Width grows in whole perimeter steps until it covers the title plus one sector plus five
     * border widths. For example, sector 30, border 2 and title 40 give height 24, step 8 and
     * width 80.
     */
    private void updatePosition() {
        position.height = 0.8f * element.sectorSize;
        position.width = 0;
        while (position.width < title.width + element.sectorSize + 5 * GraphicsYio.borderThickness) {
            position.width += getPerimeterStep();
        }
        position.y = wire.cell.position.y + wire.cell.position.height / 2 - position.height / 2;
        switch (direction) {
            case right:
                position.x = wire.cell.position.x;
                break;
            case left:
                // Going left, the rectangle's right edge aligns with the wire cell's right edge
                // and it extends leftward.
                position.x = wire.cell.position.x + element.sectorSize - position.width;
                break;
            default:
                System.out.println("HackCondition.updatePosition: not specified for " + direction);
                break;
        }
    }


    /**
     * Once red, the condition stays silent until calmDown. Otherwise a failing signal triggers the
     * violation.
     */
    void check() {
        if (isViolated()) return;
        if (doesSignalComply()) return;
        indicateViolation();
    }


    private boolean doesSignalComply() {
        // A broken wire or an absent signal fails every type, has_signal included.
        if (!wire.isIntact()) return false;
        if (!wire.signalFlag) return false;
        int sv = wire.signalValue;
        switch (type) {
            case has_signal:
                return true;
            case is_odd:
                return (sv % 2 == 1);
            case is_even:
                return (sv % 2 == 0);
            case equals_to:
                return sv == argValue;
            case more_than:
                return sv > argValue;
            case less_than:
                return sv < argValue;
            default:
                System.out.println("HackCondition.doesSignalComply: not specified for " + type);
                return false;
        }
    }


    void indicateViolation() {
        redFactor.appear(MovementType.approach, 1);
        // Before the game has started the condition only turns red; it does not finish the game.
        if (element.started) {
            element.doFinish(false);
        }
    }


    public boolean isViolated() {
        return redFactor.isInAppearState();
    }


    public void calmDown() {
        redFactor.destroy(MovementType.simple, 1);
    }


    void move() {
        redFactor.move();
    }


}
