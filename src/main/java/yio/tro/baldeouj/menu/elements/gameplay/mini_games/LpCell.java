/*
 * Holds one cell of the lock-pick grid: init() places it from its grid coordinates and the
 * element's sectorSize, and move() advances its factors and recomputes the body radius. squish,
 * enlarge and the wave's destroy calls each blend the radius toward a different target. An
 * enlarged cell counts as chosen and shows either "X" for the core cell or its distance from the
 * core in sectors.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JeyMode;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class LpCell {

    public CircleYio body, touchView;
    public JumpEngineYio jumpEngineYio;
    float squishRadius;
    public RectangleYio position;
    public float minRadius;
    public SelectionEngineYio selectionEngineYio;
    FactorYio squishFactor;
    FactorYio appearFactor;
    /**
     * This flag is set by any squish call, even one that is ignored, and it switches the squish
     * blend on in updateBodyRadius.
     */
    boolean squished;
    MgeLockPickElement element; // parent
    public int x, y;
    public FactorYio enlargeFactor;
    public RenderableTextYio text;


    public LpCell(MgeLockPickElement element, int x, int y) {
        this.element = element;
        this.x = x;
        this.y = y;

        position = new RectangleYio();
        body = new CircleYio();
        jumpEngineYio = new JumpEngineYio();
        touchView = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        squishFactor = new FactorYio();
        appearFactor = new FactorYio();
        enlargeFactor = new FactorYio();

        text = new RenderableTextYio();
        text.setFont(Fonts.scoreFont);
    }


    void reset() {
        appearFactor.reset();
        selectionEngineYio.reset();
        squishFactor.reset();
        jumpEngineYio.reset();

        body.radius = 0;
        squished = false;
        enlargeFactor.reset();
    }


    void init() {
        float sectorSize = element.sectorSize; // alias
        position.x = element.localPosition.x + x * sectorSize;
        position.y = element.localPosition.y + y * sectorSize;
        position.width = sectorSize;
        position.height = sectorSize;
        body.center.x = position.x + position.width / 2;
        body.center.y = position.y + position.height / 2;
        // The resting radius is 10% of the cell width.
        minRadius = 0.1f * position.width;

        touchView.setBy(body);
        touchView.radius = sectorSize;
        // This screen-height value acts as a sentinel, so the first call to squish always lowers
        // it.
        squishRadius = Yio.uiFrame.height;

        // Each cell's appear animation runs at a random speed, so the grid grows in unevenly.
        appearFactor.appear(MovementType.approach, 0.5 + 2 * YioGdxGame.random.nextDouble());
    }


    void move() {
        appearFactor.move();
        jumpEngineYio.move();
        squishFactor.move();
        enlargeFactor.move();
        updateBodyRadius();
        moveSelection();
    }


    private void moveSelection() {
        // The selection animation is frozen while the element is being touched.
        if (element.touchedCurrently) return;
        selectionEngineYio.move();
    }


    void doJump() {
        jumpEngineYio.launch(JeyMode.sin, 0.25, 0.6);
    }


    void squish(double squishFactor) {
        squished = true;
        float potentialSquishRadius = (float) (squishFactor * minRadius);
        // Only smaller targets are kept: with minRadius 10, squish(0.5) sets 5, and a later
        // squish(0.8) with 8 is ignored.
        if (squishRadius < potentialSquishRadius) return;

        squishRadius = potentialSquishRadius;
        this.squishFactor.appear(MovementType.approach, 1);
    }


    private void updateBodyRadius() {
        // The base radius is minRadius scaled by the appear factor and raised by the jump value;
        // the squish and then the enlarge targets are blended over it in that order.
        body.radius = (1 + jumpEngineYio.getValue()) * appearFactor.getValue() * minRadius;
        if (squished) {
            body.radius += squishFactor.getValue() * (squishRadius - body.radius);
        }
        if (enlargeFactor.isInAppearState()) {
            // Enlarging makes the cell fill its whole sector.
            float targetRadius = 0.5f * element.sectorSize;
            body.radius += enlargeFactor.getValue() * (targetRadius - body.radius);
        }
    }


    void enlarge() {
        squishFactor.destroy(MovementType.approach, 1);
        enlargeFactor.appear(MovementType.approach, 1);

        updateText();
    }


    private void updateText() {
        text.setString(generateTextString());
        text.updateMetrics();
        text.centerVertical(position);
        text.centerHorizontal(position);
        text.updateBounds();
    }


    private String generateTextString() {
        if (this == element.core) return "X";
        // The distance to the core, in sectors, is floored and at least 1; the added border
        // thickness keeps a distance just under a whole number from flooring down. For example,
        // with sector 50, distance 99.9 and border 0.5, the value is 100.4 / 50, which shows "2".
        return "" + Math.max(1, (int) ((element.core.body.center.distanceTo(body.center) + GraphicsYio.borderThickness) / element.sectorSize));
    }


    public boolean isChosen() {
        return enlargeFactor.isInAppearState();
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return position.isPointInside(touchPoint);
    }


    @Override
    public String toString() {
        return "[LpCell: " + x + ", " + y + "]";
    }

}
