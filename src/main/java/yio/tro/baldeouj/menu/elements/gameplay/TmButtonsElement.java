/*
 * A horizontal strip of icon buttons that spreads its buttons evenly across the UI width and turns
 * a tap into a deferred reaction. onMove first computes each button's hook from the summed full
 * widths, then lets each button lay itself out. touchDown on a button starts its selection and
 * sets touchedCurrently, which also freezes the buttons' selection animation. On a click, touchUp
 * stores the button under the finger in clickedButton and plays a sound, and checkToPerformAction
 * later runs its reaction once and clears it. pressArtificially queues the last button in the list
 * the same way.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;

public class TmButtonsElement extends InterfaceElement<TmButtonsElement> {

    public ArrayList<TbeInnerButton> buttons;
    /**
     * The button whose reaction waits for checkToPerformAction; null when nothing is pending.
     */
    private TbeInnerButton clickedButton;
    /**
     * True from a touchDown that hits a button until touchUp; TbeInnerButton.moveSelection reads
     * it.
     */
    boolean touchedCurrently;


    public TmButtonsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        buttons = new ArrayList<>();
    }


    @Override
    public void onMove() {
        updateHooks();
        moveButtons();
    }


    private void updateHooks() {
        float fullWidth = 0;
        for (TbeInnerButton button : buttons) {
            fullWidth += button.getFullWidth();
        }

        // Free space is split into size + 1 equal gaps: before, between and after the buttons.
        // With a width of 1000 and two buttons of 300, step is about 133.3, and the hooks land at
        // about 283.3 and 716.7. With no buttons the loop simply does nothing.
        float space = Yio.uiFrame.width - fullWidth;
        float step = space / (buttons.size() + 1);
        float tempX = 0;
        for (TbeInnerButton button : buttons) {
            tempX += step;
            // Hooks sit on the vertical center of the strip; x is measured from 0, and
            // TbeInnerButton adds viewPosition.x.
            button.hook.y = viewPosition.y + viewPosition.height / 2;
            button.hook.x = tempX + button.getFullWidth() / 2;
            tempX += button.getFullWidth();
        }
    }


    private void moveButtons() {
        for (TbeInnerButton button : buttons) {
            button.move();
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        clickedButton = null;
    }


    public TmButtonsElement addButton(String value, String iconName, Reaction reaction) {
        // Inserting at index 0 keeps the buttons in reverse order of addition. The first button
        // added ends up last in the list, so it is placed rightmost and is the one
        // pressArtificially picks.
        buttons.add(0, new TbeInnerButton(this, iconName, value, reaction));
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        if (clickedButton != null) {
            clickedButton.reaction.perform(menuControllerYio);
            clickedButton = null;
            return true;
        }
        return false;
    }


    public TbeInnerButton getButtonTouchedBy(PointYio touchPoint) {
        for (TbeInnerButton button : buttons) {
            if (button.isTouchedBy(touchPoint)) return button;
        }
        return null;
    }


    TbeInnerButton getCurrentlyTouchedButton() {
        return getButtonTouchedBy(currentTouch);
    }


    @Override
    public boolean touchDown() {
        TbeInnerButton button = getCurrentlyTouchedButton();
        // A miss clears the flag too, so a later drag or release is not consumed.
        touchedCurrently = (button != null);

        if (!touchedCurrently) return false;

        button.applySelection();
        return true;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        // onClick looks up the button under the current touch again. Releasing over another button
        // picks that one, and releasing outside all buttons leaves nothing pending.
        if (isClicked()) onClick();
        return true;
    }


    @Override
    public void pressArtificially(int keyboardLevel) {
        if (buttons.size() == 0) return;
        // The last list entry is the first button added via addButton.
        clickedButton = buttons.get(buttons.size() - 1);
        clickedButton.applySelection();
        SoundManager.playSound(SoundType.button);
    }


    private void onClick() {
        clickedButton = getCurrentlyTouchedButton();
        if (clickedButton == null) return;
        // The "apply" key plays the back sound; every other key plays the normal button sound.
        switch (clickedButton.key) {
            default:
                SoundManager.playSound(SoundType.button);
                break;
            case "apply":
                SoundManager.playSound(SoundType.back);
                break;
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderTmButtonsElement;
    }


    @Override
    public boolean acceptsKeycode(int keycode) {
        return keycode == 8;
    }


    @Override
    protected TmButtonsElement getThis() {
        return this;
    }
}
