/*
 * A slider that maps a horizontal position on a line to an index into a list of display strings.
 * The setPossibleValues methods fill that list and re-clamp the index; touchDown and touchDrag
 * turn the touch x into the nearest index, refresh the text and call the change reaction when the
 * index changes. onMove then derives all geometry, title, value text, line, knob and filled part,
 * from viewPosition and the current index, in an order where each step reads what the one before
 * wrote.
 */
package yio.tro.baldeouj.menu.elements.switch_element;

import java.util.ArrayList;
import java.util.EnumSet;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * The older slider: the title and the current value on top, and under them a line with a knob
 * that snaps to one of the possible values as it is dragged.
 */
public class OldSliderElement extends AbstractSlideableElement {

    /**
     * Its font and size come from the constructor; setTitle replaces the text.
     */
    public RenderableTextYio title;
    /**
     * Shows possibleValues at valueIndex, right-aligned on the title's row.
     */
    public RenderableTextYio valueView;
    public RectangleYio line;
    /**
     * The part of the line from its left end to the knob centre.
     */
    public RectangleYio filledLine;
    public CircleYio knob;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Only stored here; null until setAccentColor is called.
     */
    public ColorYio accentColor;
    /**
     * Holds the translated, lower-cased strings shown to the user, not the raw keys or numbers
     * passed in.
     */
    ArrayList<String> possibleValues;
    /**
     * Kept within 0 to size - 1 by setValueIndex, and 0 while the list is empty.
     */
    int valueIndex;
    /**
     * Null means no reaction is run.
     */
    Reaction changeReaction;
    /**
     * A fixed inset, in pixels, used on both sides when sizing against the parent.
     */
    private final double iOffset;


