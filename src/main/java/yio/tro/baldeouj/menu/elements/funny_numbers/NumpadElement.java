/*
 * Shows a 3-by-4 numeric keypad whose keys append digits to a text screen, clear it or submit it.
 * A touch that starts inside the element is tracked until release. On release the key under the
 * finger acts, and Ok passes the typed text to the reaction the caller set, then closes the numpad
 * scene.
 */
package yio.tro.baldeouj.menu.elements.funny_numbers;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;

public class NumpadElement extends InterfaceElement<NumpadElement> {

    public ArrayList<NumpadButton> buttons;
    boolean touchedCurrently;
    AbstractKbReaction kbReaction = null;
    public NumpadScreen screen;


    public NumpadElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        screen = new NumpadScreen(this);
    }


    @Override
    protected NumpadElement getThis() {
        return this;
    }


    /**
     * Rows are built upward from the element's y, since delta.y grows with j: row 0 holds Del, 0
     * and Ok, and row 3 holds 7, 8 and 9.
     */
    private void initButtons() {
        // Buttons are rebuilt on each appearance, so their sizes come from the element's width at
        // that time.
        buttons = new ArrayList<>();
        addButton(0, 0, "Del");
        addButton(1, 0, "0");
        addButton(2, 0, "Ok");
        addButton(0, 1, "1");
        addButton(1, 1, "2");
        addButton(2, 1, "3");
        addButton(0, 2, "4");
        addButton(1, 2, "5");
        addButton(2, 2, "6");
        addButton(0, 3, "7");
        addButton(1, 3, "8");
        addButton(2, 3, "9");
    }


    void addButton(int i, int j, String title) {
        NumpadButton button = new NumpadButton(this);
        buttons.add(button);
        // Each key is a third of the element width and 0.7 of that tall: at width 0.9 a key is 0.3
        // by 0.21, and key (2, 1) sits 0.6 right and 0.21 up.
        button.position.width = position.width / 3;
        button.position.height = button.position.width * 0.7f;
        button.delta.x = i * button.position.width;
        button.delta.y = j * button.position.height;
        button.title.setString(title);
        button.title.updateMetrics();
    }


    @Override
    public void onMove() {
        moveButtons();
        screen.move();
    }


    private void moveButtons() {
        for (NumpadButton button : buttons) {
            button.move();
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public void onAppear() {
        initButtons();
        touchedCurrently = false;
        screen.clear();
    }


    NumpadButton getCurrentlyTouchedButton() {
        for (NumpadButton button : buttons) {
            if (button.isTouchedBy(currentTouch)) return button;
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        // A touch that starts outside the element is not claimed, and the drag and release that
        // follow are ignored too.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        checkForSelection();
        return true;
    }


    private void checkForSelection() {
        NumpadButton button = getCurrentlyTouchedButton();
        if (button == null) return;

        button.selectionEngineYio.applySelection();
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        // The key is looked up again at release, so the action goes to whichever key is under the
        // finger at that moment.
        if (isClicked()) {
            onClick();
        }

        touchedCurrently = false;

        return true;
    }


    private void onClick() {
        NumpadButton button = getCurrentlyTouchedButton();
        if (button == null) return;

        SoundManager.playSound(SoundType.coin);

        // Actions are chosen by label text, so changing a label changes what the key does.
        switch (button.title.string) {
            case "Ok":
                // The reaction receives the raw screen text, which is empty if nothing was typed.
                kbReaction.onInputFromKeyboardReceived(screen.renderableTextYio.string);
                Scenes.numpad.destroy();
                break;
            case "Del":
                screen.clear();
                break;
            default:
                screen.add(button.title.string);
                break;
        }
    }


    public void setKbReaction(AbstractKbReaction kbReaction) {
        this.kbReaction = kbReaction;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderNumpadElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }
}
