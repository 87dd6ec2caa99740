/*
 * Drives the running game as a player would, through GameTestSupport. Each test first calls
 * openInventoryInARaid, which starts a raid with the tutorial off and taps the inventory button.
 * The tests then send taps and drags, and advance frames so that moves, dialogs and scenes finish
 * before the checks. Positions are the game's, with y counted upward. The drag helper flips y for
 * touch input, and the lookup helpers search a scene's elements by type and throw an
 * AssertionError when nothing matches.
 */
package yio.tro.baldeouj.game;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import yio.tro.baldeouj.GameTestSupport;
import yio.tro.baldeouj.SettingsManager;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.items.IdPrinter;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.inventory.DpButtonElement;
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
 * The inventory in a raid: an item dragged off the grid is dropped and the undo bar brings it
 * back; stacks split, the cauldron brews and the printer prints as the player uses them.
 */
class InventoryTest {

    @Test
    void droppedItemComesBackOnUndo() throws InterruptedException {
        InventoryUiElement inventory = openInventoryInARaid();
        // Counts items in the grid, not their quantities.
        int quantity = inventory.items.size();
        InventoryItem item = inventory.items.get(0);
        ItemType type = item.getType();
        InventoryCell cell = item.bottomLeftCell;

        // Releases the item 20 pixels below the top of the screen, off the grid, which drops it.
        drag(item, item.position.x + item.position.width / 2, HEIGHT - 20);
        frames(120);
        assertEquals(quantity - 1, inventory.items.size());
        assertTrue(Scenes.undoDrop.isCurrentlyVisible());

        UndoDropElement undoDropElement = findUndoDropElement();
        // Taps the centre of the undo bar's icon.
        tap(undoDropElement.iconPosition.center.x, undoDropElement.iconPosition.center.y);
        frames(120);
        assertFalse(Scenes.undoDrop.isCurrentlyVisible());
        assertEquals(quantity, inventory.items.size());
        // The restored item is appended at the end of the list, and it must be back in the cell it
        // left.
        InventoryItem returned = inventory.items.get(inventory.items.size() - 1);
        assertEquals(type, returned.getType());
        assertSame(cell, returned.bottomLeftCell);
    }


    @Test
    void splitInAFullInventoryKeepsTheWholeStack() throws InterruptedException {
        InventoryUiElement inventory = openInventoryInARaid();
        InventoryItem stack = inventory.addItem(ItemType.raw_fish, 10);
        // Adds stacks of 64 until there is no 1 by 1 place left, so a split has no free cell to
        // put half the stack into.
        while (inventory.findPlaceForNewItem(new IndexYio(1, 1)) != null) {
            inventory.addItem(ItemType.raw_fish, 64);
        }
        // A total over all stacks, so a split that lost or duplicated fish would change it.
        int quantity = inventory.count(ItemType.raw_fish);
        frames(60);

        tap(stack.position.x + stack.position.width / 2, stack.position.y + stack.position.height / 2);
        frames(60);
        // Tapping the stack opened the item dialog, and split is chosen in it.
        tapAction(ItemActionType.split);
        frames(60);
        // With no room, the stack stays whole at 10.
        assertEquals(10, stack.getQuantity());
        assertEquals(quantity, inventory.count(ItemType.raw_fish));
    }


    /**
     * A potion takes one of each listed ingredient, so one red mushroom doesn't make willpower,
     * and a stack of three gives one willpower potion.
     */
    @Test
    void cauldronBrewsEachRecipeFromItsOwnIngredients() throws InterruptedException {
        InventoryUiElement inventory = openInventoryInARaid();
        // Removes from a copy, because remove changes inventory.items while the loop runs.
        new ArrayList<>(inventory.items).forEach(inventory::remove);
        tapItem(inventory.addItem(ItemType.alchemy_set, 1));
        frames(60);
        // Using the alchemy set opens the craft scene, which has the player's bag and the
        // cauldron.
        tapAction(ItemActionType.use);
        frames(120);
        assertTrue(Scenes.craft.isCurrentlyVisible());
        InventoryUiElement bag = Scenes.craft.protagonistInventory;
        InventoryUiElement cauldron = Scenes.craft.topInventory;

        for (ItemType type : new ItemType[]{ItemType.whale_eye, ItemType.banana_green, ItemType.mushroom_red}) {
            tapItem(bag.addItem(type, 1));
        }
        tapCraft();
        // One whale eye, one green banana and one red mushroom make exactly one vigilance potion.
        assertEquals(1, cauldron.count(ItemType.vigilance_potion));
        assertEquals(0, cauldron.count(ItemType.willpower_potion));

        tapItem(bag.addItem(ItemType.mushroom_red, 3));
        tapCraft();
        assertEquals(1, cauldron.count(ItemType.willpower_potion));
        // All three mushrooms of the stack are used up, for one willpower potion.
        assertEquals(0, cauldron.count(ItemType.mushroom_red));
    }


