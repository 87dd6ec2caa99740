/*
 * Shows a keyboard hint, such as "[B] " followed by a translated text, beside another interface
 * element, on the side of it that faces the screen center. setAnchor must be called before the
 * element appears or moves, because the label text, the position and the consumed check all read
 * the anchor's key. Only the keys "economics" and "build" are mapped; any other key logs a message
 * and yields "-". On appear and periodically while moving, the element checks a OneTimeInfo flag
 * and destroys itself once that flag is set.
 */
package yio.tro.baldeouj.menu.elements.gameplay;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.OneTimeInfo;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.RepeatYio;

public class SteamHotkeyViewElement extends InterfaceElement<SteamHotkeyViewElement> {

    public RenderableTextYio title;
    /**
     * Latched: nothing here resets it to false, so once true, later checks return at once.
     */
    public boolean consumed;
    /**
     * Title bounds padded by 1.5% of UI height, recomputed from the title each move.
     */
    public RectangleYio incBounds;
    RepeatYio<SteamHotkeyViewElement> repeatUpdateConsumed;
    InterfaceElement anchor;


    public SteamHotkeyViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        anchor = null;
        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        incBounds = new RectangleYio();
        initRepeats();
    }


    private void initRepeats() {
        repeatUpdateConsumed = new RepeatYio<SteamHotkeyViewElement>(this, 15) {
            @Override
            public void performAction() {
                parent.updateConsumed();
            }
        };
    }


    /**
     * Neither touchable nor capturing touches, so the label only displays.
     */
    @Override
    public boolean isTouchable() {
        return false;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public void onMove() {
        updateTitlePosition();
        updateIncBounds();
        repeatUpdateConsumed.move();
    }


    private void updateIncBounds() {
        incBounds.setBy(title.bounds);
        incBounds.increase(0.015f * Yio.uiFrame.height);
    }


    private void updateTitlePosition() {
        RectangleYio vp = anchor.getViewPosition();
        float delta = 0.02f * Yio.uiFrame.height;

        // An anchor center left of mid-screen puts the text delta to its right; otherwise the text
        // ends delta to its left. With a width of 1000, an anchor spanning 100 to 200 has center
        // 150, so the text starts at 200 + delta.
        if (vp.x + vp.width / 2 < GraphicsYio.width / 2) {
            title.position.x = vp.x + vp.width + delta;
        } else {
            title.position.x = vp.x - delta - title.width;
        }

        // Offsets by half the text height so the text straddles the anchor's center line.
        title.position.y = vp.y + vp.height / 2 + title.height / 2;
        title.updateBounds();
    }


    @Override
    public void onAppear() {
        updateConsumed();
    }


    private void updateConsumed() {
        if (consumed) return;

        // Unmapped keys only log and leave consumed false, so the hint stays up.
        switch (anchor.getKey()) {
            default:
                System.out.println("SteamHotkeyViewElement.updateConsumed: not specified");
                break;
            case "economics":
                consumed = OneTimeInfo.getInstance().economicsHotkeyHint;
                break;
            case "build":
                consumed = OneTimeInfo.getInstance().buildHotkeyHint;
                break;
        }

        if (consumed) {
            destroy();
        }
    }


    public SteamHotkeyViewElement setAnchor(InterfaceElement anchor) {
        this.anchor = anchor;
        String hint = LanguagesManager.getInstance().getString(getHintKey());
        // For the key "build" this gives "[B] ", then the translation of build_hotkey_hint.
        String key = "[" + getHotkey().toUpperCase() + "]";
        title.setString(key + " " + hint);
        title.updateMetrics();
        return this;
    }


    private String getHotkey() {
        switch (anchor.getKey()) {
            default:
                System.out.println("SteamHotkeyViewElement.getHotkey: not specified");
                return "-";
            case "economics":
                return "q";
            case "build":
                return "b";
        }
    }


    private String getHintKey() {
        switch (anchor.getKey()) {
            default:
                System.out.println("SteamHotkeyViewElement.getStringKey: not specified");
                return "-";
            case "economics":
                return "economics_hotkey_hint";
            case "build":
                return "build_hotkey_hint";
        }
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderSteamHotkeyViewElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean touchDown() {
        return false;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    public boolean touchUp() {
        return false;
    }


    @Override
    public boolean isCaptureTouch() {
        return false;
    }


    @Override
    protected SteamHotkeyViewElement getThis() {
        return this;
    }
}
