/*
 * Shows the action buttons for one inventory item and runs the chosen action. setItem picks the
 * actions that apply to the item, in enum order, and builds a chain of pooled IaButton objects. A
 * touch-down records the button under the finger, a click sets a ready flag, and the next
 * checkToPerformAction call destroys the item dialog and dispatches the action. Play and use go to
 * the owning element's interaction worker, while split, drop and open_deck call the element
 * directly.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.menu_renders.MenuRenders;
import yio.tro.baldeouj.menu.menu_renders.RenderInterfaceElement;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.object_pool.ObjectPoolYio;

public class ItemActionsElement extends InterfaceElement<ItemActionsElement> {

    public ArrayList<IaButton> buttons;
    ArrayList<ItemActionType> tempTypes;
    InventoryItem item;
    /**
     * Button under the last touch-down; cleared on appear and after an action runs.
     */
    private IaButton tdButton;
    /**
     * Set by a click and consumed by checkToPerformAction, so one click runs at most one action.
     */
    boolean ready;
    float delta;
    /**
     * The pool is bound to the buttons list; initButtons empties that list through it and takes
     * new buttons from it.
     */
    ObjectPoolYio<IaButton> poolButtons;


    public ItemActionsElement(MenuControllerYio menuControllerYio) {
        super(menuControllerYio);
        buttons = new ArrayList<>();
        tempTypes = new ArrayList<>();
        delta = (float) (0.015 * Yio.uiFrame.height);

        initPools();
    }


    private void initPools() {
        poolButtons = new ObjectPoolYio<IaButton>(buttons) {
            @Override
            public IaButton createObject() {
                return new IaButton(ItemActionsElement.this);
            }
        };
    }


    @Override
    public void onAppear() {
        ready = false;
        tdButton = null;
    }


    @Override
    public void onMove() {
        moveButtons();
    }


    private void moveButtons() {
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).move();
        }
    }


    @Override
    public boolean checkToPerformAction() {
        // The flag is reset before the reaction runs, so a reaction that triggers more menu work
        // cannot fire the same action twice.
        if (!ready) return false;
        ready = false;
        applyReaction(tdButton);
        tdButton = null;
        return true;
    }


    /**
     * The item field is saved and restored around destroying the dialog so that the dispatch below
     * still sees the item. It is cleared afterwards so that no stale item is kept. Look, and any
     * other type without a case, only prints a message.
     */
    void applyReaction(IaButton button) {
        InventoryItem cachedItem = item;
        Scenes.itemDialog.destroy();
        item = cachedItem;

        switch (button.actionType) {
            default:
                System.out.println("ItemActionsElement.applyReaction: reaction not specified for " + button.actionType);
                break;
            case use:
                applyUseReaction();
                break;
            case play:
                applyPlayReaction();
                break;
            case open_deck:
                applyOpenDeckReaction();
                break;
            case split:
                applySplitReaction();
                break;
            case drop:
                applyDropReaction();
                break;

        }

        item = null;
    }


    private void applyPlayReaction() {
        item.element.interactionWorker.onPlayRequested(item);
    }


    private void applyOpenDeckReaction() {
        item.element.checkForCustomUiOnClick(item);
    }


    private void applySplitReaction() {
        item.element.split(item);
    }


    private void applyDropReaction() {
        item.element.remove(item);
    }


    private void applyUseReaction() {
        item.element.interactionWorker.onUsageRequested(item);
    }


    public void setItem(InventoryItem item) {
        this.item = item;
        initButtons();
    }


    /**
     * Each new button is linked to the one before it, the first to null, following the order of
     * tempTypes.
     */
    private void initButtons() {
        poolButtons.clearExternalList();

        updateTempTypes();
        IaButton previousButton = null;
        for (ItemActionType type : tempTypes) {
            IaButton button = poolButtons.getFreshObject();
            button.setActionType(type);
            button.setPreviousButton(previousButton);
            previousButton = button;
        }

    }


    private void updateTempTypes() {
        tempTypes.clear();
        for (ItemActionType type : ItemActionType.values()) {
            if (isRelevant(type)) {
                tempTypes.add(type);
            }
        }
    }


    /**
     * Use needs the game view to cover the whole screen and a usable item type; look and drop are
     * never offered; split needs a stack. For example, a stacked playable item gets play and
     * split, in that order.
     */
    private boolean isRelevant(ItemActionType type) {
        switch (type) {
            default:
                System.out.println("ItemActionsElement.isRelevant: not specified");
                return false;
            case use:
                if (!menuControllerYio.yioGdxGame.gameView.coversAllScreen()) return false;
                if (!ItemSpecs.isUsable(item.getType())) return false;
                return true;
            case look:
                return false;
            case open_deck:
                if (!ItemSpecs.isCardsDeck(item.getType())) return false;
                return true;
            case play:
                if (!ItemSpecs.isPlayable(item.getType())) return false;
                return true;
            case drop:
                return false;
            case split:
                return item.isStack();
        }
    }


    public IaButton getButtonTouchedBy(PointYio touchPoint) {
        for (IaButton button : buttons) {
            if (!button.isTouchedBy(touchPoint)) continue;

            return button;
        }

        return null;
    }


    @Override
    public boolean touchDown() {
        // Claims the touch only if it lands on a button, which gets its selection effect;
        // otherwise the touch is reported as unhandled.
        tdButton = getButtonTouchedBy(currentTouch);
        touchedCurrently = false;

        if (tdButton != null) {
            tdButton.selectionEngineYio.applySelection();
            touchedCurrently = true;
        }

        return touchedCurrently;
    }


    @Override
    public boolean touchDrag() {
        // Keeps holding the touch only if touch-down claimed it.
        return touchedCurrently;
    }


    @Override
    public boolean touchUp() {
        if (isClicked()) {
            onClick();
        }

        return touchedCurrently;
    }


    /**
     * Only flags the action; it runs later in checkToPerformAction, not inside the touch handler.
     */
    private void onClick() {
        if (tdButton == null) return;

        SoundManager.playSound(SoundType.button);

        ready = true;
    }


    @Override
    public RenderInterfaceElement getRenderSystem() {
        return MenuRenders.renderItemActionsElement;
    }


    @Override
    public void onDestroy() {

    }


    @Override
    protected ItemActionsElement getThis() {
        return this;
    }
}
