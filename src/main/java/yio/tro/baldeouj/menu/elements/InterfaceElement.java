/*
 * Holds the state that every menu element shares and drives it through a fixed cycle. Builder
 * calls set the position in pixels, and appear and destroy start appearFactor. On each frame
 * moveElement advances the factor, rebuilds viewPosition from position, the animation and the
 * parent's shift, and then hands over to the subclass's onMove. Touches arrive through
 * touchDownElement, touchDragElement and touchUpElement, which keep the touch points and timing
 * and pass the event to the abstract touch methods. Every element takes the static screen element
 * as its parent when built, so initScreenElement has to run before any element is created. The
 * generic T and getThis let the builder methods return the subclass type for chaining.
 */
package yio.tro.baldeouj.menu.elements;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LongTapDetector;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

/**
 * Base of every menu element. Sizes and offsets given to the builder methods are fractions of the
 * UI frame: x and widths of its width, y and heights of its height. position is the target
 * rectangle in pixels, viewPosition the one drawn, moved by the appear animation and by the
 * parent's own movement.
 */
public abstract class InterfaceElement<T extends InterfaceElement> {

    /**
     * Shared by all elements and replaced by initScreenElement; elements built earlier keep the
     * old one as their parent.
     */
    private static InterfaceElement screenElement;
    public MenuControllerYio menuControllerYio;
    public RectangleYio position;
    public RectangleYio viewPosition;
    public FactorYio appearFactor;
    public PointYio currentTouch;
    public PointYio lastTouch;
    public PointYio initialTouch;
    public PointYio tempPoint;
    public boolean touchedCurrently;
    public long touchDownTime;
    public SceneYio sceneOwner;
    public AnimationYio animationType;
    /**
     * Centre of the from_touch scaling, taken from the controller's current touch when appear is
     * called.
     */
    public PointYio animationPoint;
    public TextureRegion topInsetPixel;
    public TextureRegion bottomInsetPixel;
    InterfaceElement parent;
    MovementType appearType;
    double appearSpeed;
    MovementType destroyType;
    double destroySpeed;
    int hotkeyKeycode;
    boolean touchable;
    boolean alphaEnabled;
    boolean onTopOfGameView;
    /**
     * Makes the first appearance come from the opposite side. It switches itself off once the
     * element has fully appeared, so later destroys use the normal direction.
     */
    boolean reverseAnimMode;
    ConditionYio allowedToAppear;
    protected String key;


    public InterfaceElement(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        position = new RectangleYio();
        viewPosition = new RectangleYio();
        appearFactor = new FactorYio();
        currentTouch = new PointYio();
        lastTouch = new PointYio();
        initialTouch = new PointYio();
        tempPoint = new PointYio();
        animationPoint = new PointYio();
        touchedCurrently = false;
        sceneOwner = null;
        animationType = AnimationYio.def;
        // Null if initScreenElement has not run yet; getParentPosition then falls back to the UI
        // frame.
        parent = screenElement;
        appearType = MovementType.approach;
        appearSpeed = 1.5;
        destroyType = MovementType.lighty;
        destroySpeed = 1.7;
        // -1 means there is no hotkey; see acceptsKeycode.
        hotkeyKeycode = -1;
        touchable = true;
        alphaEnabled = true;
        onTopOfGameView = false;
        reverseAnimMode = false;
        allowedToAppear = null;
        key = null;
        topInsetPixel = null;
        bottomInsetPixel = null;
    }


    /**
     * The screen element stands for the whole UI frame: it is the parent of elements that have
     * no other, and it is always fully shown. A darken element is used for it because it is
     * passive; it is never added to a scene, so it is never drawn.
     */
    public static void initScreenElement(MenuControllerYio menuControllerYio) {
        // Cleared first so that the new element's own constructor does not take the previous
        // screen element as its parent.
        screenElement = null;
        screenElement = new DarkenElement(menuControllerYio);
        screenElement.parent = null;
        screenElement.position.setBy(Yio.uiFrame);
        screenElement.viewPosition.setBy(Yio.uiFrame);
        // Fully shown and never moved, so its viewPosition equals its position and its children
        // get no extra shift from it.
        screenElement.appearFactor.setValue(1);
    }


    public void moveElement() {
        // The order matters. The factor moves first, reverse mode may then end, viewPosition is
        // rebuilt from the new factor, and only after that does onMove read viewPosition.
        appearFactor.move();
        checkToDisableReverseAnimMode();
        updateViewPosition();
        onMove();
    }


