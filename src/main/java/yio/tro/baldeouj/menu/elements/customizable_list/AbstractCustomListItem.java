/*
 * The constructor calls initialize before any list is attached and before the subclass's own field
 * initializers run. Subclasses must therefore create their fields there, without initializers, and
 * must not use customizableListYio in it. Each frame the list hands a delta to updateAndMove,
 * which rebuilds viewPosition from getWidth, getHeight and the hook before calling move. As a
 * result, move, the visibility test and the touch test all see the current rectangle.
 */
package yio.tro.baldeouj.menu.elements.customizable_list;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.menu.menu_renders.render_custom_list.AbstractRenderCustomListItem;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;

/**
 * One row of a CustomizableListYio. The list lays the rows out every frame through updateAndMove:
 * a vertical list stacks them down from the top of its mask, a horizontal one left to right, and
 * both shift them by the scroll hook.
 */
public abstract class AbstractCustomListItem {

    public CustomizableListYio customizableListYio;
    public RectangleYio viewPosition;
    public SelectionEngineYio selectionEngineYio;


    public AbstractCustomListItem() {
        customizableListYio = null;
        viewPosition = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        // This call runs inside the base constructor, so any subclass field with an initializer is
        // assigned afterwards and would overwrite what initialize set.
        initialize();
    }


    protected abstract void initialize();


    protected abstract void move();


    protected abstract double getWidth();


    protected abstract double getHeight();


    protected abstract void onPositionChanged();


    protected abstract void onClicked();


    protected abstract void onLongTapped();


    public abstract AbstractRenderCustomListItem getRender();


    /**
     * The delta is where this row starts inside the mask: its top edge in a vertical list (counted
     * up from the mask's bottom) or its left edge in a horizontal one.
     */
    public void updateAndMove(PointYio delta) {
        updateViewPosition(delta);
        move();
    }


    private void updateViewPosition(PointYio delta) {
        RectangleYio maskPosition = customizableListYio.maskPosition;
        // The size is set first, because the vertical case needs the height to turn the top edge
        // into the bottom y.
        viewPosition.width = (float) getWidth();
        viewPosition.height = (float) getHeight();

        if (customizableListYio.horizontalMode) {
            // In a horizontal list a larger hook shifts the rows left, while in a vertical list it
            // shifts them up. For example, with a mask y of 100, a delta.y of 500 and a height of
            // 80, y is 520 with a hook of 0 and 720 with a hook of 200.
            viewPosition.x = maskPosition.x + delta.x - customizableListYio.getHook();
            viewPosition.y = maskPosition.y + delta.y;
        } else {
            viewPosition.x = maskPosition.x + delta.x;
            viewPosition.y = maskPosition.y + delta.y - viewPosition.height + customizableListYio.getHook();
        }
    }


    public boolean isCurrentlyVisible() {
        RectangleYio maskPosition = customizableListYio.maskPosition;
        // Only rows lying completely outside the mask are rejected; a row that merely touches its
        // edge counts as visible.
        if (viewPosition.x > maskPosition.x + maskPosition.width) return false;
        if (viewPosition.x + viewPosition.width < maskPosition.x) return false;
        if (viewPosition.y > maskPosition.y + maskPosition.height) return false;
        if (viewPosition.y + viewPosition.height < maskPosition.y) return false;
        return true;
    }


    public boolean isTouchedBy(PointYio touchPoint) {
        return viewPosition.isPointInside(touchPoint);
    }


    /**
     * Both defaults read the mask, so they need the list to be attached first.
     */
    public double getDefaultWidth() {
        return customizableListYio.maskPosition.width;
    }


    public double getDefaultHeight() {
        return customizableListYio.maskPosition.height;
    }


    /**
     * Items are usually added while their list is already shown, so adding counts as appearing.
     */
    protected void onAddedToList() {
        onAppear();
    }


    public void onAppear() {

    }


    public void onDestroy() {

    }


    public void onTouchDown(PointYio touchPoint) {

    }


    public void setCustomizableListYio(CustomizableListYio customizableListYio) {
        this.customizableListYio = customizableListYio;
    }


    /**
     * Goes through the attached list, so it fails while customizableListYio is still null.
     */
    public GameController getGameController() {
        return customizableListYio.getGameController();
    }
}
