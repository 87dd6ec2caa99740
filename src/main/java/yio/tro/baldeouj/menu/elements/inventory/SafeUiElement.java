/*
 * Safe keypad popup that collects up to four digits from a three-column grid of SafeButtons and
 * shows them on a SafeDisplay. On Enter it compares them with the code stored in the item's IdSafe
 * data. onAppear clears input state, builds the layout on the first showing, and refreshes the
 * display and the render cache; onMove then keeps the buttons and display attached to
 * viewPosition. Touches count only inside viewPosition: the key is chosen at touch-down, and the
 * reaction runs at touch-up if the base class reports a click. A correct code destroys the safe
 * scene and opens the item as a container.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.RectangleYio;

public class SafeUiElement extends InterfaceElement<SafeUiElement> {

    public ArrayList<SafeButton> buttons;
    public SafeDisplay display;
    /**
     * Gap between buttons and around the edges, one sixteenth of the element width; it also sets
     * the display margin and the touch radius.
     */
    float delta;
    /**
     * Safe item being unlocked. onAppear clears it, so setItem must follow each appearance before
     * Enter can succeed.
     */
    InventoryItem item;
    boolean touchedCurrently;
    /**
     * Button under the finger at touch-down; the click acts on it even if the finger ends on
     * another key.
     */
    SafeButton tdButton;
    /**
     * Digits entered so far, at most four, kept as a string so leading zeros show.
     */
    public String code;
    public SafeRenderer renderer;


    public SafeUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        buttons = new ArrayList<>();
        display = null;
        renderer = new SafeRenderer(this);
    }


    @Override
    protected SafeUiElement getThis() {
        return this;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onAppear() {
        item = null;
        touchedCurrently = false;
        tdButton = null;
        code = "";
        // Buttons go first, because initDisplay uses the delta that initButtons computes.
        initButtons();
        initDisplay();
        display.onAppear();
        renderer.cacheEngine.update(position);
    }


    private void initDisplay() {
        // Built once, using the element width at first appearance. With delta = w/16 the display
        // is 0.875w wide and 0.21875w high, centered horizontally, with its top edge delta below
        // the element's top.
        if (display != null) return;
        display = new SafeDisplay(this);
        display.position.width = position.width - delta * 2;
        display.position.height = 0.25f * display.position.width;
        display.delta.x = position.width / 2 - display.position.width / 2;
        display.delta.y = position.height - delta - display.position.height;
    }


    private void initButtons() {
        // Built once, using the element width at first appearance.
        if (buttons.size() > 0) return;
        float buttonSize = 0.25f * position.width;
        delta = (position.width - buttonSize * 3) / 4;
        float x = delta;
        float y = delta;
        for (SafeBType type : SafeBType.values()) {
            SafeButton button = new SafeButton(this);
            buttons.add(button);
            button.setType(type);
            button.delta.x = x;
            button.delta.y = y;
            button.position.width = buttonSize;
            button.position.height = buttonSize;
            x += delta + buttonSize;
            // After the third button x reaches 3*size + 4*delta, which equals the width and is
            // past width - delta, so each row holds three buttons. The twelve keys give four rows,
            // starting at y = delta.
            if (x > position.width - delta) {
                y += buttonSize + delta;
                x = delta;
            }
        }
    }


    @Override
    public void onMove() {
        moveButtons(viewPosition);
        display.move(viewPosition);
    }


    void moveButtons(RectangleYio parentPosition) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).move(parentPosition);
        }
    }


    @Override
    public void onDestroy() {

    }


    SafeButton getCurrentlyTouchedButton() {
        for (SafeButton button : buttons) {
            // The first match in list order wins.
            if (button.isTouchedBy(currentTouch)) return button;
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the keypad are not consumed.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;
        tdButton = getCurrentlyTouchedButton();
        if (tdButton != null) {
            tdButton.selectionEngineYio.applySelection();
        }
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
        // isClicked comes from InterfaceElement; a touch that is not a click still ends the press.
        if (isClicked()) {
            onClick();
        }
        return true;
    }


    private void onClick() {
        // A touch between keys selects no button and does nothing.
        if (tdButton == null) return;
        SoundManager.playSound(SoundType.button);
        applyReaction(tdButton.type);
    }


    private void applyReaction(SafeBType type) {
        switch (type) {
            default:
                System.out.println("SafeUiElement.applyReaction: not specified for " + type);
                break;
            case num1:
                applyNumReaction(1);
                break;
            case num2:
                applyNumReaction(2);
                break;
            case num3:
                applyNumReaction(3);
                break;
            case num4:
                applyNumReaction(4);
                break;
            case num5:
                applyNumReaction(5);
                break;
            case num6:
                applyNumReaction(6);
                break;
            case num7:
                applyNumReaction(7);
                break;
            case num8:
                applyNumReaction(8);
                break;
            case num9:
                applyNumReaction(9);
                break;
            case num0:
                applyNumReaction(0);
                break;
            case delete:
                // Delete clears all digits, not just the last one.
                code = "";
                break;
            case enter:
                applyEnterReaction();
                // Enter returns before updateTitle, so a wrong-code message stays visible until
                // the next key.
                return;
        }
        display.updateTitle();
    }


    private void applyEnterReaction() {
        // Enter is ignored until four digits are in.
        if (("" + code).length() < 4) return;
        // Parsing drops leading zeros, e.g. 0042 becomes 42, which is then compared with the
        // stored number.
        int codeInt = Integer.valueOf(code);
        if (codeInt != ((IdSafe) item.data).code) {
            // wrong safe code
            display.blinkRed();
            display.title.setString("INVALID CODE");
            display.title.updateMetrics();
            // Clears the input but leaves the message on screen; the next key's updateTitle
            // replaces it.
            code = "";
            return;
        }

        // correct code: open the safe
        display.blinkGreen();
        // The popup closes before the container opens.
        Scenes.safeUi.destroy();
        item.element.interactionWorker.openContainer(null, item);
    }


    private void applyNumReaction(int n) {
        // A fifth or later digit is ignored.
        if (code.length() == 4) return;
        code = code + n;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSafeUiElement;
    }


    public void setItem(InventoryItem item) {
        this.item = item;
    }
}