    @Test
    void printerSpendsNoChargeOnAnItemItCanNotPrint() throws InterruptedException {
        InventoryUiElement inventory = openInventoryInARaid();
        new ArrayList<>(inventory.items).forEach(inventory::remove);
        InventoryItem printer = inventory.addItem(ItemType.printer, 1);
        InventoryItem visa = inventory.addItem(ItemType.visa, 1);
        // The printer's charges are read from its item data before the attempt.
        int charges = ((IdPrinter) printer.data).charges;
        frames(60);

        // Drops the visa onto the centre of the printer.
        drag(visa, printer.position.x + printer.position.width / 2, printer.position.y + printer.position.height / 2);
        frames(60);
        assertEquals(charges, ((IdPrinter) printer.data).charges);
        assertEquals(1, inventory.count(ItemType.visa));
    }


    private InventoryUiElement openInventoryInARaid() throws InterruptedException {
        GameTestSupport.getGame();
        // With the tutorial off, no tutorial scenes cover the buttons the tests tap.
        SettingsManager.getInstance().tutorial = false;
        GameTestSupport.startRaidFromMainMenu();
        tap(findByKey(Scenes.mechanicsOverlay, "inventory"));
        frames(120);
        return Scenes.protagonistInventory.protagonistInventory;
    }


    /**
     * Drags the item from its centre to a point in the game's coordinates, in twenty moves.
     */
    private void drag(InventoryItem item, float toX, float toY) throws InterruptedException {
        YioGdxGame game = GameTestSupport.getGame();
        float x = item.position.x + item.position.width / 2;
        float y = item.position.y + item.position.height / 2;
        // HEIGHT - y turns the game's upward y into the downward screen y that touch input takes.
        game.touchDown((int) x, (int) (HEIGHT - y), 0, 0);
        for (int step = 1; step <= 20; step++) {
            // Each move goes a twentieth of the way: from x 100 to x 300, the fifth move is at x
            // 150.
            game.touchDragged((int) (x + step * (toX - x) / 20), (int) (HEIGHT - (y + step * (toY - y) / 20)), 0);
            frames(1);
        }
        // Released at the target itself, where the last drag move also ended.
        game.touchUp((int) toX, (int) (HEIGHT - toY), 0, 0);
    }


    private void tapCraft() {
        for (InterfaceElement element : Scenes.craft.getLocalElementsList()) {
            if (!(element instanceof DpButtonElement)) continue;
            // The first DpButtonElement in the craft scene is taken as the craft button, and 60
            // frames give the brew time to finish.
            tap(element);
            frames(60);
            return;
        }
        throw new AssertionError("no craft button");
    }


    private void tapItem(InventoryItem item) {
        // Waits 30 frames before the tap so the newly added item has reached its place.
        frames(30);
        tap(item.position.x + item.position.width / 2, item.position.y + item.position.height / 2);
        frames(30);
    }


    private void tapAction(ItemActionType actionType) {
        for (InterfaceElement element : Scenes.itemDialog.getLocalElementsList()) {
            if (!(element instanceof ItemActionsElement)) continue;
            for (IaButton button : ((ItemActionsElement) element).buttons) {
                if (button.actionType != actionType) continue;
                // Doesn't advance frames afterwards, so callers wait themselves.
                tap(button.position.x + button.position.width / 2, button.position.y + button.position.height / 2);
                return;
            }
        }
        throw new AssertionError("no action " + actionType);
    }


    private UndoDropElement findUndoDropElement() {
        for (InterfaceElement element : Scenes.undoDrop.getLocalElementsList()) {
            if (element instanceof UndoDropElement) return (UndoDropElement) element;
        }
        throw new AssertionError("no undo bar");
    }
}
