/*
 * Opens the protagonist's inventory in a new raid and works on its items through raw touch events
 * and the item dialog. One test drags the first item off the grid to the top of the screen to drop
 * it, then taps the undo bar and expects the item back in its old cell. The other fills the grid
 * with raw fish and checks that a split with no room left keeps the stack whole.
 */
package yio.tro.baldeouj.game;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.IaButton;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryCell;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemActionType;
import yio.tro.baldeouj.menu.elements.inventory.ItemActionsElement;
import yio.tro.baldeouj.menu.elements.inventory.UndoDropElement;
import yio.tro.baldeouj.menu.scenes.Scenes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static yio.tro.baldeouj.GameTestSupport.HEIGHT;
import static yio.tro.baldeouj.GameTestSupport.findByKey;
import static yio.tro.baldeouj.GameTestSupport.frames;
import static yio.tro.baldeouj.GameTestSupport.tap;

/**
 * An item dragged off the inventory grid is dropped, and the undo bar brings it back.
 */
class InventoryTest {

    @Test
    void droppedItemComesBackOnUndo() throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        tap(findByKey(Scenes.mechanicsOverlay, "inventory"));
        frames(120);
        InventoryUiElement inventory = Scenes.protagonistInventory.protagonistInventory;
        // Count, type and bottom-left cell are read before the drag, since undo must restore all
        // three.
        int quantity = inventory.items.size();
        InventoryItem item = inventory.items.get(0);
        ItemType type = item.getType();
        InventoryCell cell = item.bottomLeftCell;
        int x = (int) (item.position.x + item.position.width / 2);
        int y = (int) (item.position.y + item.position.height / 2);

        // Item positions have y growing upward while touch events count y down from the top, hence
        // HEIGHT - y.
        game.touchDown(x, HEIGHT - y, 0, 0);
        // Twenty drag steps, one frame apart, move the finger from the item's center up to UI y
        // HEIGHT - 20. For example, with HEIGHT 800 and y 300, step 10 gives 300 + 10 * 480 / 20 =
        // 540, which is screen y 260. The multiplication comes before the integer division, so
        // small steps don't truncate to zero.
        for (int step = 1; step <= 20; step++) {
            game.touchDragged(x, HEIGHT - (y + step * (HEIGHT - 20 - y) / 20), 0);
            frames(1);
        }
        // Released at screen y 20, the point the last drag step reached.
        game.touchUp(x, 20, 0, 0);
        frames(120);
        assertEquals(quantity - 1, inventory.items.size());
        assertTrue(Scenes.undoDrop.isCurrentlyVisible());

        UndoDropElement undoDropElement = findUndoDropElement();
        tap(undoDropElement.iconPosition.center.x, undoDropElement.iconPosition.center.y);
        frames(120);
        assertFalse(Scenes.undoDrop.isCurrentlyVisible());
        assertEquals(quantity, inventory.items.size());
        // The restored item is expected at the end of the list, back in the same cell object it
        // left.
        InventoryItem returned = inventory.items.get(inventory.items.size() - 1);
        assertEquals(type, returned.getType());
        assertSame(cell, returned.bottomLeftCell);
    }


    @Test
    void splitInAFullInventoryKeepsTheWholeStack() throws InterruptedException {
        GameTestSupport.getGame();
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        tap(findByKey(Scenes.mechanicsOverlay, "inventory"));
        frames(120);
        InventoryUiElement inventory = Scenes.protagonistInventory.protagonistInventory;
        // A 10-fish stack is added first, then 64-fish stacks are added until findPlaceForNewItem
        // finds no place for IndexYio(1, 1), so the split has nowhere to put a new part.
        InventoryItem stack = inventory.addItem(ItemType.raw_fish, 10);
        while (inventory.findPlaceForNewItem(new IndexYio(1, 1)) != null) {
            inventory.addItem(ItemType.raw_fish, 64);
        }
        // The raw fish total before the split; neither this total nor the stack's quantity may
        // change.
        int quantity = inventory.count(ItemType.raw_fish);
        frames(60);

        tap(stack.position.x + stack.position.width / 2, stack.position.y + stack.position.height / 2);
        frames(60);
        tapAction(ItemActionType.split);
        frames(60);
        assertEquals(10, stack.getQuantity());
        assertEquals(quantity, inventory.count(ItemType.raw_fish));
    }


    /**
     * Searches the item dialog's action buttons for the type and taps the center of the first
     * match; an absent action fails the test.
     */
    private void tapAction(ItemActionType actionType) {
        for (InterfaceElement element : Scenes.itemDialog.getLocalElementsList()) {
            if (!(element instanceof ItemActionsElement)) continue;
            for (IaButton button : ((ItemActionsElement) element).buttons) {
                if (button.actionType != actionType) continue;
                tap(button.position.x + button.position.width / 2, button.position.y + button.position.height / 2);
                return;
            }
        }
        throw new AssertionError("no action " + actionType);
    }


    /**
     * Returns the undo bar element of the undoDrop scene, failing the test instead of returning
     * null if the scene has none.
     */
    private UndoDropElement findUndoDropElement() {
        for (InterfaceElement element : Scenes.undoDrop.getLocalElementsList()) {
            if (element instanceof UndoDropElement) return (UndoDropElement) element;
        }
        throw new AssertionError("no undo bar");
    }
}
