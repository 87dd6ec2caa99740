/*
 * Builds the whole layout in onAppear as offsets from the element's corner, then every onMove
 * turns those offsets into screen positions for slots, icons, buttons and the selection circles.
 * Touch handling splits in two: touchDown only lights up a button or marks a dial icon, while
 * touchUp on a click does the work, filling the first empty slot or handling erase and apply.
 * Apply does not act at once; it sets readyToApply, and checkToPerformAction later consumes that
 * flag and calls applyCode. slotIcons and dialIcons are both also kept in icons, which is the list
 * that gets moved.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.game.general.campaign.CampaignTransferWorker;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * Entry of a campaign progress code. Five slots on top, a dial of every symbol in the middle and
 * two buttons at the bottom. A tapped symbol goes into the first empty slot, "erase" empties the
 * last filled one and "apply" takes over the progress of a complete code and opens the campaign.
 */
public class EnterCodeElement extends InterfaceElement<EnterCodeElement> {

    public static final int CODE_LENGTH = 5;

    /**
     * One per slot, rebuilt by initSlots.
     */
    public ArrayList<EceDisplay> displays;
    /**
     * Holds the slot icons first and then the dial icons, so one loop in onMove places them all.
     */
    public ArrayList<EceIcon> icons;
    public ArrayList<EceButton> buttons;
    /**
     * Its radius is set in initDial and its centre in onMove.
     */
    public CircleYio targetDial;
    /**
     * Copy of the selected dial icon's circle with 1.5 times its radius.
     */
    public CircleYio selectionPosition;
    /**
     * Copy of the selected dial icon's circle with 1.25 times its radius.
     */
    public CircleYio highlightPosition;
    public SelectionEngineYio selectionEngineYio;
    private ArrayList<EceIcon> slotIcons;
    private ArrayList<EceIcon> dialIcons;
    private PointYio dialDelta;
    /**
     * The dial icon last touched down; it stays set after the finger lifts and is cleared only in
     * onAppear.
     */
    private EceIcon selectedIcon;
    /**
     * Set by the apply button only when all slots are filled, and cleared by checkToPerformAction
     * before the code is applied.
     */
    private boolean readyToApply;


