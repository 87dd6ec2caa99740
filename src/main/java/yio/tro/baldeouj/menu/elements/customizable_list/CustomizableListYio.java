/*
 * Implements a scrollable menu list that owns an ordered collection of items and lays them out
 * each frame. onMove advances the scroll engine and the long-tap detector, rebuilds the visible
 * mask rectangle, then walks the items with a running cursor in tempDelta so each item is placed
 * right after the previous one; the summed size becomes the new scroll limit. Touch handling
 * selects the item under the finger on touchDown, turns drags into scroll speed, and detects
 * clicks on touchUp. Clicks and long taps only record targetItem plus a ready flag;
 * checkToPerformAction runs the item callback later. horizontalMode switches the scroll axis from
 * Y to X.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.AnimationYio;
import yio.tro.baldeouj.menu.elements.BackgroundYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.LongTapDetector;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;
import yio.tro.baldeouj.stuff.scroll_engine.ScrollEngineYio;

public class CustomizableListYio extends InterfaceElement<CustomizableListYio> {

    /**
     * List order is layout order: vertically the first item sits at the top of the mask,
     * horizontally at the left edge.
     */
    public ArrayList<AbstractCustomListItem> items;
    public RenderableTextYio title;
    public BackgroundYio backgroundColor;
    public boolean convexEnabled;
    public float cornerRadius;
    public TextureRegion backgroundTexture;
    public boolean tWhite;
    /**
     * True only between a touchDown that hit this element and the next touchUp; it gates drag and
     * up handling and pauses item selection animations.
     */
    public boolean touchedCurrently;
    public boolean horizontalMode;
    /**
     * Visible area the items are laid out in, rebuilt from viewPosition every frame and inset by
     * internalOffset.
     */
    public RectangleYio maskPosition;
    public RenderableTextYio emptyViewText;
    public RectangleYio screenPosition;
    public boolean borderEnabled;
    /**
     * Horizontal distance of the title from the list's left edge; starts equal to cornerRadius.
     */
    private float tOffset;
    private float internalOffset;
    boolean shadowEnabled;
    boolean backgroundEnabled;
    LongTapDetector longTapDetector;
    /**
     * Reusable layout cursor: moveItems advances it by each item's size so the next item knows
     * where to go.
     */
    private PointYio tempDelta;
    /**
     * Item chosen by the last click or long tap, consumed by checkToPerformAction together with
     * the two ready flags below.
     */
    AbstractCustomListItem targetItem;
    boolean readyToProcessItemClick;
    boolean readyToProcessItemLongTap;
    PointYio previousTouch;
    ScrollEngineYio scrollEngineYio;


    public CustomizableListYio(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        items = new ArrayList<>();
        touchedCurrently = false;
        scrollEngineYio = new ScrollEngineYio();
        scrollEngineYio.setFriction(0.05);
        targetItem = null;
        readyToProcessItemClick = false;
        readyToProcessItemLongTap = false;
        maskPosition = new RectangleYio();
        previousTouch = new PointYio();
        screenPosition = new RectangleYio(0, 0, GraphicsYio.width, GraphicsYio.height);
        title = null;
        tempDelta = new PointYio();

        initDefaultParameters();
        initLongTapDetector();
        initEmptyViewText();
    }


    private void initDefaultParameters() {
        shadowEnabled = true;
        cornerRadius = GraphicsYio.defCornerRadius;
        backgroundEnabled = true;
        borderEnabled = true;
        horizontalMode = false;
        internalOffset = 0;
        backgroundColor = BackgroundYio.white;
        convexEnabled = true;
        backgroundTexture = null;
        tOffset = cornerRadius;
        tWhite = false;
    }


    private void initEmptyViewText() {
        emptyViewText = new RenderableTextYio();
        emptyViewText.setFont(Fonts.mediumFont);
        emptyViewText.setString(LanguagesManager.getInstance().getString("empty"));
        emptyViewText.updateMetrics();
    }


    private void initLongTapDetector() {
        // Routes the detector's callback into this list's own onLongTapDetected.
        longTapDetector = new LongTapDetector() {
            @Override
            public void onLongTapDetected() {
                CustomizableListYio.this.onLongTapDetected();
            }
        };
    }


    public void addItem(AbstractCustomListItem item) {
        addItem(items.size(), item);
    }


    public void addItem(int index, AbstractCustomListItem item) {
        // The back-reference is set before insertion, and the mask is refreshed from the target
        // position before the item's callbacks run.
        item.setCustomizableListYio(this);
        items.add(index, item);
        updateMaskPosition(position);
        item.onPositionChanged();
        item.onAddedToList();
    }


    /**
     * A CollapsingItem of the same height is inserted at the item's index, pushing the item down
     * one slot, and then the item is removed, so the placeholder takes its place; if the item is
     * not in the list, indexOf gives -1 and the insert throws IndexOutOfBoundsException.
     */
    public void removeItemSmoothly(AbstractCustomListItem item) {
        CollapsingItem collapsingItem = new CollapsingItem();
        collapsingItem.setHeight(item.viewPosition.height);
        addItem(items.indexOf(item), collapsingItem);
        removeItem(item);
    }


    public void removeItem(AbstractCustomListItem item) {
        items.remove(item);
    }


    public void clearItems() {
        items.clear();
    }


    /**
     * Checks items in list order, so the first match wins where items overlap; returns null when
     * the point hits no item.
     */
    private AbstractCustomListItem getItemTouchedBy(PointYio touchPoint) {
        for (int i = 0; i < items.size(); i++) {
            AbstractCustomListItem item = items.get(i);
            if (item.isTouchedBy(touchPoint)) return item;
        }

        return null;
    }


    /**
     * Only flags the long tap and plays a sound; the item's onLongTapped runs later in
     * checkToPerformAction.
     */
    private void onLongTapDetected() {
        AbstractCustomListItem item = getItemTouchedBy(currentTouch);
        if (item == null) return;

        targetItem = item;
        readyToProcessItemLongTap = true;
        SoundManager.playSound(SoundType.long_tap);
    }


    float getHook() {
        return (float) scrollEngineYio.getSlider().a;
    }


    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();

        updateMaskPosition(position);

        // Keeps the current scroll start and resizes the slider to the new visible length; the
        // soft limit allows overscroll of 5% of the mask height.
        double rd0 = scrollEngineYio.getSlider().a;
        scrollEngineYio.setSlider(rd0, rd0 + getSliderTargetLength());
        scrollEngineYio.setSoftLimitOffset(0.05 * maskPosition.height);

        updateScrollLimit();
    }


    private float getSliderTargetLength() {
        return horizontalMode ? maskPosition.width : maskPosition.height;
    }


    /**
     * Sums item sizes along the scroll axis to get the content length.
     */
    private void updateScrollLimit() {
        double length = 0;

        for (int i = 0; i < items.size(); i++) {
            AbstractCustomListItem item = items.get(i);

            if (horizontalMode) {
                length += item.getWidth();
            } else {
                length += item.getHeight();
            }
        }

        updateScrollLimit(length);
    }


    private void updateScrollLimit(double length) {

        // The content is never treated as shorter than the visible window: items totalling 300 in
        // a mask 500 tall give limits 0 to 500.
        length = Math.max(length, getSliderTargetLength());
        scrollEngineYio.setLimits(0, length);
    }


    @Override
    public void onMove() {
        // The scroll engine moves first so item layout in this frame uses the updated slider; the
        // mask follows the animated viewPosition rather than the target position.
        scrollEngineYio.move();
        longTapDetector.move();
        updateMaskPosition(viewPosition);
        moveItems();
        updateEmptyViewTextPosition();
        updateTitlePosition();
    }


    private void updateTitlePosition() {
        if (title == null) return;

        title.position.x = viewPosition.x + tOffset;
        // The title sits 1.6 title heights above the top edge and, while appearing, is lowered by
        // (1 - factor) * 2 heights; at factor 0.5 it drops by one title height.
        title.position.y = viewPosition.y + viewPosition.height + 1.6f * title.height;
        if (appearFactor.getValue() < 1) {
            title.position.y -= (1 - appearFactor.getValue()) * 2 * title.height;
        }

        title.updateBounds();
    }


    private void updateEmptyViewTextPosition() {
        emptyViewText.centerVertical(maskPosition);
        emptyViewText.centerHorizontal(maskPosition);
        emptyViewText.updateBounds();
    }


    public CustomizableListYio enableEmbeddedMode() {
        setBackgroundEnabled(false);
        setShadowEnabled(false);
        setAlphaEnabled(false);
        setConvexEnabled(false);
        setBorderEnabled(false);
        setAppearParameters(MovementType.approach, 30);
        return this;
    }


    private void updateMaskPosition(RectangleYio rectangleYio) {
        maskPosition.setBy(rectangleYio);
        // When the animation scales the element without an animation point, x is taken from the
        // target position instead of the animated one.
        if (doesAnimationAffectSize() && !isAnimationPointUsed()) maskPosition.x = position.x;

        if (internalOffset > 0) {
            maskPosition.increase(-internalOffset);
        }
    }


    private void moveItems() {
        tempDelta.reset();
        // Vertically the cursor starts at the mask top and moves down; horizontally it starts at
        // zero and moves right.
        if (!horizontalMode) tempDelta.y = maskPosition.height;
        for (int i = 0; i < items.size(); i++) {
            AbstractCustomListItem item = items.get(i);
            item.updateAndMove(tempDelta);
            accumulateItemSize(item);
            moveSelection(item);
        }

        updateScrollLimitByTempDelta();
    }


    private void updateScrollLimitByTempDelta() {
        // With a mask 500 tall and items of 100 and 150, the cursor ends at 250, so the content
        // length is |250 - 500| = 250.
        float length = Math.abs(tempDelta.y - maskPosition.height);
        updateScrollLimit(horizontalMode ? tempDelta.x : length);
    }


    private void accumulateItemSize(AbstractCustomListItem item) {
        if (horizontalMode) {
            tempDelta.x += item.getWidth();
        } else {
            tempDelta.y -= item.getHeight();
        }
    }



    private void moveSelection(AbstractCustomListItem item) {
        // While the list is being touched, selection animations are frozen.
        if (touchedCurrently) return;
        item.selectionEngineYio.move();
    }


    @Override
    public void onDestroy() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).onDestroy();
        }
    }

    @Override
    public void onAppear() {
        // Pending actions from an earlier appearance are discarded, then the scroll is reset and
        // onMove runs once so items are laid out before the first frame.
        readyToProcessItemClick = false;
        readyToProcessItemLongTap = false;
        scrollEngineYio.resetToBottom();

        for (AbstractCustomListItem item : items) {
            item.onAppear();
        }

        updateScrollLimit();
        onMove();
    }


    public void resetScroll() {
        scrollEngineYio.resetToBottom();
    }


    public void scrollToItem(AbstractCustomListItem targetItem) {
        updateMaskPosition(position);
        tempDelta.reset();
        // Steps the scroll by 10% of the UI height per pass, laying items out after each step,
        // until the target is in view or the slider end is within 1 unit of the upper limit.
        while (scrollEngineYio.getSlider().b < scrollEngineYio.getLimits().b - 1) {
            moveItems();
            if (isItemInGoodEnoughPosition(targetItem)) break;
            scrollEngineYio.relocate(0.1f * Yio.uiFrame.height);
            scrollEngineYio.hardCorrection();
        }
    }


    private boolean isItemInGoodEnoughPosition(AbstractCustomListItem targetItem) {
        // Accepted range is from 30% of the mask height up to the mask top: with mask y 100 and
        // height 500, the item's y must lie between 250 and 600.
        if (targetItem.viewPosition.y < maskPosition.y + 0.3f * maskPosition.height) return false;
        if (targetItem.viewPosition.y > maskPosition.y + maskPosition.height) return false;
        return true;
    }


    /**
     * Title items do not count as content, so a list holding no items or only TitleListItems is
     * empty.
     */
    public boolean isEmpty() {
        for (int i = 0; i < items.size(); i++) {
            AbstractCustomListItem item = items.get(i);
            if (item instanceof TitleListItem) continue;
            return false;
        }

        return true;
    }


    @Override
    public boolean checkToPerformAction() {
        // At most one action runs per call, and a pending click runs before a pending long tap.
        if (readyToProcessItemClick) {
            readyToProcessItemClick = false;
            targetItem.onClicked();
            return true;
        }

        if (readyToProcessItemLongTap) {
            readyToProcessItemLongTap = false;
            targetItem.onLongTapped();
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDown() {
        // Touches outside the element are ignored, and touchedCurrently stays false so the drag
        // and up handlers ignore the gesture too.
        touchedCurrently = isTouchedBy(currentTouch);
        if (!touchedCurrently) return false;

        scrollEngineYio.onTouchDown();
        checkToSelectItem();
        longTapDetector.onTouchDown(currentTouch);
        previousTouch.setBy(currentTouch);
        return true;
    }


    private void checkToSelectItem() {
        AbstractCustomListItem item = getItemTouchedBy(currentTouch);
        if (item == null) return;
        item.selectionEngineYio.applySelection();
        item.onTouchDown(currentTouch);
    }


    @Override
    public boolean touchDrag() {
        if (!touchedCurrently) return false;

        if (horizontalMode) {
            // Drag distance is amplified by 1.5; horizontally the sign is inverted, so dragging
            // left by 10 gives speed +15.
            scrollEngineYio.setSpeed(-1.5 * (currentTouch.x - lastTouch.x));
        } else {
            scrollEngineYio.setSpeed(1.5 * (currentTouch.y - lastTouch.y));
        }

        longTapDetector.onTouchDrag(currentTouch);
        return true;
    }

    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        touchedCurrently = false;
        scrollEngineYio.onTouchUp();
        longTapDetector.onTouchUp(currentTouch);

        // A click is resolved against the item under the release point, not the press point.
        if (isClicked()) onClick();

        return true;
    }


    private void onClick() {
        AbstractCustomListItem tappedItem = getItemTouchedBy(currentTouch);
        if (tappedItem == null) return;

        targetItem = tappedItem;
        readyToProcessItemClick = true;
        SoundManager.playSound(SoundType.button);
    }

    @Override
    public boolean onMouseWheelScrolled(int amount) {
        // Only amounts of exactly 1 or -1 give an impulse of 3% of the UI width; any other amount
        // still applies the hard correction and reports the event as handled.
        if (amount == 1) scrollEngineYio.giveImpulse(0.03 * Yio.uiFrame.width);
        if (amount == -1) scrollEngineYio.giveImpulse(-0.03 * Yio.uiFrame.width);
        scrollEngineYio.hardCorrection();
        return true;
    }

    public CustomizableListYio setInternalOffset(float internalOffset) {
        this.internalOffset = internalOffset;
        return this;
    }

    public CustomizableListYio setCornerRadius(double cornerRadius) {
        this.cornerRadius = (float) cornerRadius;
        return this;
    }


    public CustomizableListYio setShadowEnabled(boolean shadowEnabled) {
        this.shadowEnabled = shadowEnabled;
        return this;
    }


    public CustomizableListYio setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        return this;
    }


    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }


    public boolean isShadowEnabled() {
        return shadowEnabled;
    }


    public CustomizableListYio setHorizontalMode(boolean horizontalMode) {
        this.horizontalMode = horizontalMode;
        // Switching axes resets the slider to start at 0 with the length of the new axis.
        scrollEngineYio.setSlider(0, getSliderTargetLength());
        return this;
    }


    public void applyScrollToBottom() {
        double distanceToTop = scrollEngineYio.getDistanceToTop();
        // Acts only when the distance to the top is between two border thicknesses and half the
        // screen height, pushing by 10% of that distance.
        if (distanceToTop < 2 * GraphicsYio.borderThickness) return;
        if (distanceToTop > GraphicsYio.height / 2) return;
        scrollEngineYio.giveImpulse(distanceToTop * 0.1);
    }


    public ScrollEngineYio getScrollEngineYio() {
        return scrollEngineYio;
    }


    public CustomizableListYio setBorderEnabled(boolean borderEnabled) {
        this.borderEnabled = borderEnabled;
        return this;
    }


    public CustomizableListYio setTitle(String text) {
        // Reuses the current offset, converted to a fraction of UI width, so the title keeps its
        // horizontal position.
        return setTitle(text, tOffset / Yio.uiFrame.width);
    }


    public CustomizableListYio setTitle(String text, double tOffsetFactor) {
        tOffset = (float) (tOffsetFactor * Yio.uiFrame.width);
        title = new RenderableTextYio();
        title.setFont(Fonts.giantFont);
        title.setString(LanguagesManager.getInstance().getString(text));
        title.updateMetrics();
        return this;
    }


    public CustomizableListYio invertTitleColor() {
        // Toggles the flag, so calling this twice restores the original colour.
        tWhite = !tWhite;
        return this;
    }


    public CustomizableListYio setBackgroundColor(BackgroundYio backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }


    public CustomizableListYio setBackgroundTexture(TextureRegion backgroundTexture) {
        // Setting a texture turns the background on as well.
        setBackgroundEnabled(true);
        this.backgroundTexture = backgroundTexture;
        return this;
    }


    public CustomizableListYio loadBackgroundTexture(String path, boolean mipmap) {
        return setBackgroundTexture(GraphicsYio.loadTextureRegion(path, mipmap));
    }


    public CustomizableListYio setConvexEnabled(boolean convexEnabled) {
        this.convexEnabled = convexEnabled;
        return this;
    }


    public PointYio getCurrentTouch() {
        return currentTouch;
    }


    @Override
    public float getAlpha() {
        // The scoreboard animation squares the factor, so alpha rises slowly at first: factor 0.5
        // gives 0.25.
        if (animationType == AnimationYio.scoreboard) {
            return getFactor().getValue() * getFactor().getValue();
        }

        return super.getAlpha();
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderCustomizableList;
    }


    @Override
    protected CustomizableListYio getThis() {
        return this;
    }
}