    private void checkToDisableReverseAnimMode() {
        if (!reverseAnimMode) return;
        if (!appearFactor.isInAppearState()) return;
        if (appearFactor.getValue() < 1) return;
        reverseAnimMode = false;
    }


    private void updateViewPosition() {
        viewPosition.setBy(position);
        applyAnimation();
        // Only the parent's displacement is added, not its scale: if the parent is drawn 50 pixels
        // above its place, so is the child. The parent != this check keeps an element from
        // shifting by its own offset.
        if (parent != null && parent != this) {
            viewPosition.x += parent.viewPosition.x - parent.position.x;
            viewPosition.y += parent.viewPosition.y - parent.position.y;
        }
    }


    private void applyAnimation() {
        float f = appearFactor.getValue();
        // A fully appeared element is drawn exactly at position.
        if (f >= 1) return;
        RectangleYio frame = Yio.uiFrame;
        switch (getEffectiveAnimation()) {
            // Animations not listed here, def and none among them, leave the rectangle unmoved.
            default:
                break;
            case up:
            case up_then_fade:
                // At f = 0 the element's bottom edge sits on the frame's top edge. With frame y 0,
                // frame height 1000, position.y 300 and f 0.5, the element is drawn 350 higher, at
                // 650.
                viewPosition.y += (1 - f) * (frame.y + frame.height - position.y);
                break;
            case down:
            case down_then_shrink:
                // At f = 0 the element's top edge sits on the frame's bottom edge, just below the
                // screen.
                viewPosition.y -= (1 - f) * (position.y + position.height - frame.y);
                break;
            case right:
                viewPosition.x += (1 - f) * (frame.x + frame.width - position.x);
                break;
            case left:
                viewPosition.x -= (1 - f) * (position.x + position.width - frame.x);
                break;
            case center:
            case bubble:
            case scoreboard:
                scaleViewPosition(f, position.x + position.width / 2, position.y + position.height / 2);
                break;
            case from_touch:
                scaleViewPosition(f, animationPoint.x, animationPoint.y);
                break;
        }
    }


    private AnimationYio getEffectiveAnimation() {
        // Only the four plain directions are swapped; up_then_fade, down_then_shrink and the
        // scaling kinds run the same either way.
        if (!reverseAnimMode) return animationType;
        switch (animationType) {
            default:
                return animationType;
            case up:
                return AnimationYio.down;
            case down:
                return AnimationYio.up;
            case left:
                return AnimationYio.right;
            case right:
                return AnimationYio.left;
        }
    }


    private void scaleViewPosition(float f, float cx, float cy) {
        // Moves each corner toward the fixed point by the factor f. With cx 100, position.x 60,
        // width 80 and f 0.5, x becomes 80 and width becomes 40, still centred on 100.
        viewPosition.x = cx + f * (position.x - cx);
        viewPosition.y = cy + f * (position.y - cy);
        viewPosition.width = f * position.width;
        viewPosition.height = f * position.height;
    }


    /**
     * Covers exactly the animations that applyAnimation handles by scaling.
     */
    public boolean doesAnimationAffectSize() {
        switch (animationType) {
            default:
                return false;
            case center:
            case bubble:
            case scoreboard:
            case from_touch:
                return true;
        }
    }


    public boolean isAnimationPointUsed() {
        return animationType == AnimationYio.from_touch;
    }


    public void appear() {
        // Taken before anything else, so a from_touch animation grows out of the touch that opened
        // the element.
        animationPoint.setBy(menuControllerYio.currentTouchPoint);
        appearFactor.appear(appearType, appearSpeed);
        if (animationType == AnimationYio.none) {
            // Without an animation the element is fully shown at once.
            appearFactor.setValue(1);
        }
        touchedCurrently = false;
        onAppear();
        // Rebuilt here, after onAppear has reset the subclass state, so the element is placed
        // correctly before its first moveElement call.
        updateViewPosition();
        menuControllerYio.addVisibleElement(this);
    }


    public void destroy() {
        touchedCurrently = false;
        appearFactor.destroy(destroyType, destroySpeed);
        if (animationType == AnimationYio.none) {
            // Without an animation the element vanishes at once; onDestroy still runs afterwards.
            appearFactor.setValue(0);
        }
        onDestroy();
    }


    public void forceDestroyToEnd() {
        // Jumps the factor to 0 whatever its state, so isVisible turns false at once.
        appearFactor.setValue(0);
    }


    public boolean touchDownElement(int x, int y) {
        // All three points start at the down position, and touchDownTime is recorded, so isClicked
        // can measure distance and time from here.
        currentTouch.set(x, y);
        initialTouch.set(x, y);
        lastTouch.set(x, y);
        touchDownTime = System.currentTimeMillis();
        // The subclass decides whether it takes the touch, and its answer becomes
        // touchedCurrently.
        touchedCurrently = touchDown();
        return touchedCurrently;
    }


