/*
 * Carries out the effect of using an inventory item. onUsageRequested stores the item and
 * dispatches on its type to a handler. Most handlers combine the shared helpers: consume lowers
 * the stack or removes the item, hideInventory destroys the inventory scene, and launchEncounter
 * builds and starts an encounter. Other handlers open scenes, teleport the protagonist, add buffs
 * or change item data. World state is reached through the element's objects layer, and the item
 * field is the state the handlers share.
 */
package yio.tro.baldeouj.menu.elements.inventory;

import java.util.ArrayList;

import yio.tro.baldeouj.RefreshRateDetector;
import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdProphecy;
import yio.tro.baldeouj.game.general.items.IdQuantumEcholocator;
import yio.tro.baldeouj.game.general.items.IdTreasureMap;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.RectangleYio;

public class ItemUsageWorker {

    InventoryInteractionWorker interactionWorker;
    InventoryUiElement element;
    /**
     * Item being used. It is set at the start of each onUsageRequested call and read by consume()
     * and by handlers that cast item.data, so those handlers only work inside that dispatch.
     */
    InventoryItem item;


    public ItemUsageWorker(InventoryInteractionWorker interactionWorker) {
        this.interactionWorker = interactionWorker;
        element = interactionWorker.element;
        item = null;
    }


    /**
     * The item is stored before the switch because the handlers read it through the field. A type
     * without a case only prints a message, so the item is neither consumed nor is the inventory
     * closed. Several cases (calculator, pocket black hole, history notes, echolocator, time
     * fridge, treasure map, ankh) never call consume, so those items stay in the inventory after
     * use.
     */
    public void onUsageRequested(InventoryItem item) {
        this.item = item;
        switch (item.getType()) {
            default:
                System.out.println("ItemUsageWorker.onUsageRequested: not specified for " + item.getType());
                break;
            case banana_green:
                useBananaGreen();
                break;
            case banana_yellow:
                useBananaYellow();
                break;
            case neutrino_bomb:
                useNeutrinoBomb();
                break;
            case suspicious_bottle:
                useSuspiciousBottle();
                break;
            case fish_language_stone:
                useFishLanguageStone();
                break;
            case envelope:
                useEnvelope();
                break;
            case alchemy_set:
                useAlchemySet();
                break;
            case wealth_potion:
                useWealthPotion();
                break;
            case luck_potion:
                usePotion(BuffType.luck);
                break;
            case loneliness_potion:
                usePotion(BuffType.partner);
                break;
            case willpower_potion:
                usePotion(BuffType.willpower);
                break;
            case invisibility_potion:
                usePotion(BuffType.invisibility);
                break;
            case vigilance_potion:
                usePotion(BuffType.vigilance);
                break;
            case charisma_potion:
                usePotion(BuffType.charisma);
                break;
            case gloom_potion:
                usePotion(BuffType.gloom);
                break;
            case fury_potion:
                useFuryPotion();
                break;
            case greed_potion:
                usePotion(BuffType.greed);
                break;
            case treasure_map:
                useTreasureMap();
                break;
            case ankh:
                useAnkh();
                break;
            case mushroom_green:
                useMushroomGreen();
                break;
            case boring_notebook:
                useBoringNotebook();
                break;
            case time_fridge:
                useTimeFridge();
                break;
            case sea_mule_egg:
                useSeaMuleEgg();
                break;
            case upgrade_module_autopilot:
                useAutopilot();
                break;
            case quantum_echolocator:
                useQuantumEcholocator();
                break;
            case crazy_apple:
                useCrazyApple();
                break;
            case calculator:
                Scenes.calculator.create();
                break;
            case pocket_black_hole:
                usePocketBlackHole();
                break;
            // The inventory scene is destroyed before the encounter is launched, matching the
            // order the other encounter handlers use.
            case history_notes_a:
                hideInventory();
                launchEncounter(EncounterType.history_cockroaches);
                break;
            case history_notes_b:
                hideInventory();
                launchEncounter(EncounterType.history_octopuses);
                break;
            case history_notes_c:
                hideInventory();
                launchEncounter(EncounterType.history_lizards);
                break;
            case life_potion:
                useLifePotion();
                break;
            case frugality_potion:
                useFrugalityPotion();
                break;
        }
    }


