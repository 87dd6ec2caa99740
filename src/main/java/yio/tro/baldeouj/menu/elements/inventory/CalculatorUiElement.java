/*
 * Calculator widget that builds a four-column keypad and a display on its first appearance,
 * renders them through a cached image, and turns taps into text on the display. A tap is resolved
 * in two steps. touchDown records whether the touch landed inside the view and which key it hit;
 * touchUp then applies that key's reaction if the gesture counts as a click. Digits and operators
 * append their label, clear empties the display, and equals replaces the text with
 * EQUALS_REACTION, which the next typed key wipes. No arithmetic is evaluated.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.Direction;
import yio.tro.baldeouj.stuff.RectangleYio;

public class CalculatorUiElement extends InterfaceElement<CalculatorUiElement> {

    /**
     * Must match the literal set by the equals case, because addCharFromButton compares the
     * display text against this constant to clear it.
     */
    public static final String EQUALS_REACTION = ":P";
    public ArrayList<CalcButton> buttons;
    private float bSize;
    /**
     * Gap between keys and around the grid; it also sets each button's touch tolerance and the
     * display inset.
     */
    float delta;
    public CalcDisplay display;
    boolean touchedCurrently;
    public CalcRenderer renderer;
    /**
     * Key found at touch-down; touchUp applies it without looking the key up again.
     */
    CalcButton tdButton;


    public CalculatorUiElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        buttons = new ArrayList<>();
        display = null;
        renderer = new CalcRenderer(this);
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        tdButton = null;
        // Buttons must be built first, because initDisplay uses the delta computed here. Both
        // build only once, so later appearances keep the first layout.
        initButtons();
        initDisplay();
        display.onAppear();
        updateCache();
    }


    private void updateCache() {
        System.out.println("CalculatorUiElement.updateCache: " + renderer.cacheEngine);
        // Redrawn on every appearance from the logical position rectangle.
        renderer.cacheEngine.update(position);
    }


    private void initDisplay() {
        if (display != null) return;
        display = new CalcDisplay(this);
        // With a width of 100 and a delta of 4, the display is 92 wide and 23 tall, inset 4 from
        // the left edge and 4 from the top.
        display.position.width = position.width - delta * 2;
        display.position.height = display.position.width * 0.25f;
        display.delta.x = position.width / 2 - display.position.width / 2;
        display.delta.y = position.height - delta - display.position.height;
    }


    private void initButtons() {
        if (buttons.size() > 0) return;
        // A width of 100 gives keys of 20 and gaps of 4. Columns fall at x 4, 28, 52 and 76; the
        // next step to 100 exceeds 96 and wraps to a new row. Rows start at y 100 and drop by 24
        // each time, reaching 4 for the fifth row.
        bSize = position.width * 0.2f;
        delta = (position.width - 4 * bSize) / 5;
        float x = delta;
        // top row of a 4x5 grid
        float y = 5 * delta + 4 * bSize;
        CalcButton button;
        for (CalcBType type : CalcBType.values()) {
            button = new CalcButton(this);
            buttons.add(button);
            button.setType(type);
            button.delta.x = x;
            button.delta.y = y;
            button.position.width = bSize;
            button.position.height = bSize;
            x += bSize + delta;
            if (x > position.width - delta) {
                x = delta;
                y -= bSize + delta;
            }
        }
        modifyCertainButtons();
    }


    private void modifyCertainButtons() {
        // In the last row, dot shifts one cell right and num0 grows over the freed cell. equals
        // grows by one cell downward and its offset drops by the same amount, so it covers both
        // bottom rows of the last column.
        getButton(CalcBType.dot).delta.x += delta + bSize;

        getButton(CalcBType.num0)
                .position.increase(delta + bSize, Direction.right);

        getButton(CalcBType.equals)
                .position.increase(delta + bSize, Direction.down);

        getButton(CalcBType.equals)
                .delta.y -= delta + bSize;

    }


    @Override
    public void onMove() {
        // Keeps the buttons and display tracking the animated view position on every frame.
        moveButtons(viewPosition);
        display.move(viewPosition);
    }


    void moveButtons(RectangleYio parentPosition) {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).move(parentPosition);
        }
    }


    CalcButton getCurrentlyTouchedButton() {
        for (CalcButton button : buttons) {
            if (button.isTouchedBy(currentTouch)) return button;
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        // A touch outside the view leaves the flag false, so the drag and release that follow are
        // declined too.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        tdButton = getCurrentlyTouchedButton();
        if (tdButton != null) {
            tdButton.selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    protected CalculatorUiElement getThis() {
        return this;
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

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        // A click inside the view but between keys does nothing, not even a sound.
        if (tdButton == null) return;
        SoundManager.playSound(SoundType.button);
        applyReaction(tdButton.type);
    }


    private void applyReaction(CalcBType type) {
        switch (type) {
            default:
                // Every current constant has a case, so this only logs a constant left without
                // one.
                System.out.println("CalculatorUiElement.applyReaction: not specified for " + type);
                break;
            case clear:
                display.setTitle("");
                break;
            case num0:
            case num1:
            case num2:
            case num3:
            case num4:
            case num5:
            case num6:
            case num7:
            case num8:
            case num9:
            case multiply:
            case percent:
            case divide:
            case minus:
            case plus:
            case dot:
                addCharFromButton(type);
                break;
            case equals:
                display.setTitle(":P");
                break;
        }
    }


    private void addCharFromButton(CalcBType type) {
        if (display.title.string.equals(EQUALS_REACTION)) {
            display.setTitle("");
        }

        // Typing stops once the text is wider than the display minus three gaps. The check runs
        // before appending, so the last accepted character may pass that limit.
        if (display.title.width > display.position.width - delta * 3) return;

        CalcButton button = getButton(type);
        if (button == null) return;

        // Appends the key's label, so CalcButton's label text decides what gets typed.
        display.setTitle(
                display.title.string + button.title.string
        );
    }


    private CalcButton getButton(CalcBType type) {
        for (CalcButton button : buttons) {
            if (button.type == type) return button;
        }
        return null;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCalculatorUiElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public void onDestroy() {

    }
}
