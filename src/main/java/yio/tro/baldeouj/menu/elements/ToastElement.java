/*
 * applyText wraps translated text to the width inside the horizontal margins and then resizes the
 * element around it. Each onMove places the text container inside the view and checks the life.
 * Once the toast is in its appear state and lifeDuration milliseconds have passed since startTime,
 * it destroys its scene. Both setLifeDuration and onAppear reset startTime, so the life is counted
 * from whichever came last. With the default duration of 0, the scene closes on the first move
 * that finds the toast in its appear state.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.VisualTextContainer;

/**
 * A short message. Its height follows the wrapped text, keeping the top edge in place, and once
 * its life duration has passed it closes its scene.
 */
public class ToastElement extends InterfaceElement<ToastElement> {

    public VisualTextContainer visualTextContainer;
    public boolean backgroundEnabled;
    public float backgroundOpacity;
    public float textOpacity;
    boolean centered;
    /**
     * Milliseconds; kept as an int.
     */
    int lifeDuration;
    long startTime;


    public ToastElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        visualTextContainer = new VisualTextContainer();
        backgroundEnabled = false;
        backgroundOpacity = 1;
        textOpacity = 1;
        centered = false;
        lifeDuration = 0;
        startTime = 0;
    }


    /**
     * Takes a language key.
     */
    public ToastElement applyText(String key) {
        // centered is read only here, so setCentered must come before applyText.
        visualTextContainer.setCenter(centered);
        visualTextContainer.setLeftOffset(0);
        // The width must be known before the text is wrapped, so position has to be set before
        // applyText; the height starts at 0 and grows to fit the lines.
        visualTextContainer.setSize(position.width - 2 * getHorizontalOffset(), 0);
        visualTextContainer.applyManyTextLines(Fonts.mediumFont, LanguagesManager.getInstance().getString(key));
        visualTextContainer.updateHeightToMatchText(0);
        updateHeight();
        return this;
    }


    private void updateHeight() {
        float top = position.y + position.height;
        position.height = visualTextContainer.position.height + 2 * getVerticalOffset();
        // For example, with a frame height of 1, a top at 0.8 and text 0.1 tall, the height
        // becomes 0.1 + 0.03 = 0.13 and y becomes 0.67.
        position.y = top - position.height;
        // Tells the base class that the size has changed, since the height was set directly.
        onSizeChanged();
    }


    private float getHorizontalOffset() {
        return 0.03f * Yio.uiFrame.width;
    }


    private float getVerticalOffset() {
        return 0.015f * Yio.uiFrame.height;
    }


    /**
     * The life is counted in milliseconds from this call.
     */
    public ToastElement setLifeDuration(int lifeDuration) {
        this.lifeDuration = lifeDuration;
        startTime = System.currentTimeMillis();
        return this;
    }


    public ToastElement setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }


    public ToastElement setBackgroundOpacity(double backgroundOpacity) {
        this.backgroundOpacity = (float) backgroundOpacity;
        return this;
    }


    public ToastElement setTextOpacity(double textOpacity) {
        this.textOpacity = (float) textOpacity;
        return this;
    }


    /**
     * Centred lines, or else lines starting at the left.
     */
    public ToastElement setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }


    @Override
    public void onMove() {
        updateTextPosition();
        checkToDie();
    }


    private void updateTextPosition() {
        // Offsets inside the view; move places the container relative to the current view
        // position, so the text follows the toast as it animates.
        visualTextContainer.position.x = getHorizontalOffset();
        visualTextContainer.position.y = getVerticalOffset();
        visualTextContainer.move(viewPosition);
    }


    private void checkToDie() {
        // The life is not checked while the toast is appearing or being destroyed, so destroy
        // isn't called again while the scene is closing.
        if (!appearFactor.isInAppearState()) return;
        if (System.currentTimeMillis() - startTime < lifeDuration) return;
        sceneOwner.destroy();
    }


    @Override
    public void onAppear() {
        // Restarts the count from the moment of appearing, overriding the time set by
        // setLifeDuration.
        startTime = System.currentTimeMillis();
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderToastElement;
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
    protected ToastElement getThis() {
        return this;
    }
}
