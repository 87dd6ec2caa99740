/*
 * A horizontal value picker that places its possible values as items along a scroll track and
 * picks the current index from where the slider's centre falls. The slider is one mask wide. Touch
 * input drives the scroll engine: a drag sets its speed and a release lets it coast. Each frame,
 * onMove advances the engines, pulls the slider toward the centre of the closest index's span,
 * repositions the title, mask, items, selection, lamps and arrows, and then fires the change
 * reaction if the index changed. Every setPossibleValues overload rebuilds the items, their
 * deltas, the scroll limits and the lamps. onAppear lays out the arrow hooks from the current
 * size.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import java.util.ArrayList;
import java.util.EnumSet;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;
import yio.tro.baldeouj.stuff.scroll_engine.SegmentYio;

public class SwitchUiElement extends AbstractSlideableElement {


    public RenderableTextYio title;
    public RectangleYio maskPosition, selectionPosition;
    public ArrayList<SuItem> items;
    ScrollEngineYio scrollEngineYio;
    /**
     * Width of the mask in pixels, and also the length of the scroll slider (see setMaskWidth).
     */
    public float maskWidth;
    /**
     * Goes toward 0 while touched and toward 1 after release; it scales how far the mask shifts in
     * updateMaskPosition.
     */
    public FactorYio maskDeltaFactor;
    public boolean touchedCurrently;
    public SelectionEngineYio selectionEngineYio;
    float hook;
    private double iOffset;
    public ArrayList<SuLamp> lamps;
    float defLampWidth, lengthOfLampsRow;
    public ColorYio accentColor;
    public ArrayList<SuArrow> arrows;
    int lastDragIndex;
    Reaction changeReaction;
    /**
     * Last index reported to changeReaction; starts at -1 so the first frame with a reaction set
     * performs it once.
     */
    int previousCrIndex;


    public SwitchUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        initTitle();
        maskPosition = new RectangleYio();
        hook = 0;
        items = new ArrayList<>();
        // Must exist before setMaskWidth below, which configures its slider and soft limit.
        scrollEngineYio = new ScrollEngineYio();
        scrollEngineYio.setFriction(0.05);
        setMaskWidth(0.35);
        selectionEngineYio = new SelectionEngineYio();
        selectionPosition = new RectangleYio();
        // Horizontal padding used on both sides of the selection rectangle and subtracted twice
        // from the parent width in setParent.
        iOffset = 0.3 * GraphicsYio.convertToWidth(0.07) * Yio.uiFrame.width;
        lamps = new ArrayList<>();
        defLampWidth = 0.03f * Yio.uiFrame.width;
        maskDeltaFactor = new FactorYio();
        // Starting at 1 means the mask starts in its shifted, released placement.
        maskDeltaFactor.setValue(1);
        accentColor = null;
        changeReaction = null;
        previousCrIndex = -1;
        initArrows();
    }


    private void initArrows() {
        arrows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            arrows.add(new SuArrow(this));
        }
    }


    private void initTitle() {
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        title.setString("-");
        title.updateMetrics();
    }


    @Override
    public void onMove() {
        // Order matters: the scroll moves and the magnet corrects it before hook is read, and the
        // items and lamps then use this frame's slider position and closest index.
        scrollEngineYio.move();
        maskDeltaFactor.move();
        checkForMagnet();
        updateHook();
        updateTitlePosition();
        updateMaskPosition();
        moveItems();
        moveSelection();
        updateSelectionPosition();
        syncLamps();
        moveLamps();
        moveArrows();
        applyOnChangeReaction();
    }


    private void applyOnChangeReaction() {
        if (changeReaction == null) return;
        int valueIndex = getValueIndex();
        // Fires only when the index differs from the last reported one, not on every frame of
        // movement.
        if (valueIndex == previousCrIndex) return;
        previousCrIndex = valueIndex;
        changeReaction.perform(menuControllerYio);
    }


    private void moveArrows() {
        for (SuArrow arrow : arrows) {
            arrow.move();
        }
    }


    private void checkForMagnet() {
        // No snapping while a finger is down, so dragging is not fought by the magnet.
        if (touchedCurrently) return;
        int indexOfClosestValue = getIndexOfClosestValue();
        double length = scrollEngineYio.getLimits().getLength();
        double v = length / items.size();
        // Target is the centre of the closest index's span; the limits are split evenly into
        // items.size() spans. Example: limits length 1.2 and 3 items give v = 0.4; index 1 gives a
        // target of 0.6; a slider at a = 0.45 with length 0.35 has its centre at 0.625, so the
        // distance is -0.025.
        double distanceToMove = (indexOfClosestValue + 0.5) * v;
        distanceToMove -= scrollEngineYio.getSlider().a + scrollEngineYio.getSlider().getLength() / 2;
        // Each frame closes about a third of the remaining gap, scaled by the refresh-rate
        // multiplier so the pull speed stays similar across frame rates.
        scrollEngineYio.relocate(RefreshRateDetector.getInstance().multiplier * 0.33 * distanceToMove);
    }


    private void syncLamps() {
        int indexOfClosestValue = getIndexOfClosestValue();
        for (int i = 0; i < lamps.size(); i++) {
            boolean b = indexOfClosestValue == i;
            lamps.get(i).setTargetState(b);
        }
    }


    private void moveLamps() {
        for (SuLamp lamp : lamps) {
            lamp.move();
        }
    }


    private void updateSelectionPosition() {
        if (!selectionEngineYio.isSelected()) return;
        selectionPosition.setBy(viewPosition);
        // Widen by iOffset on each side, so the highlight reaches past the element's own bounds.
        selectionPosition.width += 2 * iOffset;
        selectionPosition.x -= iOffset;
    }


    private void moveSelection() {
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateHook() {
        // Copies the slider start into hook every frame, after the scroll and magnet have moved
        // it.
        hook = (float) scrollEngineYio.getSlider().a;
    }


    private void moveItems() {
        for (SuItem item : items) {
            item.move();
        }
    }


    private void updateMaskPosition() {
        maskPosition.y = viewPosition.y;
        maskPosition.height = viewPosition.height;
        maskPosition.width = maskWidth;
        // Anchors the mask to the right edge of the view.
        maskPosition.x = viewPosition.x + viewPosition.width - maskWidth;
        if (maskDeltaFactor.getValue() > 0) {
            int indexOfClosestValue = getIndexOfClosestValue();
            float titleWidth = items.get(indexOfClosestValue).title.width;
            // While the factor is above zero, the mask moves right by half the difference between
            // the mask width and the closest item's title width, scaled by the factor, so it
            // reaches the full shift only after release.
            float bias = maskWidth / 2 - titleWidth / 2;
            maskPosition.x += bias * maskDeltaFactor.getValue();
        }
    }


    private void updateTitlePosition() {
        title.centerVertical(viewPosition);
        title.position.x = viewPosition.x;
        title.updateBounds();
    }


    public SwitchUiElement setChangeReaction(Reaction reaction) {
        this.changeReaction = reaction;
        return this;
    }


    @Override
    public SwitchUiElement setTitle(String str) {
        str = LanguagesManager.getInstance().getString(str);
        // Drops one trailing character at a time until the text fits inside the element width
        // minus 20% of the frame width.
        while (true) {
            title.setString(str);
            title.updateMetrics();
            if (title.width < position.width - Yio.uiFrame.width * 0.2f) break;
            str = str.substring(0, str.length() - 1);
        }
        return this;
    }


    /**
     * The slider is exactly one mask wide. The soft limit lets it overshoot by 10% of that width.
     */
    public SwitchUiElement setMaskWidth(double factor) {
        maskWidth = (float) (factor * Yio.uiFrame.width);
        scrollEngineYio.setSlider(0, maskWidth);
        scrollEngineYio.setSoftLimitOffset(0.1 * maskWidth);
        return this;
    }


    @Override
    public SwitchUiElement setAccentColor(ColorYio accentColor) {
        this.accentColor = accentColor;
        return this;
    }


    private void addItem(String title) {
        SuItem suItem = new SuItem(this);
        title = LanguagesManager.getInstance().getString(title);
        // The translation lookup uses the original key; only the displayed text is lowercased.
        suItem.title.setString(title.toLowerCase());
        suItem.title.updateMetrics();
        items.add(suItem);
    }


    private void onValuesSet() {
        updateDeltas();
        updateScrollLimit();
        updateLamps();
    }


    private void updateLamps() {
        lamps.clear();
        int count = items.size();
        int i;
        for (i = 0; i < count; i++) {
            SuLamp suLamp = new SuLamp(this);
            lamps.add(suLamp);
        }
        // Gap between lamps is a third of a lamp width, so each step is 4/3 of defLampWidth.
        // Example: 3 lamps give a row length of 2 * 4/3 = 8/3 lamp widths.
        float lampsWidthBias = defLampWidth / 3;
        lengthOfLampsRow = defLampWidth * (count - 1) + lampsWidthBias * (count - 1);
        // rx values are fractions of the element width; the row is centred on the middle of the
        // mask.
        float start = (position.width - maskWidth / 2 - lengthOfLampsRow / 2) / position.width;
        for (SuLamp lamp : lamps) {
            lamp.rx = start;
            lamp.ry = 0.25f;
            start += (defLampWidth + lampsWidthBias) / position.width;
        }
    }


    private void updateScrollLimit() {
        // With fewer than two items there is nothing to scroll, so the limits collapse to zero
        // length.
        if (items.size() < 2) {
            scrollEngineYio.setLimits(0, 0);
        } else {
            // The last item's delta plus one mask width lets the slider's centre reach the last
            // item's span.
            scrollEngineYio.setLimits(0, items.get(items.size() - 1).delta + maskWidth);
        }
    }


    public void resetScroll() {
        scrollEngineYio.resetToBottom();
    }


    @Override
    public int getValueIndex() {
        return getIndexOfClosestValue();
    }


    @Override
    public void setValueIndex(int valueIndex) {
        // Clamps only the upper end. Uses the same target arithmetic as checkForMagnet, but
        // relocates the full distance at once instead of a third per frame.
        valueIndex = Math.min(valueIndex, items.size() - 1);
        double length = scrollEngineYio.getLimits().getLength();
        double v = length / items.size();
        double distanceToMove = (valueIndex + 0.5) * v;
        distanceToMove -= scrollEngineYio.getSlider().a + scrollEngineYio.getSlider().getLength() / 2;
        scrollEngineYio.relocate(distanceToMove);
    }


    int getIndexOfClosestValue() {
        SegmentYio slider = scrollEngineYio.getSlider();
        if (items.size() < 2) return 0;
        // Uses the same span per item as the magnet, so the slider centre falls inside the span
        // of the returned index.
        double v = scrollEngineYio.getLimits().getLength() / items.size();
        // Truncating cast; when the slider sits at its upper limit, its centre is at length -
        // maskWidth / 2, which stays below the last span's end.
        return (int) ((slider.a + slider.getLength() / 2) / v);
    }


    private void updateDeltas() {
        float delta = 0;
        for (int i = 0; i < items.size(); i++) {
            SuItem suItem = items.get(i);
            suItem.delta = delta;
            if (i == items.size() - 1) break;
            SuItem nextItem = items.get(i + 1);
            // Each gap is at least one mask wide, and wider when the two neighbouring half-titles
            // plus the mask height need more room.
            delta += Math.max(suItem.title.width / 2 + maskPosition.height + nextItem.title.width / 2, maskWidth);
        }
    }


    @Override
    public SwitchUiElement setPossibleValues(String[] possibleValues) {
        items.clear();
        for (String value : possibleValues) {
            addItem(value);
        }
        onValuesSet();
        return this;
    }


    @Override
    public SwitchUiElement setPossibleValues(int[] possibleValues) {
        items.clear();
        for (int possibleValue : possibleValues) {
            addItem("" + possibleValue);
        }
        onValuesSet();
        return this;
    }


    @Override
    public SwitchUiElement setPossibleValues(double[] possibleValues) {
        items.clear();
        for (double d : possibleValues) {
            addItem("" + Yio.roundUp(d));
        }
        onValuesSet();
        return this;
    }


    @Override
    public <E extends Enum<E>> SwitchUiElement setPossibleValues(Class<E> enumClass) {
        EnumSet<E> all = EnumSet.allOf(enumClass);
        items.clear();
        for (Enum o : all) {
            String name = o.name();
            addItem(name);
        }
        onValuesSet();
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        // Never requests a generic action; value changes are reported through changeReaction in
        // onMove instead.
        return false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // -1 forces the first drag comparison to count as a change unless touchDown records an
        // index first.
        lastDragIndex = -1;
        updateArrowHooks();
    }


    private void updateArrowHooks() {
        SuArrow arrow1 = arrows.get(0);
        SuArrow arrow2 = arrows.get(1);
        float angleGap = 2;
        // Both arrows sit at mid-height, in coordinates relative to the element. Each is inset
        // from its mask edge by twice its radius, which is 10% of the element height.
        float length = 0.1f * position.height;
        arrow2.hook.center.y = position.height / 2;
        arrow2.hook.center.x = position.width - angleGap * length;
        arrow2.hook.radius = length;
        arrow2.hook.angle = 0;
        arrow1.hook.center.y = arrow2.hook.center.y;
        arrow1.hook.center.x = position.width - maskWidth + angleGap * length;
        arrow1.hook.radius = arrow2.hook.radius;
        // The left arrow is the right one mirrored, at the mask's left edge with angle PI.
        arrow1.hook.angle = Math.PI;
    }


    @Override
    public SwitchUiElement setParent(InterfaceElement parent) {
        // setSize takes fractions of the frame width; the width leaves room for iOffset on both
        // sides inside the parent, and the height is fixed at 0.08.
        setSize((parent.getPosition().width - 2 * iOffset) / Yio.uiFrame.width, 0.08);
        return (SwitchUiElement) super.setParent(parent);
    }


    @Override
    public boolean touchDown() {
        // Remembered so that drag and release are ignored for touches that began outside this
        // element.
        touchedCurrently = isTouchedBy(currentTouch);
        if (!touchedCurrently) return false;

        scrollEngineYio.onTouchDown();
        selectionEngineYio.applySelection();
        spawnArrows();
        // Pulls the mask back to its unshifted right-edge position while touched.
        maskDeltaFactor.destroy(MovementType.approach, 4);
        SoundManager.playSound(SoundType.slider_touch);
        // Baseline so that the first drag only plays the change sound once the index actually
        // moves.
        lastDragIndex = getIndexOfClosestValue();
        return true;
    }


    private void spawnArrows() {
        for (SuArrow arrow : arrows) {
            arrow.spawn();
        }
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        // Finger motion is turned into scroll speed with the sign flipped and a gain of 1.5, so
        // dragging right moves the slider toward lower values.
        scrollEngineYio.setSpeed(-1.5 * (currentTouch.x - lastTouch.x));
        int indexOfClosestValue = getIndexOfClosestValue();
        if (indexOfClosestValue != lastDragIndex) {
            SoundManager.playSound(SoundType.slider_change);
            lastDragIndex = indexOfClosestValue;
        }
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        scrollEngineYio.onTouchUp();
        maskDeltaFactor.appear(MovementType.approach, 4);
        if (isClicked()) {
            onClick();
        }
        // Cleared last, so the magnet and the selection fade start again on the next frame.
        touchedCurrently = false;
        return true;
    }


    private void onClick() {

    }


    @Override
    public boolean isConflictingWithScrollableArea(PointYio point) {
        // Touches on this element are claimed, so an enclosing scroll area does not take the
        // horizontal drag.
        return isTouchedBy(point);
    }


    @Override
    public AbstractSlideableElement setValueChangeReaction(Reaction valueChangeReaction) {
        // Ignores the argument; only setChangeReaction stores a reaction.
        return this;
    }


    @Override
    protected SwitchUiElement getThis() {
        return this;
    }


    long getTouchDownTime() {
        // Package-level access to the inherited touch-down time, for helper classes in this
        // package.
        return touchDownTime;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSwitchUiElement;
    }
}