    public void touchDragElement(int x, int y, int pointer) {
        // lastTouch keeps the previous position, so currentTouch minus lastTouch is the latest
        // drag step.
        lastTouch.setBy(currentTouch);
        currentTouch.set(x, y);
        touchDrag();
    }


    public boolean touchUpElement(int x, int y, int pointer, int button) {
        lastTouch.setBy(currentTouch);
        currentTouch.set(x, y);
        boolean used = touchUp();
        // Cleared only after touchUp, so the subclass can still see whether the touch began on it.
        touchedCurrently = false;
        return used;
    }


    /**
     * A touch counts as a click when it was released close to where it went down, before the
     * long-tap time.
     */
    public boolean isClicked() {
        if (System.currentTimeMillis() - touchDownTime >= LongTapDetector.DURATION) return false;
        // With a UI frame 1000 pixels wide, the finger must have moved less than 50 pixels.
        return currentTouch.distanceTo(initialTouch) < 0.05f * Yio.uiFrame.width;
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return viewPosition.isPointInside(touchPoint);
    }


    public boolean isVisible() {
        // Also true while the element is disappearing, until the factor reaches 0.
        return appearFactor.getValue() > 0;
    }


    public boolean isTouchable() {
        return touchable;
    }


    public boolean isActive() {
        return appearFactor.isInAppearState();
    }


    public boolean isCaptureTouch() {
        return true;
    }


    public boolean isHoverIgnored() {
        return false;
    }


    public boolean isResistantToAutoDestroy() {
        return false;
    }


    public boolean isOnTopOfGameView() {
        return onTopOfGameView;
    }


    public boolean isAllowedToAppear() {
        if (allowedToAppear == null) return true;
        return allowedToAppear.get();
    }


    public boolean isConflictingWithScrollableArea(PointYio point) {
        return false;
    }


    public boolean acceptsKeycode(int keycode) {
        return hotkeyKeycode != -1 && keycode == hotkeyKeycode;
    }


    public void pressArtificially(int keycode) {

    }


    public boolean onMouseWheelScrolled(int amount) {
        return false;
    }


    public float getAlpha() {
        if (!alphaEnabled) return 1;
        return appearFactor.getValue();
    }


    /**
     * Fades faster than the element itself, for details that should leave first.
     */
    public float getSecondaryAlpha() {
        // An alpha of 0.5 gives 0.25 here.
        return getAlpha() * getAlpha();
    }


    public double getShadowAlpha() {
        // Ignores alphaEnabled; at full appearance the shadow alpha is 0.25.
        return 0.25 * appearFactor.getValue() * appearFactor.getValue();
    }


    public void onAppPause() {

    }


    public void onAppResume() {

    }


    protected void onSizeChanged() {

    }


    protected void onChildAdded(InterfaceElement element) {

    }


    private RectangleYio getParentPosition() {
        // Aligning uses the parent's target position, not where the parent is drawn.
        if (parent == null) return Yio.uiFrame;
        return parent.position;
    }


    /**
     * Must come before the align and center calls, which read the parent's position once, at the
     * moment they are called.
     */
    public T setParent(InterfaceElement parent) {
        this.parent = parent;
        parent.onChildAdded(this);
        return getThis();
    }


    public T setSize(double width, double height) {
        position.width = (float) (width * Yio.uiFrame.width);
        position.height = (float) (height * Yio.uiFrame.height);
        onSizeChanged();
        return getThis();
    }


    public T setSize(double size) {
        return setSize(size, GraphicsYio.convertToHeight(size));
    }


    public T alignTop(double offset) {
        RectangleYio p = getParentPosition();
        // Needs the height set first. With parent y 0, parent height 1000, a frame height of 1000,
        // offset 0.1 and a height of 200, y becomes 1000 - 100 - 200 = 700.
        position.y = (float) (p.y + p.height - offset * Yio.uiFrame.height - position.height);
        onSizeChanged();
        return getThis();
    }


    public T alignBottom(double offset) {
        position.y = (float) (getParentPosition().y + offset * Yio.uiFrame.height);
        onSizeChanged();
        return getThis();
    }


    public T alignLeft(double offset) {
        position.x = (float) (getParentPosition().x + offset * Yio.uiFrame.width);
        onSizeChanged();
        return getThis();
    }


