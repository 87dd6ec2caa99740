/*
 * Draws nothing until a scroll engine is set through setScrollEngineYio; after that, every onMove
 * advances the fade factor, records the time of the latest slider change and decides whether the
 * bar should show. It then rebuilds the bar rectangle from the slider and limit ranges. The
 * renderer reads the public barPosition, barFactor and lightMode fields. The bar takes no touches
 * and never performs an action. Auto-hide compares the wall-clock time of the latest slider change
 * with AUTO_HIDE_DELAY.
 */
package yio.tro.baldeouj.menu.elements;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;

/**
 * A scroll bar along the right edge of the element, showing which part of a scroll engine's
 * content is in view. It is shown only when there is something to scroll. Inverted, the start of
 * the content is at the top, as in lists read from the top down. With auto-hide the bar fades out
 * when the scrolling stops.
 */
public class ScrollHelperElement extends InterfaceElement<ScrollHelperElement> {

    /**
     * Milliseconds after the latest slider change during which an auto-hidden bar stays shown.
     */
    private static final long AUTO_HIDE_DELAY = 1000;

    /**
     * Screen rectangle of the bar, rebuilt on every move that has a non-empty content range.
     */
    public RectangleYio barPosition;
    public FactorYio barFactor;
    public boolean lightMode;
    ScrollEngineYio scrollEngineYio;
    boolean inverted;
    boolean encounterMode;
    boolean autoHideEnabled;
    /**
     * Slider start seen on the previous move; any difference from it counts as scrolling.
     */
    double lastSliderPosition;
    /**
     * Wall-clock time of the latest slider change; zero after onAppear, so with auto-hide the bar
     * starts hidden until the user scrolls.
     */
    long lastScrollTime;


    public ScrollHelperElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        barPosition = new RectangleYio();
        barFactor = new FactorYio();
        lightMode = false;
        scrollEngineYio = null;
        inverted = false;
        encounterMode = false;
        autoHideEnabled = true;
        lastSliderPosition = 0;
        lastScrollTime = 0;
    }


    @Override
    public void onMove() {
        // With no engine, nothing moves, so the bar factor stays wherever onAppear reset it.
        if (scrollEngineYio == null) return;
        barFactor.move();
        // Scrolling is checked before the state, so a slider change keeps the bar shown on the
        // same frame.
        checkForScrolling();
        updateBarState();
        updateBarPosition();
    }


    private void checkForScrolling() {
        double sliderPosition = scrollEngineYio.getSlider().a;
        // An exact comparison, so even a tiny drift of the slider restarts the auto-hide timer.
        if (sliderPosition == lastSliderPosition) return;
        lastSliderPosition = sliderPosition;
        lastScrollTime = System.currentTimeMillis();
    }


    private void updateBarState() {
        boolean shown = isBarNeeded();
        // appear and destroy are called only on a change of state, so the fade isn't restarted
        // every frame.
        if (shown && !barFactor.isInAppearState()) barFactor.appear(MovementType.approach, 2);
        if (!shown && !barFactor.isInDestroyState()) barFactor.destroy(MovementType.lighty, 2);
    }


    private boolean isBarNeeded() {
        // When the whole content fits in the view there is nothing to scroll, and the bar hides
        // even with auto-hide off.
        if (getContentLength() <= scrollEngineYio.getSlider().getLength()) return false;
        if (!autoHideEnabled) return true;
        // For example, a scroll at 5000 ms keeps the bar shown at 5800 ms (800 < 1000) and hides
        // it from 6000 ms on.
        return System.currentTimeMillis() - lastScrollTime < AUTO_HIDE_DELAY;
    }


    private double getContentLength() {
        return scrollEngineYio.getLimits().getLength();
    }


    /**
     * The bar is as long, relative to the track, as the view is relative to the content. In
     * encounter mode the track keeps clear of the rounded corners.
     */
    private void updateBarPosition() {
        float margin = encounterMode ? GraphicsYio.defCornerRadius : 0.01f * Yio.uiFrame.height;
        float trackY = viewPosition.y + margin;
        float trackHeight = viewPosition.height - 2 * margin;
        double contentLength = getContentLength();
        // Guards the division below; the bar keeps its previous rectangle.
        if (contentLength <= 0) return;

        barPosition.width = 0.01f * Yio.uiFrame.width;
        // For example, a track of 0.8, a view of 1 and content of 4 give a bar of 0.8 * 0.25 =
        // 0.2; the min keeps the bar within the track.
        barPosition.height = (float) (trackHeight * Math.min(1, scrollEngineYio.getSlider().getLength() / contentLength));
        barPosition.x = viewPosition.x + viewPosition.width - barPosition.width - 0.01f * Yio.uiFrame.width;

        double freeLength = contentLength - scrollEngineYio.getSlider().getLength();
        double share = 0;
        if (freeLength > 0) {
            // Offset of the view start into the content over the distance it can travel: limits
            // starting at 0, content 4 and view 1 give a free length of 3, so a slider start of
            // 1.5 gives 0.5. The clamp keeps overscroll from pushing the bar off the track.
            share = (scrollEngineYio.getSlider().a - scrollEngineYio.getLimits().a) / freeLength;
            share = Math.max(0, Math.min(1, share));
        }
        float freeTrack = trackHeight - barPosition.height;
        if (inverted) {
            // Share 0 puts the bar at the top of the track and share 1 at the bottom.
            barPosition.y = (float) (trackY + freeTrack - share * freeTrack);
        } else {
            // Share 0 puts the bar at the bottom of the track.
            barPosition.y = (float) (trackY + share * freeTrack);
        }
    }


    public ScrollHelperElement setScrollEngineYio(ScrollEngineYio scrollEngineYio) {
        this.scrollEngineYio = scrollEngineYio;
        return this;
    }


    public ScrollHelperElement setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }


    /**
     * A light bar, for dark backgrounds.
     */
    public ScrollHelperElement setLightMode(boolean lightMode) {
        this.lightMode = lightMode;
        return this;
    }


    public ScrollHelperElement setEncounterMode(boolean encounterMode) {
        this.encounterMode = encounterMode;
        return this;
    }


    public ScrollHelperElement setAutoHideEnabled(boolean autoHideEnabled) {
        this.autoHideEnabled = autoHideEnabled;
        return this;
    }


    @Override
    public void onAppear() {
        // The zeroed timer hides an auto-hidden bar until the first real scroll, and the current
        // slider start is recorded so that the starting position doesn't count as one.
        barFactor.reset();
        lastScrollTime = 0;
        if (scrollEngineYio != null) {
            lastSliderPosition = scrollEngineYio.getSlider().a;
        }
    }


    @Override
    public void onDestroy() {

    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderScrollHelperElement;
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
    protected ScrollHelperElement getThis() {
        return this;
    }
}
