/*
 * Tracks the player's submarine: where it sits on the node graph, its hit points, its inventory
 * and bank items, and the money, fine and debt bookkeeping built on those items. Each frame,
 * moveActually advances the current-node indicator, finishes a transition once its road factor
 * reaches 1, and ticks two repeaters that drive debug auto-travel and the death check. Travel goes
 * from onNodeClicked, goBack or the auto-run into launchTransition, which switches the current
 * node at departure; on arrival, onVisited fires dialogs, encounters, license checks and
 * onTimePassed for the other managers. Upgrade lookups read a cached map, which updateMapUpgrades
 * must rebuild whenever the item list is replaced.
 */
package yio.tro.baldeouj.game.general.protagonist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.AbstractGameplayManager;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.encounters.AbstractEncounter;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.encounters.EncountersManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.SndBoss;
import yio.tro.baldeouj.game.general.graph.SndMiniBoss;
import yio.tro.baldeouj.game.general.graph.Transition;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.Economics;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.IdLicense;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.IdVisa;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemNamesWorker;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.LicenseType;
import yio.tro.baldeouj.game.general.quests.AbstractQuest;
import yio.tro.baldeouj.game.general.quests.QuAntiCardSect;
import yio.tro.baldeouj.game.general.quests.QuDebtor;
import yio.tro.baldeouj.game.general.quests.QuDroneTestDrive;
import yio.tro.baldeouj.game.general.quests.QuPayFine;
import yio.tro.baldeouj.game.general.quests.QuVengeance;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.elements.arena.ArBattleResults;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.hideout.GoalType;
import yio.tro.baldeouj.menu.elements.inventory.IndexYio;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.gameplay.NodeDialogSwitcher;
import yio.tro.baldeouj.menu.scenes.inventory.AbstractInventoryScene;
import yio.tro.baldeouj.menu.scenes.options.StatisticsWorker;
import yio.tro.baldeouj.sound.SoundManager;
import yio.tro.baldeouj.sound.SoundType;
import yio.tro.baldeouj.stuff.RepeatYio;

public class ProtagonistManager extends AbstractGameplayManager {

    /**
     * Base hit points; getMaxHp adds one per hp upgrade module and one for the willpower buff, so
     * two hp modules plus willpower give 6.
     */
    public static final int DEFAULT_MAX_HP = 3;
    public static final String SUBMARINE = "Baldeouj";
    /**
     * Keys are fixed at construction to every type ItemSpecs treats as an upgrade module; values
     * say whether such an item was in items when updateMapUpgrades last ran.
     */
    private HashMap<ItemType, Boolean> mapUpgrades;
    /**
     * During a transition this already holds the destination, because launchTransition switches it
     * at departure rather than on arrival.
     */
    public Node currentNode;
    public CnIndicator cnIndicator;
    /**
     * Non-null from launchTransition until watchCurrentTransition sees the road factor reach 1;
     * while it is set, clicks, auto-run, goBack and teleports are ignored.
     */
    public Transition currentTransition;
    /**
     * Node held before the last setCurrentNode; goBack returns to it, the auto-run avoids it, and
     * wasInAnotherCountryLastTurn compares countries with it.
     */
    public Node previousNode;
    ArrayList<Node> tempList;
    /**
     * Calls goToRandomAdjacentNode through a RepeatYio built with 70; the method does nothing
     * unless the debug auto-run flag is on.
     */
    RepeatYio<ProtagonistManager> repeatRandomAutoRun;
    /**
     * Passed to the transitions manager for each trip and saved by encode; starts at 16.
     */
    public int submarineViewIndex;
    /**
     * Kept at 0 or above by doApplyDamage; at 0 the death check launches the on_death encounter.
     */
    public int hp;
    /**
     * The same item type may appear as several stacks, so money, fuel and other counts are summed
     * over every matching entry.
     */
    public ArrayList<AbstractItemData> items;
    /**
     * Null until setLayoutType or loading sets it; free-space checks and inventory upgrades read
     * it.
     */
    public LayoutType layoutType;
    private InventoryLayout tempLayout;
    /**
     * encode writes its id, or -1 while it is null.
     */
    public Node lastVisitedCapital;
    /**
     * Items kept apart from the inventory; filled from the loading purse and from the bank
     * inventory element, and saved on its own.
     */
    public ArrayList<AbstractItemData> bankStorage;
    public BubbleWorker bubbleWorker;
    /**
     * Incremented once per onTimePassed, which runs on each node visit or teleport; the crazy
     * apple check and encode read it.
     */
    public int time;
    RepeatYio<ProtagonistManager> repeatCheckForDeath;
    private ArrayList<AbstractItemData> tempItems;
    /**
     * Set after goBack returns to previousNode and cleared by every launchTransition, so a second
     * goBack in a row heads to another neighbour instead of bouncing between two nodes.
     */
    public boolean tagBackwards; // for going back-and-forth


    /**
     * Current node and layout type start null and stay so until spawn, setLayoutType or loading
     * set them; hp starts at the base maximum.
     */
    public ProtagonistManager(ObjectsLayer objectsLayer) {
        super(objectsLayer);

        currentNode = null;
        cnIndicator = new CnIndicator(objectsLayer);
        currentTransition = null;
        previousNode = null;
        tempList = new ArrayList<>();
        submarineViewIndex = 16;
        hp = DEFAULT_MAX_HP;
        items = new ArrayList<>();
        layoutType = null;
        tempLayout = new InventoryLayout();
        lastVisitedCapital = null;
        bankStorage = new ArrayList<>();
        bubbleWorker = new BubbleWorker(this);
        tempItems = new ArrayList<>();

        // hasUpgrade unboxes the map value, so the map has to exist before any upgrade query.
        initMapUpgrades();
        initRepeats();
    }


