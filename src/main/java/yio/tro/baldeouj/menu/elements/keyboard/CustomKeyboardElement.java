/*
 * Implements an on-screen text keyboard as a scene element. onAppear resets the text, rebuilds the
 * layouts from the current language and lays out CbButton keys from the size of the element's
 * position. After that, onMove places the input field and the keys relative to viewPosition each
 * frame. Key taps and physical keys both end in addText, removeLastCharacter, switchLayout,
 * confirm or cancel, which edit value and refresh the clipped valueText.
 */
package yio.tro.baldeouj.menu.elements.keyboard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;

/**
 * On-screen keyboard: an input field on top of rows of keys. Enter hands the typed text to the
 * reaction and closes the keyboard scene; an empty text keeps it open. Cancelling closes it and
 * tells the reaction. Physical keys arrive through onPcKeyPressed. The language key switches
 * between the latin letters and the letters of the current language, when it has its own.
 */
public class CustomKeyboardElement extends InterfaceElement<CustomKeyboardElement> {

    /**
     * The buttons are rebuilt by initButtons on appear and on every layout switch. In hit tests
     * the first key containing the point wins.
     */
    public ArrayList<CbButton> buttons;
    public RectangleYio inputPosition;
    public RenderableTextYio valueText;
    public RenderableTextYio hintText;
    public String value;
    private AbstractKbReaction reaction;
    /**
     * Each entry is a list of character rows, top row first. Entry 0 is always the latin layout,
     * and entry 1 exists only when the language has letters of its own.
     */
    private ArrayList<String[]> layouts;
    private int layoutIndex;
    /**
     * These are the width and height of one key unit, set in initButtons and used by addButton.
     * Wider keys are multiples of keyWidth.
     */
    private float keyWidth;
    private float keyHeight;