    public OldSliderElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        // Placeholder texts give both labels measured metrics before setTitle or setPossibleValues
        // run.
        title.setString("-");
        title.updateMetrics();
        valueView = new RenderableTextYio();
        valueView.setFont(Fonts.mediumFont);
        valueView.setString("-");
        valueView.updateMetrics();
        line = new RectangleYio();
        filledLine = new RectangleYio();
        knob = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        accentColor = null;
        possibleValues = new ArrayList<>();
        valueIndex = 0;
        changeReaction = null;
        // The same inset from the parent's sides as the other sliders have.
        iOffset = 0.3 * GraphicsYio.convertToWidth(0.07) * Yio.uiFrame.width;
    }


    @Override
    public AbstractSlideableElement setParent(InterfaceElement parent) {
        // The width passed on is the parent's width minus the inset on each side, divided by the
        // frame width; the height is 0.08.
        setSize((parent.getPosition().width - 2 * iOffset) / Yio.uiFrame.width, 0.08);
        return super.setParent(parent);
    }


    @Override
    public void onMove() {
        // The order matters: the value text uses the title's position, the knob uses the line, and
        // the filled line uses the knob.
        moveSelection();
        updateTitlePosition();
        updateValuePosition();
        updateLine();
        updateKnob();
        updateFilledLine();
    }


    private void moveSelection() {
        // The highlight stays lit while the finger is down.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x;
        // The title sits 0.1 of the height below the element's top and starts at its left edge.
        title.position.y = viewPosition.y + viewPosition.height - 0.1f * viewPosition.height;
        title.updateBounds();
    }


    private void updateValuePosition() {
        // Right-aligned: it ends exactly at the element's right edge.
        valueView.position.x = viewPosition.x + viewPosition.width - valueView.width;
        // The offset is the difference of half heights: with a title 40 high and a value 24 high,
        // the value's y is 8 below the title's.
        valueView.position.y = title.position.y - title.height / 2 + valueView.height / 2;
        valueView.updateBounds();
    }


    private void updateLine() {
        float radius = getKnobRadius();
        line.height = 2 * GraphicsYio.borderThickness;
        // The line is shortened by one knob radius on each side, so the knob stays inside the
        // element at both ends.
        line.width = viewPosition.width - 2 * radius;
        line.x = viewPosition.x + radius;
        // Centred on 0.3 of the height; with a height of 100 the knob radius is 15 and the knob
        // spans 15 to 45 above the bottom.
        line.y = viewPosition.y + 0.3f * viewPosition.height - line.height / 2;
    }


    private float getKnobRadius() {
        return 0.15f * viewPosition.height;
    }


    private void updateKnob() {
        knob.radius = getKnobRadius();
        knob.center.x = line.x + getValueShare() * line.width;
        knob.center.y = line.y + line.height / 2;
    }


    private float getValueShare() {
        // With fewer than two values size - 1 would be 0 or less, so the knob stays at the left
        // end.
        if (possibleValues.size() < 2) return 0;
        // Example: 5 values at index 3 give 3 / 4 = 0.75, so the knob sits three quarters along
        // the line.
        return (float) valueIndex / (possibleValues.size() - 1);
    }


    private void updateFilledLine() {
        filledLine.setBy(line);
        filledLine.width = knob.center.x - line.x;
    }


    @Override
    public void setValueIndex(int valueIndex) {
        // Out-of-range input is clamped, e.g. 7 with 5 values becomes 4 and -2 becomes 0; on an
        // empty list max(0, min(i, -1)) gives 0. The knob moves only on the next onMove, and
        // changeReaction is not called from here.
        this.valueIndex = Math.max(0, Math.min(valueIndex, possibleValues.size() - 1));
        updateValueView();
    }


    @Override
    public int getValueIndex() {
        return valueIndex;
    }


    private void updateValueView() {
        // Keeps the placeholder text while there are no values, where get(0) would fail.
        if (possibleValues.size() == 0) return;
        valueView.setString(possibleValues.get(valueIndex));
        valueView.updateMetrics();
    }


    /**
     * Each value is translated and shown in lower case.
     */
    private void addValue(String value) {
        // toLowerCase without arguments uses the default locale.
        possibleValues.add(LanguagesManager.getInstance().getString(value).toLowerCase());
    }


    private void onValuesSet() {
        // Re-clamps the current index against the new list and refreshes the text: index 4 with a
        // new list of 3 values becomes 2.
        setValueIndex(valueIndex);
    }


    @Override
    public <E extends Enum<E>> AbstractSlideableElement setPossibleValues(Class<E> clazz) {
        possibleValues.clear();
        // EnumSet iterates in ordinal order, and each constant's name is used as the language key.
        for (E e : EnumSet.allOf(clazz)) {
            addValue(e.name());
        }
        onValuesSet();
        return this;
    }


    @Override
    public AbstractSlideableElement setPossibleValues(double[] values) {
        possibleValues.clear();
        for (double value : values) {
            // The rounded number as a string is passed through addValue, so it is also looked up
            // as a language key.
            addValue("" + Yio.roundUp(value));
        }
        onValuesSet();
        return this;
    }


    @Override
    public AbstractSlideableElement setPossibleValues(int[] values) {
        possibleValues.clear();
        for (int value : values) {
            // Each number as a string goes through the same language lookup.
            addValue("" + value);
        }
        onValuesSet();
        return this;
    }


    @Override
    public AbstractSlideableElement setPossibleValues(String[] values) {
        possibleValues.clear();
        for (String value : values) {
            addValue(value);
        }
        onValuesSet();
        return this;
    }


    /**
     * Takes a language key.
     */
    @Override
    public AbstractSlideableElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        return this;
    }


    /**
     * Runs each time a touch or drag moves the knob to another value.
     */
    @Override
    public AbstractSlideableElement setValueChangeReaction(Reaction changeReaction) {
        this.changeReaction = changeReaction;
        return this;
    }


    @Override
    public AbstractSlideableElement setAccentColor(ColorYio accentColor) {
        // Stored only; the value is read elsewhere.
        this.accentColor = accentColor;
        return this;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        // Resets the highlight so each appearance starts unlit.
        selectionEngineYio.reset();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderOldSliderElement;
    }


    @Override
    public boolean checkToPerformAction() {
        // Value changes are reported through changeReaction, not through an action.
        return false;
    }


    @Override
    public boolean touchDown() {
        // touchedCurrently decides whether this gesture belongs to the slider for the following
        // drag and release.
        touchedCurrently = isTouchedBy(currentTouch);
        if (!touchedCurrently) return false;

        selectionEngineYio.applySelection();
        SoundManager.playSound(SoundType.slider_touch);
        // A tap moves the knob too, not only a drag.
        updateValueByTouch();
        return true;
    }


    @Override
    public boolean touchDrag() {
        // Only touchedCurrently is checked, so a drag that leaves the element keeps moving the
        // knob, pinned at the nearer end.
        if (!touchedCurrently) return false;

        updateValueByTouch();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }


    /**
     * The value closest to the touch along the line is taken.
     */
    private void updateValueByTouch() {
        if (possibleValues.size() < 2) return;
        if (line.width <= 0) return;
        // The share falls below 0 or above 1 for touches beyond the line's ends; the clamp below
        // handles those.
        float share = (currentTouch.x - line.x) / line.width;
        // Example: 5 values, line from x = 10 with width 200, touch at x = 135: share 0.625, times
        // 4 is 2.5, and Math.round gives 3.
        int index = Math.round(share * (possibleValues.size() - 1));
        index = Math.max(0, Math.min(index, possibleValues.size() - 1));
        // Leaving early when the index is unchanged means a drag within one value's zone does not
        // repeat the sound or the reaction.
        if (index == valueIndex) return;

        setValueIndex(index);
        SoundManager.playSound(SoundType.slider_change);
        if (changeReaction != null) {
            // Runs after setValueIndex, so the reaction already sees the new index.
            changeReaction.perform(menuControllerYio);
        }
    }


    @Override
    public boolean isConflictingWithScrollableArea(PointYio point) {
        // Every point inside the slider counts as a conflict.
        return isTouchedBy(point);
    }


    @Override
    protected AbstractSlideableElement getThis() {
        return this;
    }
}
