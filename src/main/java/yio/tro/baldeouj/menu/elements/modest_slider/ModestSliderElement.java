/*
 * A menu slider that picks one string from possibleValues by index and draws itself in two modes:
 * a compact read-out (minimalist component) and an expanded draggable bar (maximalist component).
 * Each frame, onMove advances the mode factor and both components, then followTargetMode switches
 * mode when the target mode (mouse hover on steam, touch elsewhere) disagrees with the factor's
 * state. Touch down arms dragging, and touchDrag passes the point to the maximalist component,
 * which maps it to an index and calls setValueIndex back; a changed index plays a sound and runs
 * the change reaction. setValueIndex makes both components read possibleValues at the new index,
 * so the list must be filled before an index is set.
 */
package yio.tro.baldeouj.menu.elements.modest_slider;

import java.util.ArrayList;
import java.util.EnumSet;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.switch_element.AbstractSlideableElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.ColorYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class ModestSliderElement extends AbstractSlideableElement {

    /**
     * Horizontal inset in pixels, subtracted on both sides of the parent's width in setParent.
     */
    private final double iOffset;
    public boolean touchedCurrently;
    public ArrayList<String> possibleValues;
    public MsMinimalistComponent minimalistComponent;
    public FactorYio modeFactor;
    /**
     * Starts at -1, meaning no value chosen; the components only read possibleValues through this
     * index after setValueIndex changes it.
     */
    public int valueIndex;
    public SelectionEngineYio selectionEngineYio;
    public MsMaximalistComponent maximalistComponent;
    /**
     * Optional; onValueChangedByTouch skips it while it is null.
     */
    Reaction changeReaction;


    public ModestSliderElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        // A width-converted 0.07 times the frame width gives pixels, and 0.3 of that is the inset.
        iOffset = 0.3 * GraphicsYio.convertToWidth(0.07) * Yio.uiFrame.width;
        possibleValues = new ArrayList<>();
        minimalistComponent = new MsMinimalistComponent(this);
        modeFactor = new FactorYio();
        valueIndex = -1;
        selectionEngineYio = new SelectionEngineYio();
        maximalistComponent = new MsMaximalistComponent(this);
        changeReaction = null;
    }


    @Override
    public void onAppear() {
        // Restarts the element in minimalist mode on every appearance and drops any touch state
        // left from before.
        modeFactor.reset();
        touchedCurrently = false;
    }


    @Override
    public void onMove() {
        modeFactor.move();
        minimalistComponent.move();
        moveSelection();
        maximalistComponent.move();

        followTargetMode(); // should be the last one
    }


    /**
     * Switches only when the factor is not already in the matching state, so appear/destroy and
     * onEntry are not fired again every frame.
     */
    private void followTargetMode() {
        boolean targetMode = getTargetMode();

        if (targetMode && !modeFactor.isInAppearState()) {
            switchToMaximalistMode();
        }

        if (!targetMode && !modeFactor.isInDestroyState()) {
            switchToMinimalistMode();
        }
    }


    private void moveSelection() {
        // While a finger is down the selection engine is frozen, which keeps what applySelection
        // set in touchDown until release.
        if (touchedCurrently) return;
        selectionEngineYio.move();
    }


    public void switchToMaximalistMode() {
        // Enters at speed 4 and leaves at speed 2; onEntry places the bar and indicator before the
        // factor grows.
        modeFactor.appear(MovementType.inertia, 4);
        maximalistComponent.onEntry();
    }


    public void switchToMinimalistMode() {
        modeFactor.destroy(MovementType.inertia, 2);
        maximalistComponent.onExit();
    }


    @Override
    public AbstractSlideableElement setParent(InterfaceElement parent) {
        // Example: parent width 1000 px and iOffset 30 give 940 px, stored as a 0.94 width
        // fraction of a 1000-wide frame with a 0.08 height fraction.
        double x = parent.getPosition().width - iOffset * 2;
        double v = x / Yio.uiFrame.width;
        setSize(v, 0.08);
        return super.setParent(parent);
    }


    @Override
    public AbstractSlideableElement setAccentColor(ColorYio color) {
        return this; // doesn't use colors
    }


    @Override
    public AbstractSlideableElement setPossibleValues(final String[] possibleValues) {
        // Replacing the list leaves valueIndex and the components' labels as they were until the
        // next setValueIndex.
        this.possibleValues.clear();
        for (String possibleValue : possibleValues) {
            addItem(Yio.getUncapitalizedString(possibleValue));
        }
        onValuesSet();
        return this;
    }


    @Override
    public AbstractSlideableElement setPossibleValues(int[] values) {
        this.possibleValues.clear();
        for (int value : values) {
            addItem("" + value);
        }
        onValuesSet();
        return this;
    }


    @Override
    public AbstractSlideableElement setPossibleValues(double[] values) {
        this.possibleValues.clear();
        for (double value : values) {
            // Doubles go through Yio.roundUp before they become label text.
            addItem("" + Yio.roundUp(value));
        }
        onValuesSet();
        return this;
    }


    @Override
    public <E extends Enum<E>> AbstractSlideableElement setPossibleValues(Class<E> enumClass) {
        // EnumSet iterates in ordinal order, so index i names the constant with ordinal i.
        EnumSet<E> values = EnumSet.allOf(enumClass);
        possibleValues.clear();

        for (E e : values) {
            addItem(e.name());
        }

        onValuesSet();
        return this;
    }


    private void onValuesSet() {

    }


    private void addItem(String item) {
        possibleValues.add(item);
    }


    @Override
    public AbstractSlideableElement setValueChangeReaction(Reaction reaction) {
        this.changeReaction = reaction;
        return this;
    }


    @Override
    public int getValueIndex() {
        return valueIndex;
    }


    @Override
    public void setValueIndex(int valueIndex) {
        // An unchanged index returns early, so the components are not refreshed; touchDrag relies
        // on this to spot a real change by comparing indices.
        if (this.valueIndex == valueIndex) return;
        this.valueIndex = valueIndex;
        minimalistComponent.onValueSet();
        maximalistComponent.onValueSet();
    }


    @Override
    public AbstractSlideableElement setTitle(String title) {
        // The title is a key resolved through LanguagesManager; updateMetrics refreshes the text
        // size for the minimalist layout.
        minimalistComponent.title.setString(LanguagesManager.getInstance().getString(title));
        minimalistComponent.title.updateMetrics();
        return this;
    }


    boolean getTargetMode() {
        // On steam, expanded mode follows mouse hover over the element; on other platforms it
        // follows an active touch.
        switch (YioGdxGame.platformType) {
            case steam:
                return viewPosition.isPointInside(menuControllerYio.hoverPosition);
            default:
                return touchedCurrently;
        }
    }


    @Override
    public boolean checkToPerformAction() {
        // Value changes are reported from touchDrag, not through this check.
        return false;
    }


    @Override
    public boolean touchDown() {
        // Records whether this touch began inside the element; drag and up events are ignored
        // unless it did.
        touchedCurrently = isTouchedBy(currentTouch);
        if (!touchedCurrently) return false;
        selectionEngineYio.applySelection();

        SoundManager.playSound(SoundType.slider_touch);

        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        // onInputReceived may call setValueIndex; a different index afterwards means the finger
        // crossed into another cell.
        int oldValueIndex = valueIndex;

        maximalistComponent.onInputReceived(currentTouch);

        if (valueIndex != oldValueIndex) {
            onValueChangedByTouch();
        }

        return true;
    }


    private void onValueChangedByTouch() {
        SoundManager.playSound(SoundType.slider_change);

        if (changeReaction == null) return;
        changeReaction.perform(menuControllerYio);
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        // Clearing this makes getTargetMode false off steam, so the next onMove returns to
        // minimalist mode, and it lets the selection engine move again.
        touchedCurrently = false;

        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderModestSliderElement;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected AbstractSlideableElement getThis() {
        return this;
    }


}
