/*
 * Decides and carries out what happens when one inventory item is dropped onto another, and when
 * an item is played. onDraggedInto tries three steps in a fixed order: stacking or combining, a
 * reaction chosen by the dragged item, then a reaction chosen by the item it lands on. The
 * outcomes change items in the owning InventoryUiElement: they consume, remove, copy or spawn
 * items, open safes and suitcases into random loot, and launch mini-game scenes. Loot generation
 * and some drone and money choices read game state through the element's ObjectsLayer.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.RewardsWorker;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdCheapSafe;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.IdMiniGame;
import yio.tro.baldeouj.game.general.items.IdPrinter;
import yio.tro.baldeouj.game.general.items.IdSafe;
import yio.tro.baldeouj.game.general.items.IdSuitcase;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractMgeScene;
import yio.tro.baldeouj.stuff.PointYio;

public class InventoryInteractionWorker {

    /**
     * Owning inventory element; every add, remove, consume and animation goes through it.
     */
    InventoryUiElement element;
    /**
     * Reused buffer that holds the cells of a container while it is opened, so the loot can be
     * placed exactly where the container was.
     */
    private ArrayList<InventoryCell> tempCells;
    ItemUsageWorker usageWorker;
    /**
     * Indexed by IdMiniGame.index, so a valid index runs from 0 to 4.
     */
    public AbstractMgeScene[] miniGames;


    public InventoryInteractionWorker(InventoryUiElement element) {
        this.element = element;
        tempCells = new ArrayList<>();
        usageWorker = new ItemUsageWorker(this);
        miniGames = new AbstractMgeScene[]{
            Scenes.mgeJumpy,
            Scenes.mgeEvade,
            Scenes.mgeFlappy,
            Scenes.mgeVolleyball,
            Scenes.mgeThorns,
        };
    }


    /**
     * Returns true when the drop was handled. Merging takes priority, so two stackable items never
     * trigger a use reaction. Only input-specific reactions get the usage icon animation.
     */
    boolean onDraggedInto(InventoryItem input, InventoryItem target) {
        if (ItemSpecs.canBeMerged(input, target)) {
            merge(input, target);
            return true;
        }
        if (checkForInputSpecificReaction(input, target)) {
            indicateUsage(input);
            return true;
        }
        if (checkForTargetSpecificReaction(input, target)) {
            return true;
        }
        return false;
    }


    private void indicateUsage(InventoryItem input) {
        element.poolDyingIcons.getFreshObject().launchOpen(input);
    }


    /**
     * The input type alone decides the result. A listed type returns true even when the called
     * method returns early and changes nothing, for example a life potion dropped on a
     * non-capsule.
     */
    boolean checkForInputSpecificReaction(InventoryItem input, InventoryItem target) {
        switch (input.getType()) {
            default:
                return false;
            case life_potion:
                useLifePotion(input, target);
                return true;
            case diskette:
                useDiskette(input, target);
                return true;
            case hacker_tools:
                useHackerTools(input, target);
                return true;
            case kubiq:
                useKubiq(input, target);
                return true;
            case mirror:
                // Arguments are swapped because useMirror takes the item to copy first and the
                // mirror second; here the dragged item is the mirror.
                useMirror(target, input);
                return true;
            case scissors:
                // The dragged item is the scissors and the item it lands on is the one that gets
                // cut.
                useScissors(input, target);
                return true;
        }
    }


    /**
     * Only a dead capsule can be revived. hp is set to full (1.0), and the potion is consumed only
     * on that path.
     */
    private void useLifePotion(InventoryItem input, InventoryItem target) {
        if (target.getType() != ItemType.capsule) return;
        IdCapsule data = (IdCapsule) target.data;
        if (!data.isDead()) {
            Scenes.toast.show("drone_is_not_dead");
            return;
        }
        data.hp = 1.0;
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("drone_revived"));
        consume(input);
    }


    /**
     * Opens a safe through the lock-pick mini-game; on success the reaction opens the target
     * without a key. The lock pick is switched to auto mode. The diskette itself is not consumed
     * here.
     */
    private void useDiskette(InventoryItem input, InventoryItem targetItem) {
        if (targetItem.getType() != ItemType.safe && targetItem.getType() != ItemType.cheap_safe) return;
        doLaunchMiniGame(Scenes.mgeLockPick, new MgeParameters(new Reaction() {
            @Override
            protected void apply() {
                openContainer(null, targetItem);
            }
        }, null, null));
        Scenes.mgeLockPick.mgeLockPickElement.setAutoMode(true);
    }


    /**
     * Same as the diskette path but without auto mode, so the player has to pick the lock.
     */
    private void useHackerTools(InventoryItem input, InventoryItem targetItem) {
        if (targetItem.getType() != ItemType.safe && targetItem.getType() != ItemType.cheap_safe) return;
        doLaunchMiniGame(Scenes.mgeLockPick, new MgeParameters(new Reaction() {
            @Override
            protected void apply() {
                openContainer(null, targetItem);
            }
        }, null, null));
    }


    /**
     * Builds a return button as wide as the UI frame, placed at 10% of the frame height and 10%
     * high. The scene is created before the button and parameters are handed to its mini-game
     * element.
     */
    void doLaunchMiniGame(AbstractMgeScene scene, MgeParameters parameters) {
        DialogButton returnButton = new DialogButton(element.menuControllerYio, true);
        returnButton.getPosition().setBy(Yio.uiFrame);
        returnButton.getPosition().y = Yio.uiFrame.height * 0.1f;
        returnButton.getPosition().height = Yio.uiFrame.height * 0.1f;
        returnButton.getViewPosition().setBy(returnButton.getPosition());
        scene.create();
        scene.mgElement.setDialogButton(returnButton);
        scene.mgElement.setParameters(parameters);
    }


    /**
     * Repairs only a damaged, living drone. Full hp (1) is ignored silently, dead hp (0) shows a
     * toast. A successful repair consumes the kubiq and notifies the quests manager.
     */
    private void useKubiq(InventoryItem input, InventoryItem target) {
        if (target.getType() != ItemType.capsule) return;
        IdCapsule data = (IdCapsule) target.data;
        if (data.hp == 1) return;
        if (data.hp == 0) {
            Scenes.toast.show("cant_use_on_dead_drone");
            return;
        }
        data.hp = 1;
        element.consume(input);
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("drone_repaired"));
        getObjectsLayer().questsManager.onKubiqUsed();
    }


    /**
     * The outer switch handles mirror and scissors targets. Every other type falls into the inner
     * switch, which handles keys on cheap safes, printers and card decks.
     */
    boolean checkForTargetSpecificReaction(InventoryItem input, InventoryItem target) {
        switch (target.getType()) {
            default:
                switch (target.getType()) {
                    default:
                        return false;
                    case cheap_safe:
                        // Only a key opens a cheap safe this way; the key is passed on so
                        // openContainer consumes it.
                        if (input.getType() != ItemType.key) return false;
                        openContainer(input, target);
                        return true;
                    case printer:
                        usePrinterOnItem(input, target);
                        return true;
                    case deck_rjomba:
                    case deck_bleent:
                        dropIntoContainer(input, target);
                        return true;
                }
            case scissors:
                // The target is the scissors here, so it goes in the first argument and the
                // dragged item is cut.
                useScissors(target, input);
                return true;
            case mirror:
                useMirror(input, target);
                return true;
        }
    }


    /**
     * The cut item is removed and replaced by torn paper at its bottom-left cell. The scissors
     * stay in the inventory.
     */
    private void useScissors(InventoryItem scissors, InventoryItem inputItem) {
        element.remove(inputItem);
        int quantity = decideTornPaperQuantity(inputItem);
        element.addItem(ItemType.torn_paper, quantity).relocate(inputItem.bottomLeftCell);
    }


    /**
     * Licenses give 7 pieces, money 3, passports 11 and anything else 5, checked in that order.
     */
    private int decideTornPaperQuantity(InventoryItem inputItem) {
        if (ItemSpecs.isLicense(inputItem.getType())) return 7;
        if (ItemSpecs.isMoney(inputItem.getType())) return 3;
        if (ItemSpecs.isPassport(inputItem.getType())) return 11;
        return 5;
    }


    /**
     * Card decks cannot be copied. Otherwise the mirror is consumed and a one-piece copy of the
     * target appears near the spot where the mirror was.
     */
    private void useMirror(InventoryItem target, InventoryItem mirror) {
        if (ItemSpecs.isCardsDeck(target.getType())) return;
        consume(mirror);
        createItem(target, target.getType(), mirror.centerPoint);
    }


    private void consume(InventoryItem inputItem) {
        element.consume(inputItem);
    }


    /**
     * The printer's charges are checked first, and one charge is spent only when the input maps to
     * an output type. The input stays and a fake copy spawns next to it.
     */
    public void usePrinterOnItem(InventoryItem inputItem, InventoryItem target) {
        IdPrinter printerData = (IdPrinter) target.data;
        if (printerData.charges == 0) {
            Scenes.toast.show("printer_dried_up");
            return;
        }
        ItemType newType = decidePrinterOutputType(inputItem);
        if (newType == null) return;
        printerData.charges--;
        createItem(inputItem, newType, inputItem.centerPoint);
    }


    /**
     * The new item is added with the source's type, takes a copy of its data, and only then gets
     * the requested type. For example, a printed passport keeps the passport's data but becomes
     * passport_fake. A capsule copy also gets the source drone's variation. The stack is forced to
     * 1, and null is returned when addItem gives no item.
     */
    private InventoryItem createItem(InventoryItem sourceItem, ItemType type, PointYio spawnPoint) {
        InventoryItem newItem = element.addItem(sourceItem.getType(), 1);
        if (newItem == null) return null;
        newItem.data.setBy(sourceItem.data);
        if (newItem.data.type == ItemType.capsule) {
            newItem.droneComponent.setVariation(VariationsStorage.getInstance().getVariation(((IdCapsule) sourceItem.data).variationType));
        }
        newItem.data.type = type;
        newItem.data.stack = 1;
        newItem.relocate(element.findClosestValidPlace(newItem.size, spawnPoint));
        return newItem;
    }


    /**
     * Returns null for inputs the printer cannot copy; the caller then spends no charge.
     */
    private ItemType decidePrinterOutputType(InventoryItem inputItem) {
        if (ItemSpecs.isPassport(inputItem.getType())) return ItemType.passport_fake;
        if (ItemSpecs.isLicense(inputItem.getType())) return ItemType.license_fake;
        if (ItemSpecs.isMoney(inputItem.getType())) return ItemSpecs.getFakeMoney();
        if (inputItem.getType() == ItemType.paper_note) return ItemType.paper_note;
        return null;
    }


    /**
     * key may be null for mini-game unlocks. The container's cells are copied before it is
     * removed, so the loot can fill the area it covered.
     */
    public void openContainer(InventoryItem key, InventoryItem inputItem) {
        if (key != null) consume(key);
        updateTempCellsByOccupiedCells(inputItem);
        inputItem.liftUp();
        element.items.remove(inputItem);
        element.poolDyingIcons.getFreshObject().launchOpen(inputItem);
        spawnSomeItems(tempCells, getExpectedPrice(inputItem));
    }


    /**
     * Keeps adding loot until the summed base price reaches expectedPrice. It stops early when no
     * cell in the list is empty or no item is found. Each piece must be worth at least a third of
     * the target: with expectedPrice 600, minValue is 200, so at most three non-money items are
     * needed.
     */
    private void spawnSomeItems(ArrayList<InventoryCell> allCells, int expectedPrice) {
        int totalValue = 0;
        while (totalValue < expectedPrice) {
            InventoryCell cell = getFreeCell(allCells);
            if (cell == null) break;
            AbstractItemData bookData = getItemDataForContainer(expectedPrice / 3);
            if (bookData == null) break;
            totalValue += Economics.getBasePrice(bookData);
            element.addItem(bookData).relocate(cell);
        }
    }


    /**
     * Gives up after 200 attempts and returns null.
     */
    private AbstractItemData getItemDataForContainer(int minValue) {
        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(getObjectsLayer());
        int counter = 200;
        while (counter > 0) {
            counter--;

            // pick type
            ItemType itemType = getRandomSmallItemType();
            if (!RewardsWorker.canBeFoundAsReward(itemType)) continue;
            // Roughly one try in three yields money instead of the picked item.
            if (YioGdxGame.random.nextDouble() < 0.33) {
                // money item
                ItemType moneyType = ItemType.money_aqua;
                // Uses the current country's currency when a protagonist exists, otherwise
                // money_aqua.
                if (getProtagonistManager() != null) {
                    int countryId = getProtagonistManager().currentNode.countryId;
                    moneyType = ItemConverter.getInstance().getMoney(countryId);
                }
                AbstractItemData data = ItemDataFactory.create(moneyType);
                int maxStack = ItemSpecs.getStackLimit(moneyType);
                // The stack falls in [minValue, 2*minValue), capped at the stack limit; minValue
                // 200 gives 200 to 399 before the cap.
                data.stack = Math.min(maxStack, minValue + YioGdxGame.random.nextInt(minValue));
                return data;
            }

            // item
            AbstractItemData data = ItemDataFactory.create(itemType);
            // Item data is processed by ItemValidityWorker before it is priced, so the price check
            // sees the processed item.
            itemValidityWorker.process(data);
            if (Economics.getBasePrice(data) < minValue) continue;

            return data;
        }

        return null;
    }


    /**
     * Suitcases and both kinds of safe carry their own expected price. Anything else gets the
     * country difficulty, at least 1, times 200: difficulty 0 gives 200, difficulty 3 gives 600.
     */
    private int getExpectedPrice(InventoryItem inputItem) {
        if (inputItem.getType() == ItemType.suitcase) return ((IdSuitcase) inputItem.data).expectedPrice;
        if (inputItem.getType() == ItemType.safe) return ((IdSafe) inputItem.data).expectedPrice;
        if (inputItem.getType() == ItemType.cheap_safe) return ((IdCheapSafe) inputItem.data).expectedPrice;
        return Math.max(1, getProtagonistManager().getCurrentCountryData().difficulty) * 200;
    }


    /**
     * Rejection sampling over all item types, with no attempt limit. It returns only when it finds
     * a reward-eligible type of size 1x1.
     */
    private ItemType getRandomSmallItemType() {
        while (true) {
            ItemType itemType = Yio.getRandomItem(ItemType.values());
            if (!RewardsWorker.canBeFoundAsReward(itemType)) continue;
            if (!ItemSpecs.getSize(itemType).equals(1, 1)) continue;
            return itemType;
        }
    }


    public void onUsageRequested(InventoryItem inventoryItem) {
        usageWorker.onUsageRequested(inventoryItem);
    }


    /**
     * Returns the first empty cell in list order, or null when all are filled.
     */
    private InventoryCell getFreeCell(ArrayList<InventoryCell> allCells) {
        for (int i = 0; i < allCells.size(); i++) {
            InventoryCell cell = allCells.get(i);
            if (cell.isEmpty()) return cell;
        }
        return null;
    }


    private void updateTempCellsByOccupiedCells(InventoryItem containerItem) {
        tempCells.clear();
        tempCells.addAll(containerItem.occupiedCells);
    }


    /**
     * The dropped item leaves the inventory through an animation into the target, and the target
     * jumps. For decks, only the item's type is appended to the deck's card list.
     */
    private void dropIntoContainer(InventoryItem input, InventoryItem target) {
        input.liftUp();
        element.items.remove(input);
        element.poolDyingIcons.getFreshObject().launchDropIntoContainer(input, target);
        target.jumpEngineYio.launch(1.2, 0.25);
        switch (target.getType()) {
            default:
                break;
            case deck_rjomba:
            case deck_bleent:
                IdDeck idDeck = (IdDeck) target.data;
                idDeck.list.add(input.getType());
                break;
        }
    }


    /**
     * Only mini-game items can be played; other types are just logged. The inventory and item
     * dialog are closed first. The return button uses the same geometry as doLaunchMiniGame, and
     * the parameters have no reactions.
     */
    public void onPlayRequested(InventoryItem item) {
        switch (item.getType()) {
            default:
                System.out.println("InventoryInteractionWorker.onPlayRequested: not specified for " + item.getType());
                break;
            case mini_game:
                if (Scenes.protagonistInventory.isCurrentlyVisible()) Scenes.protagonistInventory.destroy();
                Scenes.itemDialog.destroy();
                AbstractMgeScene scene = getMgeScene((IdMiniGame) item.data);
                scene.create();
                DialogButton returnButton = new DialogButton(element.menuControllerYio, true);
                returnButton.getPosition().setBy(Yio.uiFrame);
                returnButton.getPosition().y = Yio.uiFrame.height * 0.1f;
                returnButton.getPosition().height = Yio.uiFrame.height * 0.1f;
                returnButton.getViewPosition().setBy(returnButton.getPosition());
                scene.mgElement.setDialogButton(returnButton);
                scene.mgElement.setParameters(new MgeParameters(null, null, null));
                break;
        }
    }


    /**
     * An index of -1 means no game has been chosen yet. The data is passed through
     * ItemValidityWorker before the index is used, since -1 cannot index miniGames.
     */
    AbstractMgeScene getMgeScene(IdMiniGame idMiniGame) {
        if (idMiniGame.index == -1) {
            ItemValidityWorker itemValidityWorker = new ItemValidityWorker(getObjectsLayer());
            itemValidityWorker.process(idMiniGame);
        }
        return miniGames[idMiniGame.index];
    }


    /**
     * Two single cards become a new deck of the type matching item2. The deck lists item1's type
     * and then item2's, and takes item2's bottom-left cell.
     */
    private boolean checkToMergeCards(InventoryItem item1, InventoryItem item2) {
        if (!ItemSpecs.isCard(item1.getType())) return false;
        if (!ItemSpecs.isCard(item2.getType())) return false;

        element.remove(item1);
        element.remove(item2);

        ItemType deckType = ItemSpecs.getCorrespondingDeckType(item2.getType());
        InventoryItem deck = element.addItem(deckType, 1);
        IdDeck idDeck = (IdDeck) deck.data;
        idDeck.list.add(item1.getType());
        idDeck.list.add(item2.getType());
        deck.relocate(item2.bottomLeftCell);

        return true;
    }


    /**
     * Only item1 is checked. item2's data is cast to IdDeck, so this path depends on the target
     * being a deck. The source cards are appended after the target's own cards.
     */
    private boolean checkToMergeDecks(InventoryItem item1, InventoryItem item2) {
        if (!ItemSpecs.isCardsDeck(item1.getType())) return false;

        item1.liftUp();
        element.items.remove(item1);
        element.poolDyingIcons.getFreshObject().launchDropIntoContainer(item1, item2);
        item2.jumpEngineYio.launch(1.2, 0.25);

        IdDeck source = (IdDeck) item1.data;
        IdDeck target = (IdDeck) item2.data;

        target.list.addAll(source.list);

        return true;
    }


    /**
     * Special merges are tried in order: cards, decks, yin and yang. Then comes plain stacking.
     * Example with limit 10, target 7 and input 6: the result 13 exceeds the limit, so the target
     * gets 10 and the input keeps 3 and returns to the drag fallback cell.
     */
    private void merge(InventoryItem input, InventoryItem target) {
        if (checkToMergeCards(input, target)) return;
        if (checkToMergeDecks(input, target)) return;
        if (checkForYinYang(input, target)) return;

        input.liftUp();
        int resultQuantity = target.getQuantity() + input.getQuantity();
        if (resultQuantity <= ItemSpecs.getStackLimit(target.getType())) {
            target.setStack(resultQuantity);
            element.items.remove(input);
        } else {
            target.setStack(ItemSpecs.getStackLimit(target.getType()));
            input.setStack(resultQuantity - target.getQuantity());
            input.place(element.dragComponent.fallBackCell);
        }
        target.jumpEngineYio.launch(1.2, 0.25);
        element.poolDyingIcons.getFreshObject().launchCombine(input, target);
    }


    /**
     * Yin and yang in either order are replaced by one yin_yang item at the target's bottom-left
     * cell.
     */
    private boolean checkForYinYang(InventoryItem input, InventoryItem target) {
        if (!isYinYang(input, target)) return false;

        input.liftUp();
        target.liftUp();
        element.remove(input);
        element.remove(target);
        element.addItem(ItemType.yin_yang, 1).place(target.bottomLeftCell);

        return true;
    }


    private boolean isYinYang(InventoryItem input, InventoryItem target) {
        ItemType inputType = input.getType();
        ItemType targetType = target.getType();

        if (inputType == ItemType.yin && targetType == ItemType.yang) return true;
        if (inputType == ItemType.yang && targetType == ItemType.yin) return true;

        return false;
    }


    /**
     * Returns null when the element has no objects layer, for example outside a running game
     * world.
     */
    private ProtagonistManager getProtagonistManager() {
        ObjectsLayer objectsLayer = getObjectsLayer();
        if (objectsLayer == null) return null;
        return objectsLayer.protagonistManager;
    }


    private ObjectsLayer getObjectsLayer() {
        return element.getObjectsLayer();
    }
}