    public T alignRight(double offset) {
        RectangleYio p = getParentPosition();
        // Needs the width set first; the offset is measured inward from the parent's right edge.
        position.x = (float) (p.x + p.width - offset * Yio.uiFrame.width - position.width);
        onSizeChanged();
        return getThis();
    }


    public T alignRight(InterfaceElement element, double offset) {
        // Places this element to the right of the given one, outside it, whatever the parent.
        position.x = (float) (element.position.x + element.position.width + offset * Yio.uiFrame.width);
        onSizeChanged();
        return getThis();
    }


    public T alignUnder(InterfaceElement element, double offset) {
        // Needs the height set first; the gap is offset times the frame height.
        position.y = (float) (element.position.y - offset * Yio.uiFrame.height - position.height);
        onSizeChanged();
        return getThis();
    }


    public T alignAbove(InterfaceElement element, double offset) {
        position.y = (float) (element.position.y + element.position.height + offset * Yio.uiFrame.height);
        onSizeChanged();
        return getThis();
    }


    public T centerHorizontal() {
        RectangleYio p = getParentPosition();
        // Needs the width set first, because a later setSize would leave the element off centre.
        position.x = p.x + (p.width - position.width) / 2;
        onSizeChanged();
        return getThis();
    }


    public T centerVertical() {
        RectangleYio p = getParentPosition();
        position.y = p.y + (p.height - position.height) / 2;
        onSizeChanged();
        return getThis();
    }


    /**
     * Takes the other element's place, parent and animation, so a row of similar elements can be
     * built from the first one.
     */
    public T clone(InterfaceElement element) {
        // Copies the parent without calling onChildAdded on it, unlike setParent. Touchability,
        // hotkey, appear condition, reverse mode and the game-view flag are not copied.
        parent = element.parent;
        position.setBy(element.position);
        animationType = element.animationType;
        appearType = element.appearType;
        appearSpeed = element.appearSpeed;
        destroyType = element.destroyType;
        destroySpeed = element.destroySpeed;
        alphaEnabled = element.alphaEnabled;
        onSizeChanged();
        return getThis();
    }


    public T setAnimation(AnimationYio animationType) {
        this.animationType = animationType;
        return getThis();
    }


    public T setAppearParameters(MovementType movementType, double speed) {
        appearType = movementType;
        appearSpeed = speed;
        return getThis();
    }


    public T setDestroyParameters(MovementType movementType, double speed) {
        destroyType = movementType;
        destroySpeed = speed;
        return getThis();
    }


    public T setHotkeyKeycode(int keycode) {
        hotkeyKeycode = keycode;
        return getThis();
    }


    public T setTouchable(boolean touchable) {
        this.touchable = touchable;
        return getThis();
    }


    public T setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
        return getThis();
    }


    public T setAllowedToAppear(ConditionYio conditionYio) {
        allowedToAppear = conditionYio;
        return getThis();
    }


    public T setOnTopOfGameView(boolean onTopOfGameView) {
        this.onTopOfGameView = onTopOfGameView;
        return getThis();
    }


    public T enableTopInsetPixel() {
        // Loads the texture region again on every call.
        topInsetPixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        return getThis();
    }


    public T enableBottomInsetPixel() {
        bottomInsetPixel = GraphicsYio.loadTextureRegion("pixels/white.png", false);
        return getThis();
    }


    public T enableReverseAnimMode() {
        reverseAnimMode = true;
        return getThis();
    }


    public void setSceneOwner(SceneYio sceneOwner) {
        this.sceneOwner = sceneOwner;
    }


    public SceneYio getSceneOwner() {
        return sceneOwner;
    }


    public InterfaceElement getParent() {
        return parent;
    }


    public FactorYio getFactor() {
        return appearFactor;
    }


    public RectangleYio getPosition() {
        return position;
    }


    public RectangleYio getViewPosition() {
        return viewPosition;
    }


    public String getKey() {
        return key;
    }


    public GameController getGameController() {
        return menuControllerYio.yioGdxGame.gameController;
    }


    public ObjectsLayer getObjectsLayer() {
        return getGameController().objectsLayer;
    }


    public abstract void onMove();


    public abstract void onAppear();


    public abstract void onDestroy();


    public abstract RenderInterfaceElement getRenderSystem();


    /**
     * Returns true when the element ran an action during this call.
     */
    public abstract boolean checkToPerformAction();


    /**
     * Returns whether this element takes the touch; touchDownElement stores the answer in
     * touchedCurrently.
     */
    public abstract boolean touchDown();


    public abstract boolean touchDrag();


    public abstract boolean touchUp();


    /**
     * Lets the builder methods return the concrete subclass for chaining.
     */
    protected abstract T getThis();
}
