package yio.tro.baldeouj.game;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.InventoryCell;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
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
        int quantity = inventory.items.size();
        InventoryItem item = inventory.items.get(0);
        ItemType type = item.getType();
        InventoryCell cell = item.bottomLeftCell;
        int x = (int) (item.position.x + item.position.width / 2);
        int y = (int) (item.position.y + item.position.height / 2);

        game.touchDown(x, HEIGHT - y, 0, 0);
        for (int step = 1; step <= 20; step++) {
            game.touchDragged(x, HEIGHT - (y + step * (HEIGHT - 20 - y) / 20), 0);
            frames(1);
        }
        game.touchUp(x, 20, 0, 0);
        frames(120);
        assertEquals(quantity - 1, inventory.items.size());
        assertTrue(Scenes.undoDrop.isCurrentlyVisible());

        UndoDropElement undoDropElement = findUndoDropElement();
        tap(undoDropElement.iconPosition.center.x, undoDropElement.iconPosition.center.y);
        frames(120);
        assertFalse(Scenes.undoDrop.isCurrentlyVisible());
        assertEquals(quantity, inventory.items.size());
        InventoryItem returned = inventory.items.get(inventory.items.size() - 1);
        assertEquals(type, returned.getType());
        assertSame(cell, returned.bottomLeftCell);
    }


    private UndoDropElement findUndoDropElement() {
        for (InterfaceElement element : Scenes.undoDrop.getLocalElementsList()) {
            if (element instanceof UndoDropElement) return (UndoDropElement) element;
        }
        throw new AssertionError("no undo bar");
    }
}