    /**
     * Seeds a false entry for each upgrade-module type; other item types get no key.
     */
    private void initMapUpgrades() {
        mapUpgrades = new HashMap<>();
        for (ItemType itemType : ItemType.values()) {
            if (ItemSpecs.isUpgradeModule(itemType)) {
                mapUpgrades.put(itemType, false);
            }
        }
    }


    private void initRepeats() {
        // The anonymous repeaters call back through parent, which is this manager.
        repeatRandomAutoRun = new RepeatYio<ProtagonistManager>(this, 70) {
            @Override
            public void performAction() {
                parent.goToRandomAdjacentNode();
            }
        };

        repeatCheckForDeath = new RepeatYio<ProtagonistManager>(this, 6) {
            @Override
            public void performAction() {
                parent.checkForDeath();
            }
        };
    }


    /**
     * Shows the "you are here" bubble once the rest of the game objects exist.
     */
    @Override
    public void onAdvancedStuffCreated() {
        showYouAreHereBubble();
    }


    /**
     * Starts the player with one full stack of the money of the current node's country;
     * getCurrentCountryData needs currentNode, so spawn must come first.
     */
    public void onWorldGenerated() {
        ItemType money = ItemConverter.getInstance().getMoney(getCurrentCountryData().countryId);
        items.add(new IdBasic(money, ItemSpecs.getStackLimit(money)));
    }


    public void onEndCreation() {
        checkForPurse();
    }