    /**
     * The potion is consumed before the protagonist takes 1 damage.
     */
    private void useFuryPotion() {
        consume();
        getObjectsLayer().protagonistManager.doApplyDamage(1);
    }


    private void useFrugalityPotion() {
        consume();
        Scenes.protagonistInventory.destroy();
        getProtagonistManager().performInventoryUpgrade(1);
    }


    /**
     * Only consumes the potion and shows a localized overlay message; there is no other effect
     * here.
     */
    private void useLifePotion() {
        consume();
        String message = LanguagesManager.getInstance().getString("teeth_received_damage");
        Scenes.simulationOverlay.say(message);
    }


    /**
     * Not consumed: the item only opens the raid-exit confirmation encounter.
     */
    private void usePocketBlackHole() {
        hideInventory();
        launchEncounter(EncounterType.confirm_exit_raid);
    }


    private void useCrazyApple() {
        hideInventory();
        String message = LanguagesManager.getInstance().getString("teeth_received_damage");
        Scenes.simulationOverlay.say(message);
        launchEncounter(EncounterType.crazy_apple);
    }


    /**
     * If the echolocator is not ready at the protagonist's current time, a toast is shown and
     * nothing changes, and the inventory stays open. Otherwise the use time is recorded for the
     * next readiness check, and every node adjacent to the current one is marked scouted.
     */
    private void useQuantumEcholocator() {
        IdQuantumEcholocator data = (IdQuantumEcholocator) item.data;
        if (!data.isReadyToUse(getProtagonistManager().time)) {
            Scenes.toast.show("echolocator_not_ready");
            return;
        }
        hideInventory();
        data.lastTimeUsed = getProtagonistManager().time;
        for (Node node : getProtagonistManager().currentNode.adjacentNodes) {
            node.setScoutState(ScoutState.scouted);
        }
        String message = LanguagesManager.getInstance().getString("information_received");
        Scenes.simulationOverlay.say(message);
    }


    /**
     * Opens the autopilot context menu with a dialog button that spans the inventory panel's
     * width. For example, with a panel at y 100 and height 500, the button sits at y 250 and is
     * 6.5% of the UI frame tall. The view position is copied from the final position, and items
     * are loaded only after the button is attached.
     */
    private void useAutopilot() {
        Scenes.autopilotContextMenu.create();
        DialogButton dialogButton = new DialogButton(element.menuControllerYio, true);
        RectangleYio panelPosition = Scenes.protagonistInventory.getPanel().getPosition();
        dialogButton.getPosition().setBy(panelPosition);
        dialogButton.getPosition().y = panelPosition.y + panelPosition.height * 0.3f;
        dialogButton.getPosition().height = Yio.uiFrame.height * 0.065f;
        dialogButton.getViewPosition().setBy(dialogButton.getPosition());
        Scenes.autopilotContextMenu.contextMenuElement.setDialogButton(dialogButton);
        Scenes.autopilotContextMenu.loadItems();
    }


    /**
     * Returns the nearest node in the current node's country, excluding the current node, that
     * passes isSuitableForAutopilot, measured by centre distance. It returns null when none
     * qualify. Because the comparison is strict, the first node found wins a tie.
     */
    private Node findBestTargetForAutopilot() {
        Node currentNode = getProtagonistManager().currentNode;
        Node result = null;
        float distance = 0;
        for (Node node : getObjectsLayer().worldGraphManager.nodes) {
            if (node.countryId != currentNode.countryId) continue;
            if (node == currentNode) continue;
            if (!isSuitableForAutopilot(node)) continue;
            float newDistance = node.position.center.distanceTo(currentNode.position.center);
            if (result == null || newDistance < distance) {
                result = node;
                distance = newDistance;
            }
        }
        return result;
    }


    /**
     * A node qualifies only when it has been visited and its type is capital, bar or workshop.
     */
    private boolean isSuitableForAutopilot(Node node) {
        if (node.scoutState != ScoutState.visited) return false;

        switch (node.type) {
            default:
                return false;
            case capital:
            case bar:
            case workshop:
                return true;
        }
    }


    /**
     * The egg is consumed and the inventory closed first. The parent of the inventory element is
     * then stepped 3 × refreshRate times (180 calls at a rate of 60) before the mule scene is
     * created.
     */
    private void useSeaMuleEgg() {
        consume();
        hideInventory();
        for (int i = 3 * RefreshRateDetector.getInstance().refreshRate; i > 0; i--) {
            Scenes.protagonistInventory.protagonistInventory.getParent().moveElement();
        }
        Scenes.mule.create();
    }


