/*
 * Compact slider view: a title on the left, the value label at the right edge, and a short track
 * with an indicator marking valueIndex. Sizes are recomputed only in onValueSet, while move
 * repositions everything from the element's view position each frame, so move uses the sizes from
 * the latest value change.
 */
package yio.tro.baldeouj.menu.elements.modest_slider;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

public class MsMinimalistComponent {

    ModestSliderElement element;
    public RenderableTextYio title;
    public RenderableTextYio value;
    /**
     * Vertical gap between the label and the track, 0.3% of the frame height.
     */
    float delta;
    private float bHeight;
    public RectangleYio bar;
    public RectangleYio leftSide;
    public RectangleYio rightSide;
    public RectangleYio indicator;


    public MsMinimalistComponent(ModestSliderElement element) {
        this.element = element;

        initTitle();
        initValue();

        delta = Yio.uiFrame.height * 0.003f;
        bHeight = Yio.uiFrame.height * 0.005f;

        bar = new RectangleYio();
        leftSide = new RectangleYio();
        rightSide = new RectangleYio();
        indicator = new RectangleYio();
    }


    private void initValue() {
        value = new RenderableTextYio();
        value.setFont(Fonts.mediumFont);
        value.setString("-");
        value.updateMetrics();
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        title.setString("-");
        title.updateMetrics();
    }


    void move() {
        updateTitlePosition();
        updateValuePosition();
        updateBarPosition();
        updateIndicatorPosition();
        updateLeftSide();
        updateRightSide();
    }


    private void updateRightSide() {
        rightSide.setBy(bar);
        // Each side segment stops one bar height away from the indicator.
        rightSide.x = indicator.x + indicator.width + bar.height;
        rightSide.width = bar.x + bar.width - rightSide.x;
    }


    private void updateLeftSide() {
        leftSide.setBy(bar);
        leftSide.width = indicator.x - bar.height - bar.x;
    }


    private void updateIndicatorPosition() {
        // The same even slot spacing as the expanded bar, but the indicator jumps there with no
        // easing.
        float from = bar.x + indicator.width / 2;
        float to = bar.x + bar.width - indicator.width / 2;
        float delta = (to - from) / (element.possibleValues.size() - 1);
        float targetX = from + element.valueIndex * delta;
        indicator.x = targetX - indicator.width / 2;
        indicator.y = bar.y;
    }


    private void updateBarPosition() {
        // The track's right edge lines up with the element's; y is title.position.y minus the
        // title height, the gap and the bar height.
        bar.x = getViewPosition().x + getViewPosition().width - bar.width;
        bar.y = title.position.y - title.height - delta - bar.height;
    }


    void onValueSet() {
        value.setString(element.possibleValues.get(element.valueIndex));
        value.updateMetrics();
        // Bar metrics come first because the indicator size is derived from the bar's width and
        // height.
        updateBarMetrics();
        updateIndicatorMetrics();
    }


    private void updateIndicatorMetrics() {
        float aWidth = bar.width - 2 * bar.height;
        indicator.height = bar.height;
        // Example: bar width 120, height 5, four values: aWidth 110, width max(7.5, 27.5) = 27.5.
        indicator.width = Math.max(indicator.height * 1.5f, aWidth / element.possibleValues.size());
    }


    private void updateBarMetrics() {
        bar.height = bHeight;
        // At least as wide as the label and never under 10% of the frame width.
        bar.width = Math.max(value.width, 0.1f * Yio.uiFrame.width);
    }


    private void updateValuePosition() {
        // Label, gap and track form one block of height aHeight, centred vertically in the
        // element.
        float aHeight = value.height + delta + bar.height;
        value.position.y = getViewPosition().y + getViewPosition().height / 2 + aHeight / 2;
        value.position.x = getViewPosition().x + getViewPosition().width - value.width;
        value.updateBounds();
    }


    private void updateTitlePosition() {
        title.centerVertical(getViewPosition());
        title.position.x = getViewPosition().x;
        title.updateBounds();
    }


    private RectangleYio getViewPosition() {
        return element.getViewPosition();
    }


}