    public EnterCodeElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        displays = new ArrayList<>();
        icons = new ArrayList<>();
        buttons = new ArrayList<>();
        targetDial = new CircleYio();
        selectionPosition = new CircleYio();
        highlightPosition = new CircleYio();
        selectionEngineYio = new SelectionEngineYio();
        slotIcons = new ArrayList<>();
        dialIcons = new ArrayList<>();
        dialDelta = new PointYio();
        selectedIcon = null;
        readyToApply = false;
    }


    @Override
    protected EnterCodeElement getThis() {
        return this;
    }


    /**
     * The layout is made on every appearance, from the size at that time, with empty slots.
     */
    @Override
    public void onAppear() {
        touchedCurrently = false;
        selectedIcon = null;
        readyToApply = false;
        selectionEngineYio.reset();
        // initSlots and initDial both append to icons, so without this clear each appearance would
        // keep the icons of the one before next to the new ones.
        icons.clear();
        initSlots();
        initDial();
        initButtons();
    }


    /**
     * The slots share the top fifth of the element.
     */
    private void initSlots() {
        displays.clear();
        slotIcons.clear();
        // Example with a 500 x 1000 element: bandHeight 200, step 500 / 5.5 ≈ 90.9 and radius 0.4
        // * min(90.9, 200) ≈ 36.4.
        float bandHeight = 0.2f * position.height;
        float step = position.width / (CODE_LENGTH + 0.5f);
        float radius = 0.4f * Math.min(step, bandHeight);
        for (int i = 0; i < CODE_LENGTH; i++) {
            EceDisplay eceDisplay = new EceDisplay();
            // (CODE_LENGTH - 1) / 2f is 2.0, so the middle slot sits on the centre; in the example
            // x runs from 250 - 2 * 90.9 ≈ 68.2 to ≈ 431.8, with y = 1000 - 100 = 900.
            eceDisplay.delta.set(position.width / 2 + (i - (CODE_LENGTH - 1) / 2f) * step, position.height - bandHeight / 2);
            eceDisplay.radius = radius;
            displays.add(eceDisplay);

            EceIcon slotIcon = new EceIcon(null);
            slotIcon.delta.setBy(eceDisplay.delta);
            // The slot's symbol is drawn smaller than the slot circle, ≈ 25.5 in the example.
            slotIcon.radius = 0.7f * radius;
            slotIcons.add(slotIcon);
            icons.add(slotIcon);
        }
    }


    /**
     * The symbols sit on a circle between the slots and the buttons, close enough to touch each
     * other.
     */
    private void initDial() {
        dialIcons.clear();
        // The dial band runs from 0.15 to 0.8 of the height, between the button band below and the
        // slot band above.
        float bottom = 0.15f * position.height;
        float height = 0.65f * position.height;
        dialDelta.set(position.width / 2, bottom + height / 2);
        // With the 500 x 1000 example the band is 650 high, dialDelta is (250, 475) and dialRadius
        // is 0.4 * 500 = 200.
        float dialRadius = 0.4f * Math.min(position.width, height);
        targetDial.radius = dialRadius;
        PceType[] types = PceType.values();
        // Neighbouring centres on the circle are 2 * R * sin(π / n) apart, so an icon radius of R
        // * sin(π / n) would make them meet; 0.85 leaves a gap. For the 23 symbols and R = 200
        // this gives ≈ 23.2. The touch zone of 1.5 times that radius still makes neighbouring
        // touch zones overlap.
        float iconRadius = 0.85f * dialRadius * (float) Math.sin(Math.PI / types.length);
        for (int i = 0; i < types.length; i++) {
            // i = 0 starts at the top (angle π / 2) and larger indices step clockwise, so the dial
            // follows the declaration order of PceType.
            double angle = Math.PI / 2 - 2 * Math.PI * i / types.length;
            EceIcon dialIcon = new EceIcon(types[i]);
            dialIcon.delta.setBy(dialDelta);
            // The offset is built from dialDelta with relocateRadial, using dialRadius and the
            // icon's angle.
            dialIcon.delta.relocateRadial(dialRadius, angle);
            dialIcon.radius = iconRadius;
            dialIcons.add(dialIcon);
            icons.add(dialIcon);
        }
    }


    private void initButtons() {
        buttons.clear();
        // Example with a 500 x 1000 element: band 150, each button 200 x 105, gap 25, and y = 22.5
        // so equal margins of 22.5 remain above and below.
        float bandHeight = 0.15f * position.height;
        float width = 0.4f * position.width;
        float height = 0.7f * bandHeight;
        float gap = 0.05f * position.width;
        // The two buttons plus the gap span 0.85 of the width and are centred: erase from x = 37.5
        // to 237.5, apply from 262.5 to 462.5 in the example.
        addButton("erase", position.width / 2 - gap / 2 - width, 0.15f * bandHeight, width, height);
        addButton("apply", position.width / 2 + gap / 2, 0.15f * bandHeight, width, height);
    }


    /**
     * Only the offset and size are stored here; incBounds x and y are filled in by EceButton.move.
     */
    private void addButton(String key, float x, float y, float width, float height) {
        EceButton eceButton = new EceButton(key);
        eceButton.delta.set(x, y);
        eceButton.incBounds.width = width;
        eceButton.incBounds.height = height;
        buttons.add(eceButton);
    }


    @Override
    public void onMove() {
        // targetDial keeps its radius from initDial; only its centre follows the element.
        targetDial.center.set(viewPosition.x + dialDelta.x, viewPosition.y + dialDelta.y);
        for (EceDisplay eceDisplay : displays) {
            eceDisplay.move(this);
        }
        for (EceIcon eceIcon : icons) {
            eceIcon.move(this);
        }
        for (EceButton eceButton : buttons) {
            eceButton.move(this);
        }
        // Must run after the icons are moved, because it copies the selected icon's current
        // circle.
        moveSelection();
    }


    private void moveSelection() {
        // The engine is advanced every frame, with or without a selected icon.
        selectionEngineYio.move();
        if (selectedIcon == null) return;
        selectionPosition.setBy(selectedIcon.viewPosition);
        // setBy also copies the radius, which is then scaled: an icon of radius 20 gives a
        // selection circle of 30 and a highlight of 25.
        selectionPosition.radius *= 1.5f;
        highlightPosition.setBy(selectedIcon.viewPosition);
        highlightPosition.radius *= 1.25f;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    /**
     * Returns the first match in list order; the layout keeps the two rectangles apart, so at most
     * one matches.
     */
    public EceButton getButtonTouchedBy(PointYio touchPoint) {
        for (EceButton eceButton : buttons) {
            if (eceButton.isTouchedBy(touchPoint)) return eceButton;
        }
        return null;
    }


    private EceIcon getDialIconTouchedBy(PointYio touchPoint) {
        EceIcon closest = null;
        for (EceIcon dialIcon : dialIcons) {
            if (!dialIcon.isTouchedBy(touchPoint)) continue;
            // An icon is skipped only if the current pick is strictly closer, so on an exact tie
            // the later icon wins.
            if (closest != null && closest.viewPosition.center.distanceTo(touchPoint) < dialIcon.viewPosition.center.distanceTo(touchPoint)) continue;
            closest = dialIcon;
        }
        return closest;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the element return false and leave touchedCurrently false, so touchDrag
        // and touchUp ignore that gesture.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        // Buttons are checked before the dial; a pressed button only lights its highlight here,
        // and its action waits for touchUp.
        EceButton eceButton = getButtonTouchedBy(currentTouch);
        if (eceButton != null) {
            eceButton.selectionEngineYio.applySelection();
            return true;
        }
        EceIcon dialIcon = getDialIconTouchedBy(currentTouch);
        if (dialIcon != null) {
            selectedIcon = dialIcon;
            // Moving the selection right away puts the highlight on the new icon before the next
            // onMove.
            moveSelection();
            selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        // Drags are claimed for a gesture that began inside but change nothing.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // A release that isClicked does not accept still ends the gesture but triggers nothing.
        if (!isClicked()) return true;

        // Hit tests use the release point, so pressing on one dial icon and lifting on another
        // chooses the second one.
        EceButton eceButton = getButtonTouchedBy(currentTouch);
        if (eceButton != null) {
            onButtonClicked(eceButton);
            return true;
        }
        EceIcon dialIcon = getDialIconTouchedBy(currentTouch);
        if (dialIcon != null) {
            onSymbolChosen(dialIcon.type);
        }
        return true;
    }


    /**
     * Fills the first empty slot from the left; when all five are full the loop finds none and
     * nothing happens, with no sound.
     */
    private void onSymbolChosen(PceType type) {
        for (EceIcon slotIcon : slotIcons) {
            if (slotIcon.type != null) continue;
            SoundManager.playSound(SoundType.button);
            slotIcon.type = type;
            return;
        }
    }


    private void onButtonClicked(EceButton eceButton) {
        // The sound plays for either button, even when erase has nothing to remove or apply finds
        // the code incomplete.
        SoundManager.playSound(SoundType.button);
        switch (eceButton.key) {
            case "erase":
                eraseLastSymbol();
                break;
            case "apply":
                // An incomplete code sets the flag to false, so a press of apply with empty slots
                // does nothing further.
                readyToApply = isCodeComplete();
                break;
        }
    }


    /**
     * Because symbols are added at the first empty slot and removed from the last filled one, the
     * filled slots always form an unbroken run from the left; on all-empty slots this does
     * nothing.
     */
    private void eraseLastSymbol() {
        for (int i = slotIcons.size() - 1; i >= 0; i--) {
            EceIcon slotIcon = slotIcons.get(i);
            if (slotIcon.type == null) continue;
            slotIcon.type = null;
            return;
        }
    }


    private boolean isCodeComplete() {
        for (EceIcon slotIcon : slotIcons) {
            if (slotIcon.type == null) return false;
        }
        return true;
    }


    /**
     * Every level up to the one the code stands for counts as completed afterwards.
     */
    private void applyCode() {
        // The array keeps slot order, left to right, and is only built after isCodeComplete was
        // true, so it has no null entries.
        PceType[] code = new PceType[CODE_LENGTH];
        for (int i = 0; i < CODE_LENGTH; i++) {
            code[i] = slotIcons.get(i).type;
        }
        int levelIndex = CampaignTransferWorker.getInstance().decrypt(code);
        CampaignManager.getInstance().transferProgress(levelIndex);
        Scenes.campaign.create();
    }


    @Override
    public boolean checkToPerformAction() {
        if (!readyToApply) return false;
        // The flag is cleared before applyCode, so one apply press applies the code once.
        readyToApply = false;
        applyCode();
        return true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderEnterCodeElement;
    }
}
