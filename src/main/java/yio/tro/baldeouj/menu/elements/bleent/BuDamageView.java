/*
 * One animated damage number: a title whose shown value counts toward targetValue and whose
 * position eases toward the targetPosition set by BuDamageManager. It is pooled: reset clears it
 * for reuse, isAlive holds while appearFactor is appearing, and isReadyToBeRemoved turns true once
 * it has fully faded after destroy.
 */
package yio.tro.baldeouj.menu.elements.bleent;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.object_pool.ReusableYio;

public class BuDamageView implements ReusableYio {

    public int team;
    BuDamageManager damageManager;
    /**
     * Value shown in the title; it lags behind targetValue and catches up in steps.
     */
    int currentValue;
    int targetValue;
    /**
     * Width of the text for targetValue, so the manager can lay out rows before the shown value
     * gets there.
     */
    float targetWidth;
    public CardColor color;
    public RenderableTextYio title;
    PointYio targetPosition;
    public RectangleYio incBounds;
    public FactorYio appearFactor;
    RepeatYio<BuDamageView> repeatUpdateString;
    PointYio tempPoint;


    public BuDamageView(BuDamageManager damageManager) {
        this.damageManager = damageManager;
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        targetPosition = new PointYio();
        incBounds = new RectangleYio();
        appearFactor = new FactorYio();
        tempPoint = new PointYio();

        initRepeats();
    }


    private void initRepeats() {
        // The shown value is stepped on a repeat of 4 moves rather than every frame.
        repeatUpdateString = new RepeatYio<BuDamageView>(this, 4) {
            @Override
            public void performAction() {
                parent.checkToUpdateString();
            }
        };
    }


    @Override
    public void reset() {
        color = null;
        currentValue = 0;
        targetValue = 0;
        targetWidth = 0;
        targetPosition.reset();
        incBounds.reset();
        appearFactor.reset();
        tempPoint.reset();

        updateString();
        // team -1 matches neither team 0 nor 1, so a reset view is skipped by the manager's
        // per-team filters.
        team = -1;
    }


    void move() {
        appearFactor.move();
        repeatUpdateString.move();
        updateTitlePosition();
        updateIncBounds();
    }


    public boolean isAlive() {
        return appearFactor.isInAppearState();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(damageManager.incOffset);
    }


    private void checkToUpdateString() {
        if (currentValue == targetValue) return;
        // Each step is 30% of the remaining gap, at least 1: counting from 0 to 10 shows 3, 5, 6,
        // 7, 8, 9, 10.
        int step = Math.max(1, (int) ((targetValue - currentValue) * 0.3));
        currentValue += step;
        updateString();
    }


    private void updateString() {
        title.setString(generateString(currentValue));
        title.updateMetrics();
    }


    private String generateString(int value) {
        // Spaces pad both sides, and updateTargetWidth measures this same padded string, so layout
        // widths include them.
        return "   " + value + "   ";
    }


    public void setTargetValue(int targetValue) {
        this.targetValue = targetValue;
        updateTargetWidth();
    }


    private void updateTargetWidth() {
        targetWidth = GraphicsYio.getTextWidth(title.font, generateString(targetValue));
    }


    private void updateTitlePosition() {
        // Target is the title's top-left that puts its center on targetPosition; each move closes
        // 12% of the horizontal and 20% of the vertical gap, scaled by the refresh-rate
        // multiplier.
        tempPoint.x = targetPosition.x - title.width / 2;
        tempPoint.y = targetPosition.y + title.height / 2;
        title.position.x += 0.12f * RefreshRateDetector.getInstance().multiplier * (tempPoint.x - title.position.x);
        title.position.y += 0.2f * RefreshRateDetector.getInstance().multiplier * (tempPoint.y - title.position.y);
        title.updateBounds();
    }


    @Override
    public boolean isReadyToBeRemoved() {
        return appearFactor.isInDestroyState() && appearFactor.getValue() == 0;
    }
}