    /**
     * Requires at least 7 entries in the history fridge. With fewer, a toast is shown, the
     * inventory stays open and nothing is consumed.
     */
    private void useTimeFridge() {
        if (getObjectsLayer().historyManager.fridge.size() < 7) {
            Scenes.toast.show("not_enough_memories");
            return;
        }
        hideInventory();
        getObjectsLayer().historyManager.recreateEncounter();
    }


    /**
     * Hides the inventory, then opens the tic-tac-toe mini-game with a dialog button as wide as
     * the UI frame, placed at 10% of its height and 10% tall. The button and empty parameters are
     * set on the scene's element after create().
     */
    private void useBoringNotebook() {
        hideInventory();
        DialogButton dialogButton = new DialogButton(getObjectsLayer().gameController.yioGdxGame.menuControllerYio, true);
        dialogButton.getPosition().setBy(Yio.uiFrame);
        dialogButton.getPosition().y = Yio.uiFrame.height * 0.1f;
        dialogButton.getPosition().height = Yio.uiFrame.height * 0.1f;
        dialogButton.getViewPosition().setBy(dialogButton.getPosition());
        Scenes.mgeTicTacToe.create();
        Scenes.mgeTicTacToe.mgElement.setDialogButton(dialogButton);
        Scenes.mgeTicTacToe.mgElement.setParameters(new MgeParameters(null, null, null));
    }


    private void useMushroomGreen() {
        consume();
        hideInventory();
        launchEncounter(EncounterType.on_mushroom_eaten);
    }


    /**
     * Revives dead capsules one per pass. Each pass shows a message and counts the revival.
     * findDeadDrone always returns the first dead capsule, so the loop ends only when a revived
     * capsule stops reporting isDead. If nothing was revived, a toast says so. The ankh itself is
     * not consumed.
     */
    private void useAnkh() {
        IdCapsule deadDrone;
        int counter = 0;
        while (true) {
            deadDrone = findDeadDrone();
            if (deadDrone == null) break;
            // New hp lies in [0.2, 0.3).
            deadDrone.hp = 0.2 + 0.1 * YioGdxGame.random.nextDouble();
            String message = LanguagesManager.getInstance().getString("drone_revived");
            Scenes.simulationOverlay.say(message);
            counter++;
        }
        if (counter == 0) {
            Scenes.toast.show("you_have_no_dead_drones");
        }
    }


    /**
     * Scans the protagonist inventory in order and returns the first capsule data reporting
     * isDead, or null if there is none. The loop variable shadows the item field.
     */
    private IdCapsule findDeadDrone() {
        for (InventoryItem item : Scenes.protagonistInventory.protagonistInventory.items) {
            AbstractItemData itemData = item.data;
            if (!(itemData instanceof IdCapsule)) continue;
            IdCapsule capsuleId = (IdCapsule) itemData;
            if (!capsuleId.isDead()) continue;
            return capsuleId;
        }
        return null;
    }


    /**
     * The map's data is read after hiding the inventory. The mini-game is launched before its
     * target node id is set from the map.
     */
    private void useTreasureMap() {
        hideInventory();
        IdTreasureMap treasureMapId = (IdTreasureMap) item.data;
        interactionWorker.doLaunchMiniGame(Scenes.mgeTreasureMap, new MgeParameters(null, null, null));
        Scenes.mgeTreasureMap.setTargetNodeId(treasureMapId.targetNodeId);
    }


    /**
     * Shared by the potions that only grant a buff: one unit is consumed, then the buff type is
     * added to the buffs manager.
     */
    private void usePotion(BuffType buffType) {
        consume();
        getObjectsLayer().buffsManager.addBuff(buffType);
    }


    /**
     * Adds a copy of every money item in the inventory, built by the item-data factory and filled
     * with setBy from the original. Money items are gathered into tempList first, so addItem does
     * not change the list being iterated.
     */
    private void useWealthPotion() {
        consume();
        InventoryUiElement inventoryUiElement = Scenes.protagonistInventory.protagonistInventory;
        ArrayList<InventoryItem> tempList = new ArrayList<>();
        for (InventoryItem item : inventoryUiElement.items) {
            if (!ItemSpecs.isMoney(item.getType())) continue;
            tempList.add(item);
        }
        for (InventoryItem item : tempList) {
            IdBasic copy = (IdBasic) ItemDataFactory.create(item.getType());
            copy.setBy(item.data);
            inventoryUiElement.addItem(copy);
        }
    }