    public CustomKeyboardElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        buttons = new ArrayList<>();
        inputPosition = new RectangleYio();
        valueText = new RenderableTextYio();
        valueText.setFont(Fonts.mediumFont);
        hintText = new RenderableTextYio();
        hintText.setFont(Fonts.mediumFont);
        value = "";
        reaction = null;
        layouts = new ArrayList<>();
        layoutIndex = 0;
    }


    @Override
    protected CustomKeyboardElement getThis() {
        return this;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        value = "";
        // Each opening starts from the latin layout with an empty value, so text from the previous
        // opening is not kept.
        layoutIndex = 0;
        initLayouts();
        // initButtons needs position to be sized already, because key sizes are fractions of it.
        initButtons();
        setHint("");
        // This runs after initButtons, which sets the inputPosition size that updateValueText uses
        // for clipping.
        updateValueText();
    }


    private void initLayouts() {
        layouts.clear();
        layouts.add(new String[]{"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"});
        String localLetters = getLocalLetters();
        if (localLetters.length() == 0) return;
        layouts.add(createLayout(localLetters));
    }


    /**
     * The lower-case letters of the current language that are not latin ones, each once.
     */
    private String getLocalLetters() {
        String langCharacters = LanguagesManager.getInstance().getString("lang_characters").toLowerCase();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < langCharacters.length(); i++) {
            char c = langCharacters.charAt(i);
            if (!Character.isLetter(c)) continue;
            // Latin letters are skipped because layout 0 already has them. A language whose
            // characters are all latin gets no second layout.
            if (c >= 'a' && c <= 'z') continue;
            if (builder.indexOf("" + c) >= 0) continue;
            builder.append(c);
        }
        return builder.toString();
    }


    /**
     * Digits on top, then the letters split into three rows of nearly equal length.
     */
    private String[] createLayout(String letters) {
        // The row length rounds up: 10 letters give rowLength 4 and rows of 4, 4 and 2, while 33
        // letters give three rows of 11.
        int rowLength = (letters.length() + 2) / 3;
        ArrayList<String> rows = new ArrayList<>();
        rows.add("1234567890");
        for (int start = 0; start < letters.length(); start += rowLength) {
            rows.add(letters.substring(start, Math.min(letters.length(), start + rowLength)));
        }
        return rows.toArray(new String[0]);
    }


    /**
     * Keys are laid out from the size at this moment: character rows from the top, backspace at
     * the end of the last one, and language, space and enter in the bottom row. The input field
     * takes the space above the keys.
     */
    private void initButtons() {
        buttons.clear();
        String[] rows = layouts.get(layoutIndex);
        // The latin rows hold 10, 10, 9 and 7 keys, plus 1.5 for backspace on the last row, so 10
        // keys span the width.
        keyWidth = position.width / getKeysPerRow(rows);
        // The extra row is the bottom row of language, space and enter. All rows together take 80%
        // of the height, leaving 20% to the input field.
        keyHeight = 0.8f * position.height / (rows.length + 1);

        for (int i = 0; i < rows.length; i++) {
            // Rows are placed upward from the bottom row at y = 0, so the first row gets the
            // largest y.
            float y = (rows.length - i) * keyHeight;
            boolean lastRow = i == rows.length - 1;
            float rowWidth = rows[i].length() * keyWidth;
            if (lastRow) rowWidth += 1.5f * keyWidth;
            // Each row is centred. For example, 'zxcvbnm' plus backspace is 8.5 key widths, so it
            // starts 0.75 key widths in when 10 keys fill the width.
            float x = (position.width - rowWidth) / 2;
            for (int j = 0; j < rows[i].length(); j++) {
                String character = rows[i].substring(j, j + 1);
                addButton(CbType.normal, character, character, x, y, 1);
                x += keyWidth;
            }
            if (lastRow) {
                addButton(CbType.backspace, "", "<", x, y, 1.5f);
            }
        }

        // The bottom row is 1.5 + 6 + 2.5 = 10 key widths wide and is centred the same way.
        float x = (position.width - 10 * keyWidth) / 2;
        addButton(CbType.language, "", getLanguageTitle(), x, 0, 1.5f);
        addButton(CbType.space, " ", "", x + 1.5f * keyWidth, 0, 6);
        addButton(CbType.enter, "", "Ok", x + 7.5f * keyWidth, 0, 2.5f);

        updateInputPosition(rows.length + 1);
    }


    private float getKeysPerRow(String[] rows) {
        // The count starts at 10 because the bottom row is always 10 key widths. A longer row
        // raises the count and so narrows every key.
        float max = 10;
        for (int i = 0; i < rows.length; i++) {
            float length = rows[i].length();
            if (i == rows.length - 1) length += 1.5f;
            max = Math.max(max, length);
        }
        return max;
    }


    private void addButton(CbType type, String value, String title, float x, float y, float widthInKeys) {
        CbButton button = new CbButton(this, type);
        button.value = value;
        button.setTitle(title);
        button.position.width = widthInKeys * keyWidth;
        button.position.height = keyHeight;
        button.delta.set(x, y);
        buttons.add(button);
    }


    private String getLanguageTitle() {
        if (layoutIndex == 0) return "EN";
        String language = LanguagesManager.getInstance().getLanguage();
        if (language == null || language.length() < 2) return "EN";
        return language.substring(0, 2).toUpperCase();
    }


    /**
     * The input field spans the keyboard's width, with a margin, above the given number of key
     * rows.
     */
    private void updateInputPosition(int rowsQuantity) {
        float keysHeight = rowsQuantity * keyHeight;
        // For the latin layout the keys take 0.8 of the height, so the margin is 0.15 * 0.2 = 0.03
        // of it and the field is 0.14 of it tall.
        float margin = 0.15f * (position.height - keysHeight);
        inputPosition.width = position.width - 2 * margin;
        inputPosition.height = position.height - keysHeight - 2 * margin;
    }


    @Override
    public void onMove() {
        moveInputField();
        moveButtons();
    }


    private void moveInputField() {
        inputPosition.x = viewPosition.x + (viewPosition.width - inputPosition.width) / 2;
        // The side margin equals the margin from updateInputPosition, and it is reused here as the
        // gap above the field.
        float margin = (viewPosition.width - inputPosition.width) / 2;
        inputPosition.y = viewPosition.y + viewPosition.height - margin - inputPosition.height;
        moveText(valueText);
        moveText(hintText);
    }


    private void moveText(RenderableTextYio renderableTextYio) {
        // Text is indented by half the field's height, which is why updateValueText allows the
        // field's width minus its height.
        renderableTextYio.position.x = inputPosition.x + 0.5f * inputPosition.height;
        renderableTextYio.centerVertical(inputPosition);
        renderableTextYio.updateBounds();
    }


    private void moveButtons() {
        for (CbButton button : buttons) {
            button.move();
        }
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    public void setHint(String hint) {
        hintText.setString(hint);
        hintText.updateMetrics();
    }


    public void setValue(String value) {
        this.value = value;
        updateValueText();
    }


    public void setReaction(AbstractKbReaction reaction) {
        this.reaction = reaction;
    }


    /**
     * Shows the end of the text when the whole of it does not fit into the input field.
     */
    private void updateValueText() {
        float maxWidth = inputPosition.width - inputPosition.height;
        String visible = value;
        // Characters are dropped from the front one at a time until the rest fits. An empty value
        // skips the loop.
        while (visible.length() > 0 && GraphicsYio.getTextWidth(valueText.font, visible) > maxWidth) {
            visible = visible.substring(1);
        }
        valueText.setString(visible);
        valueText.updateMetrics();
    }


    /**
     * Physical keyboard: enter confirms, escape and back cancel, backspace deletes, letters (upper
     * case with shift), digits and space are typed.
     */
    public void onPcKeyPressed(int keycode) {
        // Presses are ignored unless appearFactor is in its appear state, so keys pressed outside
        // that state change nothing.
        if (!appearFactor.isInAppearState()) return;
        switch (keycode) {
            case Keys.ENTER:
            case Keys.NUMPAD_ENTER:
                confirm();
                return;
            case Keys.ESCAPE:
            case Keys.BACK:
                cancel();
                return;
            case Keys.DEL:
                removeLastCharacter();
                return;
            case Keys.SPACE:
                addText(" ");
                return;
        }
        String character = getCharacterByKeycode(keycode);
        if (character == null) return;
        addText(character);
    }


    private String getCharacterByKeycode(int keycode) {
        if (keycode >= Keys.A && keycode <= Keys.Z) {
            // Letters map by their offset from Keys.A, so Keys.A + 2 gives 'c'. This relies on the
            // libGDX letter keycodes being consecutive.
            String letter = "" + (char) ('a' + keycode - Keys.A);
            if (isShiftPressed()) return letter.toUpperCase();
            return letter;
        }
        if (keycode >= Keys.NUM_0 && keycode <= Keys.NUM_9) {
            return "" + (char) ('0' + keycode - Keys.NUM_0);
        }
        if (keycode >= Keys.NUMPAD_0 && keycode <= Keys.NUMPAD_9) {
            return "" + (char) ('0' + keycode - Keys.NUMPAD_0);
        }
        return null;
    }


    private boolean isShiftPressed() {
        return Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT);
    }


    private void onButtonPressed(CbButton button) {
        switch (button.type) {
            case normal:
            case space:
                addText(button.value);
                break;
            case backspace:
                removeLastCharacter();
                break;
            case language:
                switchLayout();
                break;
            case enter:
                confirm();
                break;
        }
    }


    private void addText(String text) {
        SoundManager.playSound(SoundType.kb_press);
        value = value + text;
        updateValueText();
    }


    private void removeLastCharacter() {
        SoundManager.playSound(SoundType.kb_press);
        // The click sound plays even when there is nothing to delete.
        if (value.length() == 0) return;
        value = value.substring(0, value.length() - 1);
        updateValueText();
    }


    private void switchLayout() {
        SoundManager.playSound(SoundType.kb_press);
        // With only the latin layout the index stays 0, and the keys are simply rebuilt.
        layoutIndex = (layoutIndex + 1) % layouts.size();
        initButtons();
        // New keys have only a delta. Moving them now sets their position from viewPosition
        // instead of waiting for the next onMove.
        moveButtons();
    }


    /**
     * The scene is closed before the reaction runs, so the reaction may open other scenes.
     */
    public void confirm() {
        // An empty value neither confirms nor plays a sound.
        if (value.length() == 0) return;
        SoundManager.playSound(SoundType.kb_press);
        Scenes.keyboard.destroy();
        if (reaction == null) return;
        reaction.onInputFromKeyboardReceived(value);
    }


    public void cancel() {
        Scenes.keyboard.destroy();
        if (reaction == null) return;
        reaction.onInputCancelled();
    }


    private CbButton getButtonTouchedBy(PointYio touchPoint) {
        for (CbButton button : buttons) {
            if (button.isTouchedBy(touchPoint)) return button;
        }
        return null;
    }


    @Override
    public boolean touchDown() {
        // Touches outside the keyboard are not claimed. touchedCurrently then also gates touchDrag
        // and touchUp.
        touchedCurrently = viewPosition.isPointInside(currentTouch);
        if (!touchedCurrently) return false;

        CbButton button = getButtonTouchedBy(currentTouch);
        if (button != null) {
            // This only highlights the key. The press itself is handled on release.
            button.selectionEngineYio.applySelection();
        }
        return true;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        if (isClicked()) {
            // The key is taken from currentTouch at release time, so the key under that point is
            // the one activated, not the one pressed at touchDown.
            CbButton button = getButtonTouchedBy(currentTouch);
            if (button != null) {
                onButtonPressed(button);
            }
        }
        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomKeyboardElement;
    }
}
