/*
 * Shows a shortened "item dropped" label with an icon button that, when tapped, puts the dropped
 * item back into the linked inventory. onAppear resets the label and starts a life timer of about
 * 3.5 seconds. Each onMove lays out the title, icon, touch rectangle and touch area, then advances
 * the timer and destroys the undo scene once it reaches 1. A tap inside the touch area sets ready,
 * and checkToPerformAction consumes that flag to return the item and destroy the scene, so
 * setItemData and setInventory must be called before a tap.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import yio.tro.baldeouj.Fonts;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.CircleYio;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.RenderableTextYio;
import yio.tro.baldeouj.stuff.SelectionEngineYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;
import yio.tro.baldeouj.stuff.factor_yio.MovementType;

public class UndoDropElement extends InterfaceElement<UndoDropElement> {

    public CircleYio iconPosition;
    public float cornerRadius;
    public RenderableTextYio title;
    public SelectionEngineYio selectionEngineYio;
    /**
     * Set by a click in touchUp and cleared by checkToPerformAction, so one tap returns the item
     * only once.
     */
    public boolean ready;
    /**
     * Countdown for the element's lifetime; reaching 1 destroys the undo scene.
     */
    FactorYio lifeFactor;
    public RectangleYio touchPosition;
    public RectangleYio touchArea;
    /**
     * Distance from the right edge to the icon centre; written by updateIconPosition and read by
     * updateTouchPosition.
     */
    private float iconOffset;
    AbstractItemData itemData;
    InventoryUiElement inventory;


    public UndoDropElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);

        title = new RenderableTextYio();
        title.setFont(Fonts.mediumFont);
        iconPosition = new CircleYio();
        touchPosition = new RectangleYio();
        touchArea = new RectangleYio();
        selectionEngineYio = new SelectionEngineYio();
        cornerRadius = 0.04f * Yio.uiFrame.width;
        lifeFactor = new FactorYio();
    }


    public void setInventory(InventoryUiElement inventory) {
        this.inventory = inventory;
    }


    public void setItemData(AbstractItemData itemData) {
        this.itemData = itemData;
    }


    @Override
    public void onAppear() {
        ready = false;
        updateTitleString();
        // Resetting before appear restarts the countdown from zero each time the element is shown.
        lifeFactor.reset();
        lifeFactor.appear(MovementType.simple, FactorYio.convertMillisToSpeed(3500));
    }


    private void updateTitleString() {
        title.setString(LanguagesManager.getInstance().getString("item_dropped"));
        title.updateMetrics();

        boolean hasSpace = false;
        // Removes one character at a time while the title is wider than 66% of the element,
        // stopping at 4 characters, so "..." is appended to at least 4 characters.
        while (title.width > position.width * 0.66f && title.string.length() >= 5) {
            title.setString(title.string.substring(0, title.string.length() - 1));
            title.updateMetrics();
            hasSpace = true;
        }

        // Only a trimmed title gets the ellipsis, which is added after measuring and so may push
        // the width past the 66% limit.
        if (hasSpace) {
            title.setString(title.string + "...");
            title.updateMetrics();
        }
    }


    @Override
    public void onMove() {
        // The order matters: the touch rectangle uses the iconOffset and icon centre set just
        // before it, and the touch area copies the touch rectangle.
        updateTitlePosition();
        updateIconPosition();
        updateTouchPosition();
        updateTouchArea();

        moveSelection();
        checkToDie();
    }


    private void checkToDie() {
        lifeFactor.move();

        // The timer keeps moving, but a scene that is already disappearing isn't destroyed again.
        if (appearFactor.isInDestroyState()) return;
        if (lifeFactor.getValue() < 1) return;

        Scenes.undoDrop.destroy();
    }


    private void moveSelection() {
        // While a finger is down, the selection engine isn't advanced, so the selection applied in
        // touchDown stays as it is.
        if (touchedCurrently) return;

        selectionEngineYio.move();
    }


    private void updateTouchArea() {
        touchArea.setBy(touchPosition);
        touchArea.increase(viewPosition.height * 1);
    }


    private void updateTouchPosition() {
        float padding = GraphicsYio.borderThickness * 5;

        // For an element 100 high with padding p, the rectangle is 100-2p high and (66-p)*2 wide,
        // centred 66 from the right edge, so it ends p before that edge.
        touchPosition.height = viewPosition.height - 2 * padding;
        touchPosition.y = viewPosition.y + padding;

        touchPosition.width = (iconOffset - padding) * 2;
        touchPosition.x = iconPosition.center.x - touchPosition.width / 2;
    }


    private void updateIconPosition() {
        // For a height of 100, the icon has radius 25 and its centre sits 66 from the right edge,
        // vertically centred.
        iconOffset = 0.66f * viewPosition.height;
        iconPosition.radius = 0.25f * viewPosition.height;
        iconPosition.center.x = viewPosition.x + viewPosition.width - iconOffset;
        iconPosition.center.y = viewPosition.y + viewPosition.height / 2;
    }


    private void updateTitlePosition() {
        title.centerVertical(viewPosition);
        title.position.x = viewPosition.x + viewPosition.height / 2;
        title.updateBounds();
    }


    @Override
    public boolean checkToPerformAction() {
        if (!ready) return false;
        // The flag is cleared first, so repeated calls after one click do nothing.
        ready = false;

        doReturnItemBackToInventory();
        Scenes.undoDrop.destroy();

        return true;
    }


    private void doReturnItemBackToInventory() {
        // The item isn't returned if this element is disappearing, no inventory was linked, or the
        // inventory isn't in its appear state.
        if (appearFactor.isInDestroyState()) return;
        if (inventory == null) return;
        if (!inventory.getFactor().isInAppearState()) return;
        inventory.addItem(itemData);
    }


    @Override
    public boolean touchDown() {
        // Touches outside the enlarged touch area are refused without applying a selection.
        if (!touchArea.isPointInside(currentTouch)) return false;

        selectionEngineYio.applySelection();
        return true;
    }


    @Override
    public boolean touchUp() {
        if (!touchedCurrently) return false;

        if (isClicked()) {
            onClick();
        }

        return true;
    }


    private void onClick() {
        SoundManager.playSound(SoundType.button);
        ready = true;
    }


    @Override
    public boolean touchDrag() {
        return false;
    }


    @Override
    protected UndoDropElement getThis() {
        return this;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderUndoDropElement;
    }


    @Override
    public void onDestroy() {

    }
}
