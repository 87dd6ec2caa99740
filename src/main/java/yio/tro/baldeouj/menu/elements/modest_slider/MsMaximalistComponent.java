/*
 * Expanded slider view: a thin bar across the element with an indicator carrying the value label,
 * plus left and right bar segments that stop short of the indicator. move does nothing while
 * modeFactor is zero; otherwise it eases the indicator's width and centre toward targetWidth and
 * targetX each frame, scaled by the refresh-rate multiplier. onValueSet places targetX at the
 * evenly spaced slot for valueIndex when no touch is active, while onInputReceived sets targetX to
 * the raw finger x, so during a drag the indicator follows the finger and only the label snaps to
 * a cell.
 */
package yio.tro.baldeouj.menu.elements.modest_slider;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class MsMaximalistComponent {

    ModestSliderElement element;
    public RectangleYio bar;
    public RectangleYio leftSide;
    public RectangleYio rightSide;
    public RectangleYio indicator;
    public RenderableTextYio value;
    /**
     * Destinations the indicator eases toward; targetX is the indicator's centre, not its left
     * edge.
     */
    float targetWidth, targetX;


    public MsMaximalistComponent(ModestSliderElement element) {
        this.element = element;
        bar = new RectangleYio();
        leftSide = new RectangleYio();
        rightSide = new RectangleYio();
        indicator = new RectangleYio();
        initValue();
    }


    private void initValue() {
        value = new RenderableTextYio();
        value.setFont(Fonts.mediumFont);
        value.setString("-");
        value.updateMetrics();
    }


    void move() {
        // Geometry goes stale while fully minimalist, which is why onEntry recomputes the bar and
        // target first.
        if (element.modeFactor.getValue() == 0) return;

        updateBarPosition();
        updateIndicatorWidth();
        updateIndicatorPosition();
        updateValuePosition();
        updateLeftSide();
        updateRightSide();
    }


    private void updateIndicatorWidth() {
        // Closes 10% of the gap per frame at multiplier 1: width 0 toward 100 becomes 10, then 19.
        indicator.width += 0.1f * RefreshRateDetector.getInstance().multiplier * (targetWidth - indicator.width);
    }


    private void updateRightSide() {
        rightSide.setBy(bar);
        // The gap on each side of the indicator is a third of its height.
        rightSide.x = indicator.x + indicator.width + getIndicatorOffset();
        rightSide.width = bar.x + bar.width - rightSide.x;
    }


    private void updateLeftSide() {
        leftSide.setBy(bar);
        leftSide.width = indicator.x - getIndicatorOffset() - bar.x;
    }


    private float getIndicatorOffset() {
        return indicator.height / 3;
    }


    private void updateValuePosition() {
        value.centerVertical(indicator);
        value.centerHorizontal(indicator);
        value.updateBounds();
    }


    private void updateIndicatorPosition() {
        float centerX = indicator.x + indicator.width / 2;
        // Closes 20% of the distance per frame at multiplier 1: centre 100 toward 200 becomes 120.
        centerX += 0.2f * RefreshRateDetector.getInstance().multiplier * (targetX - centerX);
        indicator.x = centerX - indicator.width / 2;

        // make sure it lies inside the bar
        if (indicator.x < bar.x) {
            indicator.x = bar.x;
        }
        if (indicator.x > bar.x + bar.width - indicator.width) {
            indicator.x = bar.x + bar.width - indicator.width;
        }

        indicator.y = bar.y + bar.height / 2 - indicator.height / 2;
    }


    private void forceIndicatorToTargetX() {
        indicator.x = targetX - indicator.width / 2;
        indicator.y = bar.y + bar.height / 2 - indicator.height / 2;
    }


    private void updateTargetXByValueIndex() {
        // Slot centres run from half an indicator in from the left end to half in from the right:
        // bar x 0, width 500, indicator 100, five values give from 50, to 450, step 100, so index
        // 2 sits at 250.
        float from = bar.x + indicator.width / 2;
        float to = bar.x + bar.width - indicator.width / 2;
        float delta = (to - from) / (element.possibleValues.size() - 1);
        targetX = from + element.valueIndex * delta;
        // Snaps instead of easing.
        forceIndicatorToTargetX();
    }


    private void updateBarPosition() {
        RectangleYio viewPosition = element.getViewPosition();
        bar.width = viewPosition.width;
        // Three border thicknesses tall, centred vertically in the element.
        bar.height = 3 * GraphicsYio.borderThickness;
        bar.x = viewPosition.x;
        bar.y = viewPosition.y + viewPosition.height / 2 - bar.height / 2;
    }


    void onValueSet() {
        value.setString(element.possibleValues.get(element.valueIndex));
        value.updateMetrics();
        updateIndicatorMetrics();

        // During a drag targetX belongs to the finger, so only the label and target width change.
        if (element.touchedCurrently) return;

        updateTargetXByValueIndex();
    }


    void onInputReceived(PointYio touchPoint) {
        targetX = touchPoint.x;

        // The bar is cut into equal cells: x 0, width 500, five values give cells of 100, a touch
        // at 250 picks index 2, and touches past either end clamp to the first or last index.
        float cellWidth = bar.width / element.possibleValues.size();
        int potentialValueIndex = (int) ((touchPoint.x - bar.x) / cellWidth);
        potentialValueIndex = Math.max(0, potentialValueIndex);
        potentialValueIndex = Math.min(element.possibleValues.size() - 1, potentialValueIndex);
        element.setValueIndex(potentialValueIndex);

        // Reasserts the finger position as the target after setValueIndex, whatever onValueSet
        // did.
        targetX = touchPoint.x;
        // Applied now rather than in the next move, so the indicator and split follow the finger
        // this frame.
        updateIndicatorPosition();
        updateLeftSide();
        updateRightSide();
    }


    void onEntry() {
        updateBarPosition();
        // Zero width makes the indicator grow to targetWidth, and slot spacing spans the full bar.
        indicator.width = 0;
        updateTargetXByValueIndex();
        indicator.x = targetX - indicator.width / 2;
    }


    void onExit() {
        // nothing to do here
    }


    private void updateIndicatorMetrics() {
        // Height is 3.1% of the frame height; target width is the label plus 7% of the frame width
        // as padding.
        indicator.height = Yio.uiFrame.height * 0.031f;
        targetWidth = value.width + Yio.uiFrame.width * 0.07f;
    }


}