    private void useAlchemySet() {
        hideInventory();
        Scenes.craft.create();
    }


    /**
     * Calls menuControllerYio.move() 2 × refreshRate times first (120 at a rate of 60). It then
     * consumes the envelope, registers a new prophecy, and adds a prophecy item carrying that
     * prophecy's encounter type. Finally it opens the item dialog on that new item. The inventory
     * is not hidden.
     */
    private void useEnvelope() {
        for (int i = 0; i < RefreshRateDetector.getInstance().refreshRate * 2; i++) {
            element.menuControllerYio.move();
        }
        consume();
        Prophecy prophecy = getObjectsLayer().propheciesManager.addProphecy();
        IdProphecy dataProphecy = (IdProphecy) ItemDataFactory.create(ItemType.prophecy);
        dataProphecy.encounterType = prophecy.encounterType;
        InventoryItem prophecyItem = Scenes.protagonistInventory.protagonistInventory.addItem(dataProphecy);
        Scenes.itemDialog.setItem(prophecyItem);
        Scenes.itemDialog.create();
    }


    private void useFishLanguageStone() {
        hideInventory();
        launchEncounter(EncounterType.talking_with_fish);
    }


    private void useSuspiciousBottle() {
        consume();
        hideInventory();
        launchEncounter(EncounterType.genie_from_bottle);
    }


    /**
     * The encounter is created by the factory and launched at once. Callers hide the inventory
     * first.
     */
    private void launchEncounter(EncounterType encounterType) {
        getObjectsLayer().encountersManager.factory.create(encounterType).launch();
    }


    /**
     * Teleports to the last visited capital. When there is none, it uses the capital of the
     * current node's country. The bomb is consumed before the teleport, and the inventory is
     * hidden after it.
     */
    private void useNeutrinoBomb() {
        consume();
        Node node = getProtagonistManager().lastVisitedCapital;
        if (node == null) {
            int originCountryId = getProtagonistManager().currentNode.countryId;
            node = getObjectsLayer().worldGraphManager.getNode(NodeType.capital, originCountryId);
        }
        getProtagonistManager().teleportTo(node);
        hideInventory();
    }


    private ObjectsLayer getObjectsLayer() {
        return element.getObjectsLayer();
    }


    private ProtagonistManager getProtagonistManager() {
        return getObjectsLayer().protagonistManager;
    }


    /**
     * The random destination is limited by a max distance of one UI frame width from the current
     * node.
     */
    private void useBananaGreen() {
        consume();
        ObjectsLayer objectsLayer = getObjectsLayer();
        ProtagonistManager protagonistManager = getProtagonistManager();
        float maxDistance = Yio.uiFrame.width;
        protagonistManager.teleportTo(objectsLayer.worldGraphManager.getRandomNode(protagonistManager.currentNode, maxDistance));
        hideInventory();
    }


    /**
     * Same as the green banana, but with a max distance of 999 × the world's bound height, a far
     * looser limit.
     */
    private void useBananaYellow() {
        consume();
        ObjectsLayer objectsLayer = getObjectsLayer();
        ProtagonistManager protagonistManager = getProtagonistManager();
        float maxDistance = 999 * objectsLayer.gameController.sizeManager.boundHeight;
        protagonistManager.teleportTo(objectsLayer.worldGraphManager.getRandomNode(protagonistManager.currentNode, maxDistance));
        hideInventory();
    }


    private void hideInventory() {
        Scenes.protagonistInventory.destroy();
    }


    private void consume() {
        consume(item);
    }


    /**
     * A stack of 1 removes the item from the element, and any other stack shrinks by one (3
     * becomes 2). Removal goes through this worker's element, while several handlers reach the
     * inventory through Scenes.protagonistInventory.
     */
    private void consume(InventoryItem item) {
        if (item.data.stack == 1) {
            element.remove(item);
        } else {
            item.setStack(item.data.stack - 1);
        }
    }
}