    /**
     * Purse items from the loading parameters go into bank storage, not the inventory; an empty
     * purse produces no message.
     */
    private void checkForPurse() {
        ArrayList<AbstractItemData> purse = objectsLayer.getLoadingParameters().purse;

        if (purse.size() == 0) return;

        bankStorage.addAll(purse);
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("purse_processed"));
    }


    /**
     * Arrival is handled before the auto-run ticks, so a repeater firing on the arrival tick
     * already sees currentTransition cleared and can start the next trip.
     */
    @Override
    public void moveActually() {
        cnIndicator.move();
        watchCurrentTransition();
        repeatRandomAutoRun.move();
        repeatCheckForDeath.move();
    }


    @Override
    public void moveVisually() {
        bubbleWorker.move();
    }


    /**
     * Waits while the encounter scene is visible, so on_death launches only after the current
     * encounter closes; doApplyDamage closes it when hp reaches 0.
     */
    void checkForDeath() {
        if (hp > 0) return;
        if (Scenes.encounter.isCurrentlyVisible()) return;

        objectsLayer.encountersManager.factory.create(EncounterType.on_death).launch();
    }


    /**
     * Credits money of the current node's country to the inventory.
     */
    public void generateMoney(int amount) {
        generateMoney(items, currentNode.countryId, amount);
    }


    /**
     * Tops up existing stacks of this country's money to the stack limit first, then appends full
     * stacks and a remainder. With a limit of 100, one stack at 80 and an amount of 250, the stack
     * takes 20, leaving 230; the loop appends two stacks of 100, leaving 30, which becomes a last
     * stack of 30. If the remainder equals the limit exactly, the loop stops and the leftover step
     * appends that final full stack.
     */
    public void generateMoney(ArrayList<AbstractItemData> items, int countryId, int amount) {

        // fill money
        ItemType money = ItemConverter.getInstance().getMoney(countryId);
        int stack = ItemSpecs.getStackLimit(money);
        for (AbstractItemData item : items) {
            if (amount == 0) break;
            if (item.type != money) continue;
            int currentStack = item.stack;
            int spaceLeft = stack - currentStack;
            // A full stack has no room, so it is skipped rather than counted.
            if (spaceLeft == 0) continue;
            int usedSpace = Math.min(spaceLeft, amount);
            int oldStack = item.stack;
            item.stack += usedSpace;
            amount -= Math.abs(item.stack - oldStack);
        }

        // add new items
        while (amount > stack) {
            items.add(new IdBasic(money, stack));
            amount -= stack;
        }

        // add new leftover
        if (amount > 0) {
            items.add(new IdBasic(money, amount));
        }
    }


    /**
     * Takes money through subtractItems, which does not check that enough is held.
     */
    public void subtractMoney(int countryId, int amount) {
        ItemType money = ItemConverter.getInstance().getMoney(countryId);
        subtractItems(money, amount);
    }


    public void consume(ItemType type, int amount) {
        subtractItems(type, amount);
    }


    /**
     * Walks the list from the end, so the latest stacks are drained first and emptied stacks are
     * removed. With stacks of 5 then 3 and an amount of 4, the 3 is removed leaving 1 to take,
     * then the 5 drops to 4. If less is held than asked, every stack of the type is removed and
     * the shortfall is ignored.
     */
    public void subtractItems(ItemType type, int amount) {
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData item = items.get(i);
            if (item.type != type) continue;

            if (item.stack > amount) {
                item.stack -= amount;
                return;
            }

            amount -= item.stack;
            items.remove(item);
            if (amount == 0) return;
        }
    }


    /**
     * Needs a current node, since the country comes from it.
     */
    public int countMoney() {
        return countMoney(getCurrentCountryData().countryId);
    }


    public int countMoney(int countryId) {
        return countItems(ItemConverter.getInstance().getMoney(countryId));
    }


    /**
     * Sums stack over every entry of the type; 0 when none is held.
     */
    public int countItems(ItemType type) {
        int sum = 0;
        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (item.type == type) sum += item.stack;
        }
        return sum;
    }


    /**
     * True as soon as any inventory item's type appears in the current country's forbidden list.
     */
    public boolean hasContraband() {
        ArrayList<ItemType> list = getCurrentCountryData().forbiddenItems;

        for (AbstractItemData abstractItemData : items) {
            if (list.contains(abstractItemData.type)) return true;
        }

        return false;
    }


    /**
     * Deletes every stack of the type whatever its size; going backwards keeps index removal from
     * skipping entries.
     */
    public void removeItems(ItemType type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData item = items.get(i);
            if (item.type == type) {
                items.remove(i);
            }
        }
    }


    public void removeContraband() {
        CountryData countryData = getCurrentCountryData();

        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData item = items.get(i);

            if (countryData.isContraband(item.type)) {
                items.remove(item);
            }
        }
    }


    /**
     * Returns the inventory's own item objects in reverse inventory order and leaves the inventory
     * unchanged.
     */
    public ArrayList<AbstractItemData> generateContrabandList() {
        CountryData countryData = getCurrentCountryData();
        ArrayList<AbstractItemData> mRes = new ArrayList<>();

        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData item = items.get(i);

            if (countryData.isContraband(item.type)) {
                mRes.add(item);
            }
        }

        return mRes;
    }


    /**
     * False before any move has happened; otherwise compares the country ids of the two nodes.
     */
    public boolean wasInAnotherCountryLastTurn() {
        if (previousNode == null) return false;
        return currentNode.countryId != previousNode.countryId;
    }


    /**
     * Any one of the country's passport, an unexpired visa for it, or a diplomatic passport is
     * enough.
     */
    public boolean doesHaveLegalPermissionToBeHere() {
        int countryId = currentNode.countryId;

        if (hasPassport(countryId)) return true;
        if (hasValidVisa(countryId)) return true;
        if (hasItem(ItemType.passport_diplomatic)) return true;

        return false;
    }


    /**
     * Each item takes its width times height in cells regardless of stack. With a capacity of 35,
     * one 2x2 item and two 1x1 items leave 35 - 4 - 2 = 29.
     */
    public int calculateFreeSpaceInTheInventory() {
        int usedSpace = 0;

        for (AbstractItemData itemData : items) {
            IndexYio indexYio = ItemSpecs.getSize(itemData.type);
            usedSpace += indexYio.x * indexYio.y;
        }

        tempLayout.setType(layoutType);
        return tempLayout.getCapacity() - usedSpace;
    }


    /**
     * Each item's encoding is followed by "%", including the last; an empty storage gives "-",
     * which decoding treats as empty because it is shorter than 3 characters.
     */
    public String encodeBankStorage() {
        if (bankStorage.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (AbstractItemData abstractItemData : bankStorage) {
            builder.append(abstractItemData.encode());
            builder.append("%");
        }
        return builder.toString();
    }


    /**
     * Parts shorter than 3 characters are skipped, and a part that fails to parse is dropped
     * instead of stopping the load.
     */
    public void decodeBankStorage(String string) {
        bankStorage.clear();

        if (string.length() < 3) return;

        for (String part : string.split("%")) {
            if (part.length() < 3) continue;

            try {
                AbstractItemData itemData = ItemDataFactory.create(part);
                bankStorage.add(itemData);
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Same format as the bank storage encoding.
     */
    public String encodeItems() {
        if (items.size() == 0) return "-";

        StringBuilder builder = new StringBuilder();
        for (AbstractItemData abstractItemData : items) {
            builder.append(abstractItemData.encode());
            builder.append("%");
        }
        return builder.toString();
    }


    /**
     * Rebuilds the upgrade map afterwards, since the item list was replaced.
     */
    public void decodeItems(String string) {
        items.clear();

        if (string.length() < 3) return;

        for (String part : string.split("%")) {
            if (part.length() < 3) continue;

            try {
                AbstractItemData itemData = ItemDataFactory.create(part);
                items.add(itemData);
            } catch (Exception ignored) {
            }
        }

        updateMapUpgrades();
    }


    /**
     * Takes the data objects held by the element's items by reference, then rebuilds the upgrade
     * map.
     */
    public void loadItemsFromElement(InventoryUiElement uiElement) {
        items.clear();
        for (InventoryItem uiItem : uiElement.items) {
            items.add(uiItem.data);
        }
        updateMapUpgrades();
    }


    /**
     * No upgrade refresh is needed here, because hasUpgrade reflects the inventory items only.
     */
    public void loadBankStorageFromElement(InventoryUiElement uiElement) {
        bankStorage.clear();
        for (InventoryItem uiItem : uiElement.items) {
            bankStorage.add(uiItem.data);
        }
    }


    /**
     * A pay_fine quest whose value has dropped to 0 counts as no fine.
     */
    public boolean hasFine() {
        return getFine() > 0;
    }


    public int getFine() {
        QuPayFine q = (QuPayFine) objectsLayer.questsManager.getQuest(QuestType.pay_fine);
        if (q == null) return 0;
        return q.value;
    }


    /**
     * Creates the pay_fine quest when hasFine is false, then adds to whichever pay_fine quest
     * getQuest returns.
     */
    public void addFine(int value) {
        if (!hasFine()) {
            objectsLayer.questsManager.add(QuestType.pay_fine);
        }
        QuPayFine q = (QuPayFine) objectsLayer.questsManager.getQuest(QuestType.pay_fine);
        q.value += value;
        q.updateViewValue();
    }


    /**
     * Pays as much as the money of the current node's country allows: a fine of 50 with 30 owned
     * pays 30 and leaves 20; with nothing owned nothing changes, and without a quest a toast
     * appears.
     */
    public void payFine() {
        int ownedMoney = countMoney(currentNode.countryId);
        QuPayFine q = (QuPayFine) objectsLayer.questsManager.getQuest(QuestType.pay_fine);
        if (q == null) {
            Scenes.toast.show("no_fines");
            return;
        }
        int value = Math.min(q.value, ownedMoney);
        if (value == 0) return;

        subtractMoney(currentNode.countryId, value);
        q.value -= value;
        q.update();
        q.updateViewValue();
        StatisticsWorker.getInstance().onFinePaid();
    }


    /**
     * Same partial payment as payFine, against the debtor quest; the quest must exist, so callers
     * check hasDebt first.
     */
    public void repayDebt() {
        int ownedMoney = countMoney(currentNode.countryId);
        QuDebtor quest = (QuDebtor) objectsLayer.questsManager.getQuest(QuestType.debtor);
        int value = Math.min(quest.value, ownedMoney);
        if (value == 0) return;

        subtractMoney(currentNode.countryId, value);
        quest.value -= value;
        quest.update();
        quest.updateViewValue();
    }


    /**
     * Refused when current debt plus the principal would pass the countries manager's maximum;
     * otherwise the amount is credited and amount times interest, truncated, is owed, so 100 at
     * 1.25 adds 125 to the debt.
     */
    public void getLoan(int amount, double interest) {
        int maxDebt = objectsLayer.countriesManager.getMaxDebtSize();
        if (getDebt() + amount > maxDebt) {
            Scenes.toast.show("loan_denied");
            return;
        }

        generateMoney(amount);
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        Scenes.simulationOverlay.say("+" + objectsLayer.countriesManager.generateMoneyString(amount)
                + " (" + languagesManager.getString("loan") + ")");
        addDebt((int) (amount * interest));
    }


    /**
     * Creates the debtor quest when missing, then adds the value.
     */
    public void addDebt(int value) {
        if (!hasDebt()) {
            objectsLayer.questsManager.add(QuestType.debtor);
        }
        QuDebtor quest = (QuDebtor) objectsLayer.questsManager.getQuest(QuestType.debtor);
        quest.value += value;
        quest.updateViewValue();
    }


    /**
     * Unlike hasFine, a debtor quest counts even when its value is 0.
     */
    public boolean hasDebt() {
        return objectsLayer.questsManager.getQuest(QuestType.debtor) != null;
    }


    public int getDebt() {
        QuDebtor quest = (QuDebtor) objectsLayer.questsManager.getQuest(QuestType.debtor);
        if (quest == null) return 0;

        return quest.value;
    }


    /**
     * Clicking the current node reopens its dialog, showing the bubble first on encounter nodes; a
     * non-adjacent node only recenters the camera; an adjacent node costs one fuel before the
     * trip, and with no fuel the help request opens instead.
     */
    public void onNodeClicked(Node clickedNode) {
        if (currentTransition != null) return;

        if (currentNode == clickedNode) {
            if (currentNode.type == NodeType.encounter) {
                showYouAreHereBubble();
            }
            NodeDialogSwitcher.getInstance().onCurrentNodeClicked(currentNode);
        } else {
            if (!currentNode.isAdjacentTo(clickedNode)) {
                // too far away
                focusOnCurrentNode();
                showYouAreHereBubble();
            } else {
                if (countItems(ItemType.fuel) == 0) {
                    onRanOutOfFuel();
                    return;
                }
                subtractItems(ItemType.fuel, 1);
                launchTransition(clickedNode);
            }
        }
    }


    private void showYouAreHereBubble() {
        bubbleWorker.launch("you_are_here");
    }


    public void focusOnCurrentNode() {
        objectsLayer.gameController.cameraController.focusOnPoint(currentNode.position.center);
    }


    /**
     * onHelpRequested is the follow-up, launching the distress_signal_sent encounter.
     */
    private void onRanOutOfFuel() {
        bubbleWorker.launch("out_of_fuel");
        Scenes.requestHelp.create();
    }


    public void onHelpRequested() {
        getEncountersManager().factory.create(EncounterType.distress_signal_sent).launch();
    }


    /**
     * Candidates are the current neighbours minus the node just left, which stays if it is the
     * only neighbour; if any candidate is known, only known ones remain. The trip costs no fuel.
     */
    void goToRandomAdjacentNode() {
        if (!DebugFlags.randomAutoRunning) return;
        if (currentTransition != null) return;

        tempList.clear();
        tempList.addAll(currentNode.adjacentNodes);

        if (tempList.size() > 1) {
            tempList.remove(previousNode);
        }

        if (doesTempListContainKnownNodes()) {
            for (int i = tempList.size() - 1; i >= 0; i--) {
                if (tempList.get(i).scoutState != ScoutState.known) {
                    tempList.remove(i);
                }
            }
        }

        launchTransition(tempList.get(YioGdxGame.random.nextInt(tempList.size())));
    }


    boolean doesTempListContainKnownNodes() {
        for (Node node : tempList) {
            if (node.scoutState == ScoutState.known) return true;
        }
        return false;
    }


    /**
     * The trip counts as finished once the road factor reaches 1.
     */
    private void watchCurrentTransition() {
        if (currentTransition == null) return;

        if (currentTransition.roadFactor.getValue() < 1) return;

        onTransitionFinished();
    }


    /**
     * onVisited runs before currentTransition is cleared, so a launchTransition or teleport
     * triggered during it is ignored; the node becomes visited only after player sight is cast.
     */
    private void onTransitionFinished() {
        cnIndicator.appear(currentNode);
        onVisited(currentNode, false);
        currentTransition = null;
        objectsLayer.scoutingManager.castPlayerSight();
        currentNode.setScoutState(ScoutState.visited);
        SoundManager.playSound(SoundType.forbidden);
    }


    /**
     * Raises each living, not fully repaired capsule's hp by 0.03 capped at 1, so 0.98 becomes 1.
     */
    private void healDrones() {
        for (AbstractItemData itemData : items) {
            if (itemData.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) itemData;
            if (capsule.isDead()) continue;
            if (capsule.hp == 1) continue;
            capsule.hp = Math.min(1, capsule.hp + 0.03);
        }
    }


    /**
     * Already false on the tick the road factor reaches 1, even while currentTransition is still
     * set.
     */
    public boolean isInTransition() {
        return currentTransition != null && currentTransition.roadFactor.getValue() < 1;
    }


    /**
     * Places the submarine without a trip or visit handling; the old node, if any, becomes
     * previousNode.
     */
    public void spawn(Node node) {
        setCurrentNode(node);
        cnIndicator.appear(node);
    }


    /**
     * Returns early on an unchanged type so inventory scenes are not rebuilt for nothing.
     */
    public void setLayoutType(LayoutType layoutType) {
        if (this.layoutType == layoutType) return;
        this.layoutType = layoutType;
        onLayoutChanged();
    }


    /**
     * Reaching player8x7b counts as the maximum inventory goal.
     */
    private void onLayoutChanged() {
        if (layoutType == LayoutType.player8x7b) {
            objectsLayer.questsManager.onGoalActionPerformed(GoalType.upgrade_inventory_to_maximum);
        }

        // inventory scenes have to be rebuilt for the new layout
        for (SceneYio sceneYio : SceneYio.sceneList) {
            if (!(sceneYio instanceof AbstractInventoryScene)) continue;
            sceneYio.tagAsNotInitialized();
        }
    }


    /**
     * The card-game hook runs before the license checks, so the sect quest notices card play even
     * where no license is needed; a fine follows only if the country requires the license and none
     * is held.
     */
    public void onLicensedActionPerformed(LicenseType licenseType) {
        checkToReactToCardsGame(licenseType);
        if (!getCurrentCountryData().isLicenseRequired(licenseType)) return;
        if (hasLicense(licenseType)) return;
        onLicenseViolated(licenseType);
    }


    /**
     * Card play counts only while the sect quest is at step index 1.
     */
    private void checkToReactToCardsGame(LicenseType licenseType) {
        if (licenseType != LicenseType.cards) return;
        QuAntiCardSect quest = (QuAntiCardSect) objectsLayer.questsManager.getQuest(QuestType.anti_card_sect);
        if (quest == null) return;
        if (quest.currentStepIndex != 1) return;
        quest.cardsPlayed = true;
    }


    /**
     * Winner 0, 1 and 2 select the victory, defeat and draw reactions; quests are notified before
     * any reaction runs, and a missing reaction does nothing.
     */
    public void onBattleFinished(ArBattleResults battleResults) {
        MenuControllerYio menuControllerYio = objectsLayer.gameController.yioGdxGame.menuControllerYio;
        ArParameters parameters = battleResults.parameters;
        notifyQuestsAboutBattle(battleResults);

        if (battleResults.winner == 0 && parameters.victoryReaction != null) {
            parameters.victoryReaction.perform(menuControllerYio);
        }

        if (battleResults.winner == 1 && parameters.defeatReaction != null) {
            parameters.defeatReaction.perform(menuControllerYio);
        }

        if (battleResults.winner == 2 && parameters.drawReaction != null) {
            parameters.drawReaction.perform(menuControllerYio);
        }
    }


    private void notifyQuestsAboutBattle(ArBattleResults battleResults) {
        ArrayList<AbstractQuest> quests = objectsLayer.questsManager.quests;
        for (int i = 0; i < quests.size(); i++) {
            AbstractQuest abstractQuest = quests.get(i);
            notifyQuestAboutBattle(battleResults, abstractQuest);
        }
    }


    /**
     * The test drive completes at step 1 when any team0 variation matches the quest's type;
     * vengeance succeeds at step 1 only when winner is 0. Other quest types are ignored.
     */
    private void notifyQuestAboutBattle(ArBattleResults battleResults, AbstractQuest abstractQuest) {
        switch (abstractQuest.type) {
            case drone_test_drive:
                QuDroneTestDrive quest = (QuDroneTestDrive) abstractQuest;
                if (quest.currentStepIndex != 1) return;
                for (Variation variation : battleResults.team0) {
                    if (variation.type != quest.variationType) continue;
                    quest.testComplete = true;
                    break;
                }
                break;
            case vengeance:
                QuVengeance vengeance = (QuVengeance) abstractQuest;
                if (vengeance.currentStepIndex != 1) return;
                if (battleResults.winner != 0) return;
                vengeance.success = true;
                break;
        }
    }


    /**
     * Losing a drone of the tested variation also completes the test drive, with no step check.
     */
    public void onDroneLostInBattle(IdCapsule idCapsule) {
        items.remove(idCapsule);
        QuDroneTestDrive quest = (QuDroneTestDrive) objectsLayer.questsManager.getQuest(QuestType.drone_test_drive);
        if (quest != null) {
            if (quest.variationType == idCapsule.variationType) {
                quest.testComplete = true;
            }
        }
        notifyPlayerAboutLostDrone(idCapsule);
    }


    /**
     * The "[name]" placeholder gets the item's generated name in lower case.
     */
    private void notifyPlayerAboutLostDrone(IdCapsule capsule) {
        LanguagesManager languagesManager = LanguagesManager.getInstance();

        String str = languagesManager.getString("drone_lost_in_battle");
        String name = ItemNamesWorker.getInstance().generateName(capsule).toLowerCase();
        Scenes.simulationOverlay.say(str.replace("[name]", name));
    }


    public boolean hasPassport(int countryId) {
        ItemType passportType = ItemConverter.getInstance().getPassport(countryId);

        return hasItem(passportType);
    }


    /**
     * Several visas may be held; the first one for this country that has not expired settles it.
     */
    public boolean hasValidVisa(int countryId) {
        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (item.type != ItemType.visa) continue;
            IdVisa visa = (IdVisa) item;
            if (visa.countryId != countryId) continue;
            if (visa.isExpired(objectsLayer)) continue;
            return true;
        }
        return false;
    }


    public boolean hasItem(ItemType itemType) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == itemType) return true;
        }
        return false;
    }


    /**
     * Only the license item of the current node's country counts, and its licenseType must also
     * match.
     */
    public boolean hasLicense(LicenseType licenseType) {
        ItemType licenseItemType = ItemConverter.getInstance().getLicense(currentNode.countryId);
        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (item.type != licenseItemType) continue;
            IdLicense license = (IdLicense) item;
            if (license.licenseType != licenseType) continue;
            return true;
        }
        return false;
    }


    /**
     * The fine comes from Economics; the activity text key is built by appending the license type
     * to "activity_".
     */
    private void onLicenseViolated(LicenseType licenseType) {
        int fine = Economics.getFine(licenseType);
        addFine(fine);
        LanguagesManager languagesManager = LanguagesManager.getInstance();
        Scenes.simulationOverlay.say(languagesManager.getString("license_violated")
                + ": " + languagesManager.getString("activity_" + licenseType));
        Scenes.simulationOverlay.say(languagesManager.getString("fine")
                + ": " + objectsLayer.countriesManager.generateMoneyString(fine));
    }


    public void setSubmarineViewIndex(int submarineViewIndex) {
        this.submarineViewIndex = submarineViewIndex;
    }


    /**
     * Setting the same node is a no-op, which keeps previousNode intact.
     */
    public void setCurrentNode(Node currentNode) {
        if (this.currentNode == currentNode) return;
        previousNode = this.currentNode;
        this.currentNode = currentNode;
        onCurrentNodeChanged();
    }


    private void onCurrentNodeChanged() {

    }


    /**
     * The destination is marked scouted at departure and visited only on arrival; the indicator
     * disappears until arrival.
     */
    public void launchTransition(Node to) {
        if (currentTransition != null) return;
        Scenes.repeatedVisit.destroy();
        currentTransition = objectsLayer.transitionsManager.launch(currentNode, to, getSpeed(), submarineViewIndex);
        setCurrentNode(to);
        to.setScoutState(ScoutState.scouted);
        cnIndicator.destroy();
        tagBackwards = false;
    }


    /**
     * previousNode must be adjacent. The first call returns to it; a second call in a row heads to
     * the first non-checkpoint neighbour instead. After A to B and goBack, the submarine is at A
     * with previousNode B, so goBack again leaves A for its first non-checkpoint neighbour. No
     * fuel is charged.
     */
    public void goBack() {
        if (currentTransition != null) return;
        if (previousNode == null) return;
        if (!currentNode.isAdjacentTo(previousNode)) return;
        if (tagBackwards) {
            launchTransition(getAdjacentNonCheckpointNode());
            return;
        }
        launchTransition(previousNode);
        tagBackwards = true;
    }


    /**
     * Follows the order of adjacentNodes; if every neighbour is a checkpoint it falls back to
     * previousNode.
     */
    private Node getAdjacentNonCheckpointNode() {
        for (Node node : currentNode.adjacentNodes) {
            if (node.type == NodeType.checkpoint) continue;
            return node;
        }
        return previousNode;
    }


    /**
     * Passed to the transitions manager as the trip speed.
     */
    private float getSpeed() {
        if (hasUpgrade(ItemType.upgrade_module_speed)) {
            return 1.5f;
        }
        return 1;
    }


    /**
     * Only paper notes react on receipt.
     */
    public void onReceived(AbstractItemData itemData) {
        switch (itemData.type) {
            case paper_note:
                onPaperNoteReceived(itemData);
                break;
        }
    }


    /**
     * Nearby notes scout nearby nodes, capital notes reveal the capital and announce it, empty
     * notes do nothing, and any other kind prints a console line.
     */
    private void onPaperNoteReceived(AbstractItemData itemData) {
        IdPaperNote note = (IdPaperNote) itemData;
        switch (note.pnType) {
            default:
                System.out.println("ProtagonistManager.onPaperNoteReceived: not specified");
                break;
            case empty:
                break;
            case scout_nearby:
                objectsLayer.worldGraphManager.doScoutNearbyNodes();
                break;
            case capital:
                objectsLayer.worldGraphManager.doScoutCapital();
                Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("information_received"));
                break;
        }
    }


    /**
     * A held lifebuoy is consulted first: in a difficulty-0 country it absorbs the hit; elsewhere
     * it is destroyed and the damage still lands. hp stops at 0, and at 0 an open encounter scene
     * is closed so checkForDeath can launch on_death.
     */
    public void doApplyDamage(int damage) {
        SoundManager.playSound(SoundType.fail);
        if (hasItem(ItemType.lifebuoy)) {
            if (doUseLifebuoy()) return;
        }
        hp -= damage;
        if (hp < 0) hp = 0;
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("submarine_was_damaged"));
        if (hp == 1) {
            Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("1_hp_left"));
        }
        if (hp == 0 && Scenes.encounter.isCurrentlyVisible()) {
            Scenes.encounter.destroy();
        }
    }


    /**
     * At difficulty 0 the lifebuoy stays in the inventory and also repairs drones; otherwise every
     * lifebuoy is removed and false lets the damage through.
     */
    private boolean doUseLifebuoy() {
        if (getCurrentCountryData().difficulty == 0) {
            Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("lifebuoy_absorbed_damage"));
            doHealDronesByLifebuoy();
            return true;
        } else {
            Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("lifebuoy_crumbled"));
            objectsLayer.protagonistManager.removeItems(ItemType.lifebuoy);
            return false;
        }
    }


    /**
     * Sets every capsule's hp to 1.
     */
    public void doHealDronesByLifebuoy() {
        for (AbstractItemData itemData : items) {
            if (itemData.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) itemData;
            capsule.hp = 1;
        }

        String str1 = LanguagesManager.getInstance().getString("repair_drones");
        String str2 = LanguagesManager.getInstance().getString("item_lifebuoy");
        Scenes.simulationOverlay.say(str1 + " (" + str2 + ")");
    }


    /**
     * Null before a node is set, so callers reading its fields need a current node.
     */
    public CountryData getCurrentCountryData() {
        if (currentNode == null) return null;
        return objectsLayer.countriesManager.getData(currentNode.countryId);
    }


    /**
     * Non-silent, so the teleport also counts as a licensed teleportation.
     */
    public void teleportTo(Node node) {
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("you_teleported"));
        teleportTo(node, false);
    }


    /**
     * Ignored mid-trip. The node becomes visited and its neighbours known, then onVisited runs
     * silently: no dialogs, encounters or bosses, but money printing, the capital license check
     * and time passing still happen.
     */
    public void teleportTo(Node node, boolean silently) {
        if (currentTransition != null) return;
        cnIndicator.destroy();
        setCurrentNode(node);
        node.setScoutState(ScoutState.visited);
        for (Node adjacentNode : node.adjacentNodes) {
            adjacentNode.setScoutState(ScoutState.known);
        }
        cnIndicator.appear(node);
        onVisited(node, true);
        objectsLayer.gameController.cameraController.focusOnPoint(node.position.center);
        objectsLayer.gameController.cameraController.applySlowDown(1000);
        if (!silently) {
            onLicensedActionPerformed(LicenseType.teleportation);
        }
    }


    /**
     * Help and repeated-visit scenes close and money printing plus the capital license check run
     * first; dialogs, encounters and bosses run only when not silent and dialogs are not disabled
     * by the debug flag. Each call advances time by one.
     */
    void onVisited(Node node, boolean silently) {
        Scenes.requestHelp.destroy();
        Scenes.repeatedVisit.destroy();
        checkToPrintMoney();
        checkForLicenseViolation(node);

        if (!silently && !DebugFlags.dialogsDisabled) {
            NodeDialogSwitcher.getInstance().onVisited(node);
            checkForEncounter(node);
            checkForBoss(node);
        }

        objectsLayer.tagsManager.onVisited(node);
        objectsLayer.fogManager.onVisited(node);
        StatisticsWorker.getInstance().onBeaconVisited();
        onTimePassed();
    }


    /**
     * A boss or mini boss launches its encounter on every visit until its node data is marked
     * defeated.
     */
    private void checkForBoss(Node node) {
        switch (node.type) {
            case mini_boss:
                SndMiniBoss miniBossData = (SndMiniBoss) node.data;
                if (miniBossData.defeated) return;
                getEncountersManager().factory.create(EncounterType.mini_boss).launch();
                break;
            case boss:
                SndBoss bossData = (SndBoss) node.data;
                if (bossData.defeated) return;
                getEncountersManager().factory.create(EncounterType.boss).launch();
                break;
        }
    }


    /**
     * The invisibility buff or a held inkstone is enough to evade.
     */
    public boolean canEvade() {
        if (objectsLayer.buffsManager.hasBuff(BuffType.invisibility)) {
            return true;
        }

        if (hasItem(ItemType.inkstone)) {
            return true;
        }

        return false;
    }


    /**
     * time is incremented before the other managers are told, so they and the crazy apple check
     * see the new value.
     */
    public void onTimePassed() {
        time++;
        objectsLayer.pdaManager.onTimePassed();
        objectsLayer.warsManager.onTimePassed();
        objectsLayer.buffsManager.onTimePassed();
        objectsLayer.muleManager.onTimePassed();
        checkForCrazyApple();
        checkForUnderwaterCockroaches();
    }


    /**
     * One chance in 100 per time step; it only shows a message.
     */
    private void checkForUnderwaterCockroaches() {
        if (YioGdxGame.random.nextInt(100) != 0) return;

        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("underwater_cockroaches"));
    }


    /**
     * Runs only when time is a multiple of 3, so time 6 can trigger it and time 7 cannot; a held
     * apple swaps grid position with a random 1x1 item, and nothing happens if none exists.
     */
    private void checkForCrazyApple() {
        if (time % 3 != 0) return;
        AbstractItemData crazyApple = findItem(ItemType.crazy_apple);
        if (crazyApple == null) return;

        AbstractItemData itemToSwapWith = findItemForCrazyAppleToSwap();
        if (itemToSwapWith == null) return;

        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("rustling_sound"));

        int x = crazyApple.x;
        int y = crazyApple.y;

        crazyApple.x = itemToSwapWith.x;
        crazyApple.y = itemToSwapWith.y;

        itemToSwapWith.x = x;
        itemToSwapWith.y = y;
    }


    /**
     * Candidates are items occupying a single cell, other than the apple itself; null when there
     * are none.
     */
    private AbstractItemData findItemForCrazyAppleToSwap() {
        tempItems.clear();

        for (AbstractItemData item : items) {
            if (item.type == ItemType.crazy_apple) continue;
            IndexYio size = ItemSpecs.getSize(item.type);
            if (size.x > 1 || size.y > 1) continue;
            tempItems.add(item);
        }

        if (tempItems.size() == 0) return null;

        return Yio.getRandomItem(tempItems);
    }


    /**
     * Visiting a capital is itself a licensed action.
     */
    private void checkForLicenseViolation(Node node) {
        if (node.type != NodeType.capital) return;
        onLicensedActionPerformed(LicenseType.visit_capital);
    }


    /**
     * Each print-money module held adds 20 of the current country's money per visit, so two
     * modules give 40.
     */
    private void checkToPrintMoney() {
        if (!hasUpgrade(ItemType.upgrade_module_print_money)) return;
        generateMoney(countItems(ItemType.upgrade_module_print_money) * 20);
    }


    /**
     * A quest-specific encounter wins and can fire on any node type; otherwise only encounter and
     * fight nodes ask for a fresh encounter, which may be null.
     */
    private void checkForEncounter(Node node) {
        EncounterType questSpecific = getEncountersManager().checkForQuestSpecificEncounter(node);
        if (questSpecific != null) {
            getEncountersManager().factory.create(questSpecific).launch();
            return;
        }

        if (node.type != NodeType.encounter && node.type != NodeType.fight) return;

        AbstractEncounter freshEncounter = getEncountersManager().getFreshEncounter(node);
        if (freshEncounter == null) return;

        freshEncounter.launch();
    }


    private EncountersManager getEncountersManager() {
        return objectsLayer.encountersManager;
    }


    /**
     * Sums the stacks of every fuel entry.
     */
    public int getCurrentFuelValue() {
        int sum = 0;
        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (item.type != ItemType.fuel) continue;
            sum += item.stack;
        }
        return sum;
    }


    public int getMaxHp() {
        int maxHp = DEFAULT_MAX_HP;

        if (hasUpgrade(ItemType.upgrade_module_hp)) {
            maxHp += countItems(ItemType.upgrade_module_hp);
        }

        if (objectsLayer.buffsManager.hasBuff(BuffType.willpower)) {
            maxHp += 1;
        }

        return maxHp;
    }


    /**
     * Returns the first match in list order, or null.
     */
    public AbstractItemData findItem(ItemType type) {
        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (item.type == type) return item;
        }
        return null;
    }


    /**
     * Reads the cache, so items added directly to the list count only after updateMapUpgrades;
     * only upgrade-module types have keys.
     */
    public boolean hasUpgrade(ItemType itemType) {
        return mapUpgrades.get(itemType);
    }


    /**
     * Clears every flag, then sets true for each module type present. The mechanics overlay is
     * told only when presence of the hp module flips; a change in how many are held does not
     * notify it.
     */
    void updateMapUpgrades() {
        boolean oldHpValue = hasUpgrade(ItemType.upgrade_module_hp);

        for (ItemType itemType : mapUpgrades.keySet()) {
            mapUpgrades.put(itemType, false);
        }

        for (int i = 0; i < items.size(); i++) {
            AbstractItemData item = items.get(i);
            if (!ItemSpecs.isUpgradeModule(item.type)) continue;
            mapUpgrades.put(item.type, true);
        }

        if (oldHpValue != hasUpgrade(ItemType.upgrade_module_hp)) {
            onMaxHpChanged();
        }
    }


    public void onMaxHpChanged() {
        Scenes.mechanicsOverlay.onMaxHpChanged();
    }


    /**
     * Uses getMaxHp at call time, so modules and buffs held now decide the value.
     */
    public void restoreHp() {
        hp = getMaxHp();
    }


    /**
     * Picks the largest deck of the type; ties keep the earliest, so sizes 10, 12, 12 pick the
     * first 12; null when none is held.
     */
    public IdDeck pickDeckForMatch(ItemType deckType) {
        IdDeck myDeck = null;
        int myDeckSize = 0;

        for (AbstractItemData item : items) {
            if (item.type != deckType) continue;

            IdDeck deck = (IdDeck) item;
            int size = deck.list.size();
            if (myDeck != null && size <= myDeckSize) continue;

            myDeck = deck;
            myDeckSize = size;
        }

        return myDeck;
    }


    /**
     * Only the listed player layouts return true; every other layout type returns false.
     */
    public static boolean isPlayerLayout(LayoutType type) {
        switch (type) {
            default:
                return false;
            case player7x5a:
            case player7x5b:
            case player6x5a:
            case player6x5b:
            case player5x4:
            case player5x3:
            case player6x3:
            case player6x4:
            case player6x5:
            case player7x5:
            case player7x6a:
            case player7x6b:
            case player7x6:
            case player7x7b:
            case player7x7:
            case player8x7b:
            case player6x4a:
            case player6x4b:
            case player7x7a:
            case player7x7c:
            case player7x7d:
            case player8x7a:
                return true;
        }
    }


    /**
     * Moves count steps up the sorted player layouts, clamped to the last: index 3 with count 2
     * goes to 5. Nothing happens if the current layout is not a player layout or the target holds
     * fewer cells.
     */
    public void performInventoryUpgrade(int count) {
        ArrayList<InventoryLayout> layouts = generateLayouts();
        int index = getCurrentLayoutIndex(layouts);
        if (index == -1) return;
        int targetIndex = Math.min(index + count, layouts.size() - 1);
        InventoryLayout targetLayout = layouts.get(targetIndex);
        InventoryLayout currentLayout = new InventoryLayout();
        currentLayout.setType(objectsLayer.protagonistManager.layoutType);
        if (targetLayout.getCapacity() < currentLayout.getCapacity()) return;

        objectsLayer.protagonistManager.setLayoutType(targetLayout.type);
        Scenes.simulationOverlay.say(LanguagesManager.getInstance().getString("inventory_increased"));
    }


    private int getCurrentLayoutIndex(ArrayList<InventoryLayout> layouts) {
        LayoutType currentLayoutType = objectsLayer.protagonistManager.layoutType;
        for (int i = 0; i < layouts.size(); i++) {
            if (layouts.get(i).type == currentLayoutType) return i;
        }
        return -1;
    }


    /**
     * Sorted by InventoryLayout's own ordering, which sets the upgrade sequence.
     */
    private ArrayList<InventoryLayout> generateLayouts() {
        ArrayList<InventoryLayout> layouts = new ArrayList<>();
        for (LayoutType layoutType : LayoutType.values()) {
            if (!isPlayerLayout(layoutType)) continue;
            InventoryLayout layout = new InventoryLayout();
            layout.setType(layoutType);
            layouts.add(layout);
        }
        Collections.sort(layouts);
        return layouts;
    }


    /**
     * Space-separated node id, view index, layout type, last capital id or -1, time and hp; needs
     * a current node. Items and bank storage are encoded separately.
     */
    @Override
    public String encode() {
        int nodeId = currentNode.id;
        int capitalNodeId = lastVisitedCapital != null ? lastVisitedCapital.id : -1;
        return nodeId + " " + submarineViewIndex + " " + layoutType + " " + capitalNodeId + " " + time + " " + hp;
    }
}
