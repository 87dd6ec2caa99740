/*
 * Shows a one-line banner whose text comes from the language table and is centred in the element's
 * box. setPosition turns fractions of the UI frame into pixels. Each onMove re-centres the text
 * and checks the auto-hide timer. enableAutoHide starts that timer, but onAppear and onDestroy
 * both clear the flag, so it has to be called after the appearance starts. Every touch handler
 * returns false, so the banner never takes a touch.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.PointYio;

/**
 * A banner with a one-line message. With auto-hide it closes its scene after a while; every new
 * appearance starts without it.
 */
public class NotificationElement extends InterfaceElement<NotificationElement> {

    /**
     * Milliseconds, compared with differences of System.currentTimeMillis().
     */
    private static final long AUTO_HIDE_DELAY = 2500;

    public String message;
    public BitmapFont font;
    public PointYio textPosition;
    boolean autoHide;
    long autoHideStartTime;


    public NotificationElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        message = "";
        font = Fonts.mediumFont;
        textPosition = new PointYio();
        autoHide = false;
        autoHideStartTime = 0;
    }


    /**
     * All four values are fractions of the UI frame: x and width of its width, y and height of its
     * height.
     */
    public NotificationElement setPosition(double x, double y, double width, double height) {
        // Example: a UI frame at (0, 0) sized 1000 by 2000, given (0.1, 0.5, 0.8, 0.1), gives a
        // box at (100, 1000) sized 800 by 200.
        position.set(
                Yio.uiFrame.x + x * Yio.uiFrame.width,
                Yio.uiFrame.y + y * Yio.uiFrame.height,
                width * Yio.uiFrame.width,
                height * Yio.uiFrame.height
        );
        onSizeChanged();
        return this;
    }


    /**
     * Takes a language key.
     */
    public NotificationElement setMessage(String key) {
        // Stores the translated text, not the key, so the text width used for centring is that of
        // what is drawn.
        message = LanguagesManager.getInstance().getString(key);
        return this;
    }


    public NotificationElement enableAutoHide() {
        autoHide = true;
        // The delay counts from this call, not from when the banner finished appearing.
        autoHideStartTime = System.currentTimeMillis();
        return this;
    }


    @Override
    public void onMove() {
        updateTextPosition();
        checkToAutoHide();
    }


    /**
     * The message is centred; the font draws it down from textPosition.y.
     */
    private void updateTextPosition() {
        // Example: a box at x 0 and 600 wide, with a message 200 wide, puts the text at x 200.
        textPosition.x = viewPosition.x + viewPosition.width / 2 - GraphicsYio.getTextWidth(font, message) / 2;
        textPosition.y = viewPosition.y + viewPosition.height / 2 + font.getCapHeight() / 2;
    }


    private void checkToAutoHide() {
        if (!autoHide) return;
        // Waits until the banner has fully appeared. If the delay has already passed by then, the
        // scene closes on the first move after that.
        if (!appearFactor.isInAppearState()) return;
        if (System.currentTimeMillis() - autoHideStartTime < AUTO_HIDE_DELAY) return;
        // The flag is cleared first, so the next onMove can't destroy the scene a second time.
        autoHide = false;
        // Destroys the whole scene that owns the banner, not only this element.
        sceneOwner.destroy();
    }


    @Override
    public void onAppear() {
        autoHide = false;
    }


    @Override
    public void onDestroy() {
        autoHide = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderNotification;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    /**
     * Like checkToPerformAction and the other touch handlers, this returns false, so the touch
     * goes on to other elements.
     */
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
    protected NotificationElement getThis() {
        return this;
    }
}
