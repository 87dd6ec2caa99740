/*
 * Each onMove measures the children added through onChildAdded to set the engine's limits, moves
 * the engine, saves the unshifted view position as the touch frame, and then adds the slider start
 * to viewPosition.y. Because the frame is saved before the offset, the touch area stays fixed on
 * screen while the content moves. A touch down inside the frame starts a scroll unless a visible
 * element claims it; drags set the engine speed and touch up releases it. The touchedCurrently
 * flag links the three touch calls.
 */
package yio.tro.baldeouj.menu.elements;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;

/**
 * An invisible frame whose children scroll up and down with a vertical drag. The scroll offset is
 * added to its view position, and children follow their parent's view position. It lifts itself
 * above its children once it has appeared, so it sees the drags that start on them, and it lets
 * the touches through to them.
 */
public class ScrollableAreaYio extends InterfaceElement<ScrollableAreaYio> {

    /**
     * Created here with its own friction and handed out through getScrollEngineYio.
     */
    ScrollEngineYio scrollEngineYio;
    /**
     * Children in the order they were added; nothing in this class removes them.
     */
    ArrayList<InterfaceElement> children;
    /**
     * Touch area, taken from the view position before the scroll offset is added.
     */
    RectangleYio frame;
    /**
     * Content length last given to the engine, kept to skip setLimits when nothing changed.
     */
    float contentLength;
    /**
     * Set by onAppear and used up on the next move, so the lift happens once per appearance.
     */
    boolean liftNeeded;


    public ScrollableAreaYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        scrollEngineYio = new ScrollEngineYio();
        scrollEngineYio.setFriction(0.05);
        children = new ArrayList<>();
        frame = new RectangleYio();
        contentLength = 0;
        liftNeeded = false;
    }


    @Override
    protected void onChildAdded(InterfaceElement element) {
        children.add(element);
    }


    @Override
    protected void onSizeChanged() {
        updateScrollEngineSize();
    }


    private void updateScrollEngineSize() {
        // Keeps the view start where it was and makes the view exactly as long as the area is
        // tall; the soft limit offset is 5% of that height.
        double a = scrollEngineYio.getSlider().a;
        scrollEngineYio.setSlider(a, a + position.height);
        scrollEngineYio.setSoftLimitOffset(0.05 * position.height);
        updateScrollLimits();
    }


    /**
     * The content reaches from the top of the area down to the lowest bottom of its children,
     * plus a margin. It is never shorter than the area itself.
     */
    private void updateScrollLimits() {
        float top = position.y + position.height;
        float bottom = top;
        for (InterfaceElement child : children) {
            // Only the lowest child bottom counts; with no children, or none below the top, bottom
            // stays at top and the length falls back to the area height.
            bottom = Math.min(bottom, child.getPosition().y);
        }
        // For example, with a frame height of 1, an area at y 0.1 and height 0.6 has its top at
        // 0.7; a child at y -0.5 gives 0.7 + 0.5 + 0.03 = 1.23.
        float length = Math.max(top - bottom + 0.03f * Yio.uiFrame.height, position.height);
        // An exact float comparison, so the limits are set again only when the measured length
        // actually changes.
        if (length == contentLength) return;
        contentLength = length;
        scrollEngineYio.setLimits(0, length);
    }


    @Override
    public void onMove() {
        // Limits are refreshed before the engine moves, so children that have moved this frame
        // bound the scroll at once.
        checkToLift();
        updateScrollLimits();
        scrollEngineYio.move();
        updateFrame();
        applyScrollOffset();
    }


    private void checkToLift() {
        if (!liftNeeded) return;
        liftNeeded = false;
        sceneOwner.forceElementToTop(this);
    }


    private void updateFrame() {
        frame.setBy(viewPosition);
    }


    private void applyScrollOffset() {
        // The offset goes onto the view position, so the children, which follow it, move with the
        // slider; a larger slider start moves them up.
        viewPosition.y += (float) scrollEngineYio.getSlider().a;
    }


    @Override
    public void onAppear() {
        touchedCurrently = false;
        liftNeeded = true;
        updateScrollLimits();
        // Every appearance starts the scroll afresh rather than where it was left.
        scrollEngineYio.resetToBottom();
    }


    @Override
    public void onDestroy() {
        touchedCurrently = false;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderScrollableArea;
    }


    @Override
    public boolean checkToPerformAction() {
        return false;
    }


    @Override
    public boolean isCaptureTouch() {
        return false;
    }


    @Override
    public boolean isHoverIgnored() {
        return true;
    }


    @Override
    public boolean isTouchedBy(PointYio touchPoint) {
        return frame.isPointInside(touchPoint);
    }


    @Override
    public boolean touchDown() {
        // The result is kept, and touchDrag and touchUp ignore the gesture unless this was set.
        touchedCurrently = isTouchedBy(currentTouch) && !isConflictDetected();
        if (!touchedCurrently) return false;

        scrollEngineYio.onTouchDown();
        return true;
    }


    /**
     * Some elements, like sliders, use horizontal drags themselves, so a touch that starts on one
     * of them doesn't scroll.
     */
    private boolean isConflictDetected() {
        for (InterfaceElement element : menuControllerYio.visibleElements) {
            if (element == this) continue;
            if (!element.isVisible()) continue;
            if (element.isConflictingWithScrollableArea(currentTouch)) return true;
        }
        return false;
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        // The speed is 1.5 times the vertical finger movement since the last event: a drag of 0.02
        // upward gives 0.03.
        scrollEngineYio.setSpeed(1.5 * (currentTouch.y - lastTouch.y));
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;
        touchedCurrently = false;

        scrollEngineYio.onTouchUp();
        return true;
    }


    @Override
    public boolean onMouseWheelScrolled(int amount) {
        // Only amounts of exactly 1 or -1 give an impulse of 3% of the frame width; any other
        // amount gives none, yet the event is still consumed.
        if (amount == 1) scrollEngineYio.giveImpulse(0.03 * Yio.uiFrame.width);
        if (amount == -1) scrollEngineYio.giveImpulse(-0.03 * Yio.uiFrame.width);
        scrollEngineYio.hardCorrection();
        return true;
    }


    public ScrollEngineYio getScrollEngineYio() {
        return scrollEngineYio;
    }


    @Override
    protected ScrollableAreaYio getThis() {
        return this;
    }
}
