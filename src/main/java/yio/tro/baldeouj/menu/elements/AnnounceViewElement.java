/*
 * Keeps a title, looked up from a language key, and a text kept as given, and lays both out inside
 * the panel. setText and updateCache wrap the text to the panel width less a side inset on each
 * side, then work out adjustedPosition again. setTitle works out adjustedPosition without wrapping
 * again. onMove places the title from the top edge of viewPosition each frame, with the text
 * getTextTop() below the top. The panel takes the touches that land on it and never performs an
 * action.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.VisualTextContainer;

/**
 * A panel with a title and wrapped text under it, '#' starting a new line. The panel is drawn at
 * its own position; adjustedPosition is the same panel with the height that fits the title and the
 * text, keeping the top edge, for callers that size the panel to its text.
 */
public class AnnounceViewElement extends InterfaceElement<AnnounceViewElement> {

    public RenderableTextYio title;
    public VisualTextContainer visualTextContainer;
    public RectangleYio adjustedPosition;
    public BackgroundYio backgroundColor;
    public float backgroundAlpha;
    public boolean borderEnabled;
    public boolean convexEnabled;
    public boolean shadowEnabled;
    /**
     * Read by the menu through isCaptureTouch; true by default.
     */
    boolean captureTouch;
    /**
     * The raw text is kept so it can be wrapped again when the width changes.
     */
    String text;


    public AnnounceViewElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        title = new RenderableTextYio();
        title.setFont(Fonts.bigFont);
        title.setString("");
        title.updateMetrics();
        visualTextContainer = new VisualTextContainer();
        visualTextContainer.setLeftOffset(0);
        adjustedPosition = new RectangleYio();
        backgroundColor = BackgroundYio.white;
        backgroundAlpha = 1;
        borderEnabled = true;
        convexEnabled = true;
        shadowEnabled = true;
        captureTouch = true;
        text = "";
    }


    /**
     * Takes a language key.
     */
    public AnnounceViewElement setTitle(String key) {
        title.setString(LanguagesManager.getInstance().getString(key));
        title.updateMetrics();
        updateAdjustedPosition();
        return this;
    }


    /**
     * Takes text that is already translated.
     */
    public AnnounceViewElement setText(String text) {
        this.text = text;
        updateCache();
        return this;
    }


    /**
     * Wraps the text again to the current width and works out adjustedPosition.
     */
    public void updateCache() {
        // Wrapping depends on position.width, so this must run again after the width changes. The
        // height of 0 is replaced next by the height of the text.
        visualTextContainer.setSize(position.width - 2 * getHorizontalOffset(), 0);
        visualTextContainer.applyManyTextLines(Fonts.mediumFont, text);
        visualTextContainer.updateHeightToMatchText(0);
        updateAdjustedPosition();
    }


    private void updateAdjustedPosition() {
        // Example: on a UI frame 1000 high with a title 40 high and text 100 high, each offset is
        // 25, so the height is 25 + 40 + 25 + 100 + 25 = 215.
        float height = getTextTop() + visualTextContainer.position.height + getVerticalOffset();
        // Setting y to the top minus the height keeps the top edge where position has it, so the
        // panel grows or shrinks downward.
        adjustedPosition.set(position.x, position.y + position.height - height, position.width, height);
    }


    /**
     * Distance from the top of the panel to the top of the text.
     */
    private float getTextTop() {
        // Without a title, the text starts one offset below the top, with no room kept for a
        // title.
        if (!hasTitle()) return getVerticalOffset();
        return getVerticalOffset() + title.height + getVerticalOffset();
    }


    private boolean hasTitle() {
        // The title is empty by default, so a panel whose title is never set is laid out without
        // one.
        return title.string.length() > 0;
    }


    private float getHorizontalOffset() {
        return 0.04f * Yio.uiFrame.width;
    }


    private float getVerticalOffset() {
        return 0.025f * Yio.uiFrame.height;
    }


    /**
     * The width as a fraction of the UI frame width, such as 0.8 for a panel 800 wide on a frame
     * 1000 wide.
     */
    public double getRelativeWidth() {
        return position.width / Yio.uiFrame.width;
    }


    @Override
    public void onMove() {
        updateTitlePosition();
        updateTextPosition();
    }


    private void updateTitlePosition() {
        title.position.x = viewPosition.x + getHorizontalOffset();
        title.position.y = viewPosition.y + viewPosition.height - getVerticalOffset();
        title.updateBounds();
    }


    private void updateTextPosition() {
        // Set relative to the panel: x is only the inset, and y is counted up from the panel's
        // bottom. move(viewPosition) then receives the panel's drawn place.
        visualTextContainer.position.x = getHorizontalOffset();
        // The panel height less the text's top distance and the text's own height puts the top of
        // the text getTextTop() below the top of the panel.
        visualTextContainer.position.y = viewPosition.height - getTextTop() - visualTextContainer.position.height;
        visualTextContainer.move(viewPosition);
    }


    public AnnounceViewElement setBackgroundColor(BackgroundYio backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }


    public AnnounceViewElement setBackgroundAlpha(double backgroundAlpha) {
        // Stored as a float for drawing; the value is not clamped.
        this.backgroundAlpha = (float) backgroundAlpha;
        return this;
    }


    public AnnounceViewElement setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        return this;
    }


    public AnnounceViewElement setConvexEnabled(boolean convexEnabled) {
        this.convexEnabled = convexEnabled;
        return this;
    }


    public AnnounceViewElement setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }


    /**
     * Without capture, a touch on the panel also reaches the elements under it.
     */
    public AnnounceViewElement setCaptureTouch(boolean captureTouch) {
        this.captureTouch = captureTouch;
        return this;
    }


    @Override
    public boolean isCaptureTouch() {
        return captureTouch;
    }


    @Override
    public void onAppear() {
        // Clearing the flag stops a touch held from before the panel showed from being treated as
        // its own.
        touchedCurrently = false;
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderAnnounceViewElement;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    /**
     * The panel takes the touches that fall on it, so they don't reach what lies under it.
     */
    @Override
    public boolean touchDown() {
        // Only a touch that goes down inside the panel is taken. Drag and up then follow this
        // flag, so a touch that started outside is never caught later.
        touchedCurrently = isTouchedBy(currentTouch);
        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        // An up that ends a touch on the panel is used up here, but checkToPerformAction never
        // reports an action.
        if (!touchedCurrently) return false;
        touchedCurrently = false;
        return true;
    }


    @Override
    protected AnnounceViewElement getThis() {
        return this;
    }
}
