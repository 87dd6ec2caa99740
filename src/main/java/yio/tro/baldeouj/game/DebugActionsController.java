/*
 * Holds developer-only actions that reach straight into game subsystems such as inventories, the
 * world graph, encounters, the arena, saves and menus, and change or report their state.
 * debugActions is the only public entry and runs one hard-coded action. Actions use cached
 * references to the game, the menu controller and the objects layer. updateReferences fills these,
 * so it must run before any action that reads them, because the constructor stores only the game
 * controller. Several reporting actions print to the console, and some of them exit the
 * application once they finish. Helper methods support the sampling runs and the arena actions:
 * random node and item picks, per-country hostility and the arena element lookup.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.export.ExportManager;
import yio.tro.baldeouj.game.export.ExportParameters;
import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.export.IwLaunchImmediately;
import yio.tro.baldeouj.game.general.CameraController;
import yio.tro.baldeouj.game.general.CountryData;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.buffs.BuffType;
import yio.tro.baldeouj.game.general.drones.TeamColor;
import yio.tro.baldeouj.game.general.encounters.AbstractEncounter;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.graph.GlobalNameGenWorker;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.NodeType;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.graph.SndBar;
import yio.tro.baldeouj.game.general.graph.SndCheckpoint;
import yio.tro.baldeouj.game.general.graph.TagsManager;
import yio.tro.baldeouj.game.general.investigation.Person;
import yio.tro.baldeouj.game.general.investigation.SpeciesType;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdBasic;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.IdDeck;
import yio.tro.baldeouj.game.general.items.IdPaperNote;
import yio.tro.baldeouj.game.general.items.ItemConverter;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.items.PnType;
import yio.tro.baldeouj.game.general.items.RarityType;
import yio.tro.baldeouj.game.general.prophecies.Prophecy;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.general.quests.QuestType;
import yio.tro.baldeouj.game.general.world_dynamic.WgDirector;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SavesManager;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.game.touch_modes.TouchMode;
import yio.tro.baldeouj.game.view.game_renders.GameRendersList;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.arena.AbstractPhysicalObject;
import yio.tro.baldeouj.menu.elements.arena.AioType;
import yio.tro.baldeouj.menu.elements.arena.ArDrone;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.ArenaUiElement;
import yio.tro.baldeouj.menu.elements.arena.VarNameWorker;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.bleent.BuCardType;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.gameplay.mini_games.MgeParameters;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;
import yio.tro.baldeouj.menu.elements.hideout.HideoutRewardType;
import yio.tro.baldeouj.menu.elements.hideout.HideoutWorker;
import yio.tro.baldeouj.menu.elements.inventory.InventoryItem;
import yio.tro.baldeouj.menu.elements.inventory.InventoryLayout;
import yio.tro.baldeouj.menu.elements.inventory.InventoryUiElement;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.elements.inventory.ItemValidityWorker;
import yio.tro.baldeouj.menu.elements.inventory.LayoutType;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.elements.rjomba.RjCardType;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractMgeScene;
import yio.tro.baldeouj.stuff.GraphicsYio;
import yio.tro.baldeouj.stuff.JeyMode;
import yio.tro.baldeouj.stuff.JumpEngineYio;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RectangleYio;
import yio.tro.baldeouj.stuff.name_generator.NameGenerator;
import yio.tro.baldeouj.stuff.posmap.AbstractPmObjectYio;
import yio.tro.baldeouj.stuff.posmap.PosMapYio;

public class DebugActionsController {

    /**
     * The next three fields are filled only by updateReferences and stay null until it runs, so
     * every action that touches them needs that call first.
     */
    private MenuControllerYio menuControllerYio;
    private ObjectsLayer objectsLayer;
    private YioGdxGame yioGdxGame;
    /**
     * The only reference set at construction; all other references are derived from it in
     * updateReferences.
     */
    GameController gameController;


    public DebugActionsController(GameController gameController) {
        this.gameController = gameController;
    }


    /**
     * Runs one hard-coded action, launching a gift encounter through the encounters factory. It
     * dereferences objectsLayer, so updateReferences must have been called.
     */
    public void debugActions() {
        doLaunchEncounter(EncounterType.gift);
    }


    /**
     * Adds a capsule directly to the protagonist's item list without going through any inventory
     * scene, so no UI needs to be open. The capsule has full hp of 1 and a fixed variation.
     */
    private void doGiveDroneSilently() {
        IdCapsule idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
        idCapsule.hp = 1;
        idCapsule.variationType = VariationType.explosion_hypnosis;
        objectsLayer.protagonistManager.items.add(idCapsule);
    }


    private void doCloseBorders() {
        // Each maybeStartWar call may or may not start a war. Repeating it 500 times raises the
        // chance of many wars but guarantees no particular number.
        for (int i = 0; i < 500; i++) {
            objectsLayer.warsManager.maybeStartWar();
        }
    }


    private void doDisableAutoPlay() {
        // Returns with a notice when auto play is already off, so this method can only ever switch
        // the flag from enabled to disabled.
        if (!AutoPlayWorker.getInstance().enabled) {
            Scenes.notification.show("Can't disable what's not enabled");
            return;
        }

        AutoPlayWorker.getInstance().enabled = false;
        Scenes.notification.show("Auto play disabled");
    }


    private void doShowAllPersonsInConsole() {
        System.out.println();
        System.out.println("DebugActionsController.doShowAllPersonsInConsole");

        // Output is grouped by species in enum order. The person list is scanned once per species,
        // so the cost is the species count times the person count.
        for (SpeciesType speciesType : SpeciesType.values()) {
            System.out.println();
            System.out.println(speciesType + ": ");

            for (Person person : objectsLayer.personsManager.persons) {
                if (person.species != speciesType) continue;
                System.out.println("- " + person.getFullName());
            }
        }

        // The dump is one-shot: the application exits right after printing.
        yioGdxGame.exitApp();
    }


    private void doTestJumpEngine() {
        System.out.println();
        System.out.println("DebugActionsController.doTestJumpEngine");

        JumpEngineYio jumpEngineYio = new JumpEngineYio();
        // Starts a fresh engine in sin mode and prints the value before the first move. It then
        // prints after every move until needsToMove turns false, tracing the whole curve.
        jumpEngineYio.launch(JeyMode.sin, 0.5, 1);

        System.out.println("" + Yio.roundUp(jumpEngineYio.getValue()));
        while (jumpEngineYio.needsToMove) {
            jumpEngineYio.move();
            System.out.println("" + Yio.roundUp(jumpEngineYio.getValue()));
        }

        yioGdxGame.exitApp();
    }


    private void doClearOutInventory() {
        // Empties the list and then adds a single pocket_black_hole with stack 1, so the inventory
        // ends with exactly one item.
        objectsLayer.protagonistManager.items.clear();
        objectsLayer.protagonistManager.items.add(new IdBasic(ItemType.pocket_black_hole, 1));
    }


    private void doSendMoneyAquaToStorage() {
        // Needs the bank storage scene; returns silently when no idle aqua money item is shown
        // there.
        InventoryItem inventoryItem = findMoneyItem(ItemType.money_aqua);
        if (inventoryItem == null) return;

        InventoryUiElement protagonistInventory = Scenes.bankStorage.protagonistInventory;
        // Places the touch point at the item's centre, e.g. x 0.2 with width 0.1 gives 0.25, then
        // fires touchDown, touchUp and onClick in the order a real tap would produce.
        protagonistInventory.getCurrentTouch().x = inventoryItem.position.x + inventoryItem.position.width / 2;
        protagonistInventory.getCurrentTouch().y = inventoryItem.position.y + inventoryItem.position.height / 2;

        protagonistInventory.touchDown();
        protagonistInventory.touchUp();
        protagonistInventory.onClick();
    }


    private void doGiveItemsInJunkyard() {
        InventoryUiElement inventoryUiElement = Scenes.hideoutJunkyard.inventory;

        IdCapsule idCapsule;
        idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
        idCapsule.hp = 1;
        // The variation is drawn from the storage with the shared game random, so each call can
        // give a different drone type.
        idCapsule.variationType = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random).type;
        inventoryUiElement.addItem(idCapsule);
    }


    /**
     * Returns the first item of the requested type that is not in a transition, or null when every
     * match is moving or none exists.
     */
    private InventoryItem findMoneyItem(ItemType moneyType) {
        InventoryUiElement protagonistInventory = Scenes.bankStorage.protagonistInventory;

        for (InventoryItem item : protagonistInventory.items) {
            if (item.getType() != moneyType) continue;
            if (item.isInTransitionProcess()) continue;
            return item;
        }

        return null;
    }


    private void doDamageDrones() {
        for (AbstractItemData datum : objectsLayer.protagonistManager.items) {
            if (datum.type != ItemType.capsule) continue;
            IdCapsule capsule = (IdCapsule) datum;
            // Sets hp to 0.1 + 0.4 * r with r in [0, 1), so hp falls in [0.1, 0.5); for example r
            // = 0.5 gives 0.3.
            capsule.hp = 0.1 + 0.4 * YioGdxGame.random.nextDouble();
        }
        Scenes.notification.show("Applied damage to drones");
    }


    private void doAddAllPotionsToInventory() {
        ArrayList<ItemType> list = new ArrayList<>();

        // Collects every potion type in enum order. addItemArray takes an array, so the list is
        // converted afterwards.
        for (ItemType itemType : ItemType.values()) {
            if (!ItemSpecs.isPotion(itemType)) continue;
            list.add(itemType);
        }

        ItemType[] itemTypes = list.toArray(new ItemType[0]);
        Scenes.protagonistInventory.protagonistInventory.addItemArray(itemTypes);
    }


    private void doLaunchCaravanToCapital() {
        CountryData countryData = objectsLayer.protagonistManager.getCurrentCountryData();
        // Looks up the capital node of the protagonist's current country and sends a human caravan
        // to it.
        Node node = objectsLayer.worldGraphManager.getNode(NodeType.capital, countryData.countryId);
        objectsLayer.caravansManager.launchHumanCaravan(node);
    }


    private void doShowCameraReport() {
        System.out.println();
        System.out.println("DebugActionsController.doShowCameraReport");

        // Prints the controller's zoom level next to both ortho cameras' zoom, so the two cameras
        // can be compared side by side.
        CameraController cameraController = gameController.cameraController;
        System.out.println("viewZoomLevel = " + cameraController.viewZoomLevel);
        System.out.println("cameraController.orthoCam.zoom = " + cameraController.orthoCam.zoom);
        System.out.println("yioGdxGame.gameView.orthoCam.zoom = " + yioGdxGame.gameView.orthoCam.zoom);
    }


    private void doShowNodesReport() {
        System.out.println();
        System.out.println("DebugActionsController.doShowNodesReport");

        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        System.out.println("nodes.size() = " + nodes.size());

        // Counts only nodes of encounter type among all world graph nodes.
        int encounters = 0;
        for (Node node : nodes) {
            if (node.type != NodeType.encounter) continue;
            encounters++;
        }
        System.out.println("encounters = " + encounters);
    }


    private void doApplyDamage() {
        objectsLayer.protagonistManager.doApplyDamage(1);
    }


    private void doUpgradeHideout(HideoutRewardType rewardType) {
        // Builds a goal that carries only a reward and hands it to onGoalCompleted, so the reward
        // is applied without the goal being met.
        HideoutGoal fakeGoal = new HideoutGoal();
        fakeGoal.reward = rewardType;
        Scenes.notification.show("Fake: " + rewardType);
        HideoutWorker.getInstance().onGoalCompleted(fakeGoal);
    }


    private void doAddAllItemsToJunkyard() {
        // The validity worker is given a newly built ObjectsLayer rather than the cached one.
        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(new ObjectsLayer(gameController));

        for (ItemType itemType : ItemType.values()) {
            // Card types are skipped; every other item type gets exactly one entry.
            if (ItemSpecs.isCard(itemType)) continue;
            AbstractItemData idItem = ItemDataFactory.create(itemType);
            itemValidityWorker.process(idItem);
            // The stack is max(1, limit - r) with r from 0 to 19. A limit of 50 with r = 3 gives
            // 47; a limit of 10 with r = 15 gives max(1, -5) = 1.
            idItem.stack = Math.max(1, ItemSpecs.getStackLimit(itemType) - YioGdxGame.random.nextInt(20));
            Scenes.hideoutJunkyard.inventory.addItem(idItem);
        }
    }


    private void doAddSomeItemsToJunkyard() {
        ItemValidityWorker itemValidityWorker = new ItemValidityWorker(new ObjectsLayer(gameController));

        int count = 15;
        for (int i = 0; i < count; i++) {
            // Draws 15 types, with repeats allowed. A card draw is re-rolled once, and the second
            // draw is kept whatever its type.
            ItemType itemType = Yio.getRandomItem(ItemType.values());
            if (ItemSpecs.isCard(itemType)) {
                itemType = Yio.getRandomItem(ItemType.values());
            }
            AbstractItemData idItem = ItemDataFactory.create(itemType);
            itemValidityWorker.process(idItem);
            idItem.stack = Math.max(1, ItemSpecs.getStackLimit(itemType) - YioGdxGame.random.nextInt(20));
            Scenes.hideoutJunkyard.inventory.addItem(idItem);
        }
    }


    private void doOpenHideout() {
        // Opens the hideout with a null argument.
        MenuSwitcher.getInstance().goToHideout(null);
    }


    private void doShowEncountersInConsole() {
        System.out.println();
        System.out.println("DebugActionsController.doShowEncountersInConsole");

        // Percentages are taken over the current choice list. For an empty list 0 / 0f is NaN, and
        // the int cast turns NaN into 0.
        ArrayList<AbstractEncounter> choice = objectsLayer.encountersManager.choice;
        int rare = 0;
        int legendary = 0;

        for (AbstractEncounter abstractEncounter : choice) {
            System.out.println("- " + abstractEncounter.type + ": " + abstractEncounter.getRarity());

            if (abstractEncounter.getRarity() == RarityType.rare) {
                rare++;
            }
            if (abstractEncounter.getRarity() == RarityType.legendary) {
                legendary++;
            }
        }

        // For example, 3 rare out of 20 gives 0.15 * 100 = 15; the cast truncates any fraction.
        System.out.println("Rare: " + (int) ((float) rare / choice.size() * 100.0f) + "%");
        System.out.println("Legendary: " + (int) ((float) legendary / choice.size() * 100.0f) + "%");
    }


    /**
     * Samples 5000 encounters. Each round moves the protagonist to a random encounter node, marks
     * it known and asks for a fresh encounter. The pair is kept in a DacItem for the per-country
     * breakdown. Side effects remain: the protagonist's node changes, sampled nodes become known,
     * and the app exits at the end.
     */
    private void doGatherEncounterStatistics() {
        System.out.println();
        System.out.println("DebugActionsController.doSimulateEncounters");

        ProtagonistManager protagonistManager = objectsLayer.protagonistManager;

        ArrayList<DacItem> dacItems = new ArrayList<>();
        int common = 0;
        int rare = 0;
        int legendary = 0;
        int hostile = 0;
        int cases = 5000;
        String commonString;
        for (int i = 0; i < cases; i++) {
            protagonistManager.setCurrentNode(getRandomNode(NodeType.encounter));
            Node node = protagonistManager.currentNode;
            node.setScoutState(ScoutState.known, true);
            AbstractEncounter encounter = objectsLayer.encountersManager.getFreshEncounter(node);
            DacItem dacItem = new DacItem();
            dacItem.node = node;
            dacItem.encounter = encounter;
            dacItems.add(dacItem);

            // common counts the run of common encounters since the last non-common one
            if (encounter.getRarity() == RarityType.common) {
                common++;
                commonString = "";
            } else {
                // For example, the sequence common, common, rare prints the rare line with " (2)"
                // and resets the run to 0.
                commonString = " (" + common + ")";
                common = 0;
            }
            if (encounter.getRarity() == RarityType.rare) rare++;
            if (encounter.getRarity() == RarityType.legendary) legendary++;

            String hostileString = "";
            if (encounter.isHostile()) {
                hostile++;
                hostileString = " (hostile)";
            }

            System.out.println("- " + encounter.getRarity() + commonString + hostileString);
        }

        System.out.println();
        // Walks difficulties 0 to countryCount - 1. A difficulty with no country maps to -1, which
        // matches no node, so its hostility comes out as 0%.
        for (int i = 0; i < objectsLayer.countriesManager.dataList.size(); i++) {
            int countryId = getCountryIdByDifficulty(i);
            double hostility = calculateHostility(dacItems, countryId);
            int percent = (int) (hostility * 100);
            System.out.println("Hostility in id" + countryId + ": " + percent + "%");
        }
        // Truncates rather than rounds: 1234 hostile out of 5000 is 24.68, printed as 24%.
        System.out.println("Overall hostile encounters: " + (int) (hostile / (float) cases * 100.0f) + "%");
        System.out.println("Rare: " + (int) (rare / (float) cases * 100.0f) + "%");
        System.out.println("Legendary: " + (int) (legendary / (float) cases * 100.0f) + "%");

        yioGdxGame.exitApp();
    }


    /**
     * Returns the id of the first country whose difficulty equals the argument, or -1 when none
     * does.
     */
    private int getCountryIdByDifficulty(int difficulty) {
        for (CountryData countryData : objectsLayer.countriesManager.dataList) {
            if (countryData.difficulty != difficulty) continue;
            return countryData.countryId;
        }

        return -1;
    }


    /**
     * Fraction of hostile encounters among sampled nodes of one country. With no sampled node,
     * total is 0 and 0 / 0.0 yields NaN.
     */
    private double calculateHostility(ArrayList<DacItem> dacItems, int countryId) {
        int hostile = 0;
        int total = 0;

        for (DacItem dacItem : dacItems) {
            if (dacItem.node.countryId != countryId) continue;
            total++;
            if (!dacItem.encounter.isHostile()) continue;
            hostile++;
        }

        return hostile / (double) total;
    }


    /**
     * Keeps each encounter together with the node it was generated on, because the protagonist's
     * current node is overwritten on every sampling round.
     */
    private static class DacItem {
        AbstractEncounter encounter;
        Node node;
    }


    /**
     * Draws nodes uniformly until one has the requested type, so each draw succeeds with that
     * type's share of all nodes. The warning prints once, at the 9999th draw, and drawing
     * continues. Callers need at least one node of the type for the loop to end.
     */
    public Node getRandomNode(NodeType nodeType) {
        int iterationCount = 0;

        while (true) {
            iterationCount++;
            if (iterationCount == 9999) {
                System.out.println("DebugActionsController.getRandomNode: looks like an infinite cycle");
            }
            Node node = Yio.getRandomItem(objectsLayer.worldGraphManager.nodes);
            if (node.type == nodeType) return node;
        }
    }


    private void doFocusOnCurrentNode() {
        Node node = objectsLayer.protagonistManager.currentNode;
        // A missing current node is reported as a notification instead of failing the camera call.
        if (node == null) {
            Scenes.notification.show("Current node is null");
            return;
        }

        gameController.cameraController.focusOnPoint(node.position.center);
    }


    private void doCountEncounterNodes() {
        int count = 0;
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.encounter) continue;
            count++;
        }

        System.out.println("DebugActionsController.doCountEncounterNodes: " + count);
    }


    private void doFocusOnBazaar() {
        // Searches outward from the protagonist's current node, which must be non-null here. A
        // null result from getClosestNode means no bazaar exists.
        PointYio center = objectsLayer.protagonistManager.currentNode.position.center;
        Node closestNode = objectsLayer.worldGraphManager.getClosestNode(center, NodeType.bazaar);

        if (closestNode == null) {
            Scenes.notification.show("No bazaars");
            return;
        }

        gameController.cameraController.focusOnPoint(closestNode.position.center);
    }


    private void doLaunchFishingMiniGame() {
        // The fishing game starts with null parameters.
        doLaunchMiniGame(Scenes.mgeFishing, null);
    }


    private void doFocusOnFishingSpot() {
        PointYio center = objectsLayer.protagonistManager.currentNode.position.center;
        Node closestNode = objectsLayer.worldGraphManager.getClosestNode(center, NodeType.fishing_spot);

        if (closestNode == null) {
            Scenes.notification.show("No fishing spots");
            return;
        }

        gameController.cameraController.focusOnPoint(closestNode.position.center);
    }


    private void doShowBarQuests() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;
            // Bar nodes carry an SndBar in their data field, and this cast relies on that pairing.
            SndBar sndBar = (SndBar) node.data;
            System.out.println();
            System.out.println(node.getFullName() + ": ");
            for (QuestType questType : sndBar.quests) {
                System.out.println("- " + questType);
            }
        }
    }


    private void doTestBuffs() {
        // Adds every buff type once and then charisma a second time, so a duplicate buff is added
        // on top of the existing one.
        for (BuffType buffType : BuffType.values()) {
            objectsLayer.buffsManager.addBuff(buffType);
        }
        objectsLayer.buffsManager.addBuff(BuffType.charisma);
    }


    private void doLaunchLastEncounter() {
        ArrayList<AbstractEncounter> choice = objectsLayer.encountersManager.choice;
        // Needs a non-empty choice list, since get(size - 1) on an empty list throws
        // IndexOutOfBoundsException.
        AbstractEncounter abstractEncounter = choice.get(choice.size() - 1);
        doLaunchEncounter(abstractEncounter.type);
    }


    private void doLaunchMiniGame(AbstractMgeScene mgeScene, MgeParameters parameters) {
        // Order: destroy the main menu and the target scene, build a DialogButton spanning the UI
        // frame width, then create the scene. The button and parameters are set on the element of
        // the freshly created scene.
        Scenes.mainMenu.destroy();

        mgeScene.destroy();
        DialogButton dialogButton = new DialogButton(menuControllerYio, true);
        dialogButton.getPosition().setBy(Yio.uiFrame);
        // With a frame height of 1000, the button sits at y 100 with height 100. The view position
        // then copies the final position.
        dialogButton.getPosition().y = Yio.uiFrame.height * 0.1f;
        dialogButton.getPosition().height = Yio.uiFrame.height * 0.1f;
        dialogButton.getViewPosition().setBy(dialogButton.getPosition());
        mgeScene.create();
        mgeScene.mgElement.setDialogButton(dialogButton);
        mgeScene.mgElement.setParameters(parameters);
    }


    private void doSearchForSadNames() {
        System.out.println();
        System.out.println("DebugActionsController.doSearchForSadNames");

        int count = 0;
        for (Person person : objectsLayer.personsManager.persons) {
            if (!isSad(person.getFullName())) continue;
            count++;
            System.out.println(person.getFullName());
        }
        System.out.println("Sad names: " + count + " / " + objectsLayer.personsManager.persons.size());
    }


    /**
     * True when the name contains three consecutive lowercase vowels; "Bioa" has the run i, o, a
     * and returns true. Uppercase letters and 'y' reset the run, so "Aeo" only reaches 2.
     */
    private boolean isSad(String fullName) {
        int n = fullName.length();
        boolean[] vowels = new boolean[n];
        for (int i = 0; i < n; i++) {
            vowels[i] = isVowel(fullName.charAt(i));
        }

        int curSize = 0;
        for (int i = 0; i < n; i++) {
            if (vowels[i]) {
                curSize++;
                if (curSize == 3) return true;
            } else {
                curSize = 0;
            }
        }

        return false;
    }


    /**
     * Case-sensitive membership test against five lowercase letters only.
     */
    private boolean isVowel(char c) {
        char vowels[] = {
            'a',
            'e',
            'u',
            'i',
            'o',
        };

        for (int i = 0; i < vowels.length; i++) {
            if (vowels[i] == c) return true;
        }

        return false;
    }


    /**
     * Calls onQuestAdded(null) 5000 times and tallies generator.preset into six buckets, so preset
     * must stay in 0 to 5. Each bucket is printed divided by the smallest one; counts 1000 and 500
     * print 2.0 and 1.0.
     */
    private void doDebugDetectiveCaseGeneration() {
        System.out.println();
        System.out.println("DebugActionsController.doDebugDetectiveCaseGeneration");

        int[] buckets = new int[6];
        int N = 5000;

        for (int i = 0; i < N; i++) {
            objectsLayer.detectiveManager.onQuestAdded(null);
            buckets[objectsLayer.detectiveManager.generator.preset]++;
        }

        int min = getMinimum(buckets);

        for (int i = 0; i < buckets.length; i++) {
            float normalized = buckets[i] / (float) min;
            System.out.println(i + ": " + Yio.roundUp(normalized));
        }
    }


    /**
     * The -1 sentinel lets the first element always be taken, and after that only strictly smaller
     * values replace it; {4, 2, 2, 7} gives 2. An empty array returns -1. A zero bucket gives min
     * 0, and the caller's float division then yields Infinity or NaN.
     */
    private int getMinimum(int[] buckets) {
        int min = -1;
        for (int i = 0; i < buckets.length; i++) {
            if (min != -1 && buckets[i] >= min) continue;
            min = buckets[i];
        }
        return min;
    }


    private void doAddSomeRandomDetectiveInfo() {
        // Adds five random pieces of info, then creates the investigation scene.
        for (int i = 0; i < 5; i++) {
            objectsLayer.detectiveManager.addRandomInfo();
        }
        Scenes.investigation.create();
    }


    private void doShowAllItems() {
        // Closes the inventory scene first if it is open, then empties the items and switches to
        // the maximum layout before rebuilding.
        if (Scenes.protagonistInventory.isCurrentlyVisible()) {
            Scenes.protagonistInventory.destroy();
        }

        ProtagonistManager protagonistManager = objectsLayer.protagonistManager;
        protagonistManager.items.clear();
        protagonistManager.setLayoutType(LayoutType.maximum);

        ArrayList<ItemType> list = new ArrayList<>();

        for (ItemType itemType : ItemType.values()) {
            boolean banned = false;
            // Keeps one representative per family: green money, purple passport, yellow license
            // and the bolt card. Every other type is added once.
            if (ItemSpecs.isMoney(itemType) && itemType != ItemType.money_green) banned = true;
            if (ItemSpecs.isPassport(itemType) && itemType != ItemType.passport_purple) banned = true;
            if (ItemSpecs.isLicense(itemType) && itemType != ItemType.license_yellow) banned = true;
            if (ItemSpecs.isCard(itemType) && itemType != ItemType.bleent_card_bolt) banned = true;
            if (banned) continue;

            list.add(itemType);
        }

        // Create, apply the maximum layout, destroy and create again. Items go only into the scene
        // created after the maximum layout was applied.
        Scenes.protagonistInventory.create();
        Scenes.protagonistInventory.onMaximumLayoutApplied();
        Scenes.protagonistInventory.destroy();
        Scenes.protagonistInventory.create();
        Scenes.protagonistInventory.protagonistInventory.addItemArray(list.toArray(new ItemType[0]));
    }


    private void doPassTime() {
        objectsLayer.protagonistManager.onTimePassed();
    }


    private void doAddProphecy() {
        objectsLayer.propheciesManager.addProphecy();

        ArrayList<Prophecy> prophecies = objectsLayer.propheciesManager.prophecies;
        // Reads the last prophecy in the list, taking it as the one addProphecy just added.
        Prophecy lastProphecy = prophecies.get(prophecies.size() - 1);

        System.out.println("DebugActionsController.doAddProphecy: " + lastProphecy.encounterType);

        Scenes.notification.show("Prophecy added: " + lastProphecy.encounterType);
    }


    private void doOpenMiniGamesMenu() {
        doLaunchEncounter(EncounterType.debug_mini_games);
    }


    private void doLaunchEncounter(EncounterType type) {
        // Creates an encounter of the given type and launches it at once, whatever node the
        // protagonist is on.
        AbstractEncounter encounter = objectsLayer.encountersManager.factory.create(type);
        encounter.launch();
    }


    private void doTestTags() {
        TagsManager tagsManager = objectsLayer.tagsManager;

        for (Node node : objectsLayer.worldGraphManager.nodes) {
            // Only node types that have a tag type get tagged; for the others getTagType returns
            // null.
            if (TagsManager.getTagType(node.type) == null) continue;
            tagsManager.add(node);
        }
    }


    private void doForcePdaMessages() {
        // Advances only the PDA manager by 15 time steps; protagonist time is not advanced.
        for (int i = 0; i < 15; i++) {
            objectsLayer.pdaManager.onTimePassed();
        }
    }


    private void doForceCardsVictory() {
        // Checks both card games independently, so a victory is forced in whichever of them is
        // visible.
        if (Scenes.bleent.isCurrentlyVisible()) {
            Scenes.bleent.bleentUiElement.onDebugVictoryRequested();
        }

        if (Scenes.rjomba.isCurrentlyVisible()) {
            Scenes.rjomba.rjombaUiElement.onDebugVictoryRequested();
        }
    }


    private void doGiveCardDecks() {
        IdDeck idDeck = new IdDeck();
        idDeck.type = ItemType.deck_bleent;
        idDeck.stack = 1;

        // Two of the three slots are swords9, so each of the 30 Bleent cards is swords9 with
        // chance 2/3 and bolt with chance 1/3.
        BuCardType[] badCardTypes = new BuCardType[3];
        badCardTypes[0] = BuCardType.swords9;
        badCardTypes[1] = BuCardType.swords9;
        badCardTypes[2] = BuCardType.bolt;


        for (int i = 0; i < 30; i++) {
            BuCardType cardType = badCardTypes[YioGdxGame.random.nextInt(badCardTypes.length)];
            idDeck.list.add(ItemConverter.getInstance().getItemType(cardType));
        }

        objectsLayer.protagonistManager.items.add(idDeck);


        idDeck = new IdDeck();
        idDeck.type = ItemType.deck_rjomba;
        idDeck.stack = 1;
        // The Rjomba deck gets 50 cards drawn uniformly over all RjCardType values. Both decks go
        // straight into the item list with stack 1.
        for (int i = 0; i < 50; i++) {
            RjCardType randomValue = RjCardType.values()[YioGdxGame.random.nextInt(RjCardType.values().length)];
            idDeck.list.add(ItemConverter.getInstance().getItemType(randomValue));
        }
        objectsLayer.protagonistManager.items.add(idDeck);
    }


    private void doFindTournament() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.bar) continue;
            SndBar sndBar = (SndBar) node.data;
            if (!sndBar.tournamentAvailable) continue;
            System.out.println("node = " + node);
            Scenes.notification.show("node = " + node);
        }
    }


    /**
     * Counts draws until one falls below x, a geometric count averaging 1/x; x = 0.25 averages 4.
     * Needs x > 0 for the loop to end.
     */
    private int measure(double x) {
        int counter = 0;
        while (true) {
            counter++;

            double random = YioGdxGame.random.nextDouble();
            if (random < x) break;
        }
        return counter;
    }


    private void doCorruptAllCheckpoints() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            if (node.type != NodeType.checkpoint) continue;
            SndCheckpoint sndCheckpoint = (SndCheckpoint) node.data;
            // Sets corruption to 1 on every checkpoint node, whose data must be an SndCheckpoint.
            sndCheckpoint.corruption = 1;
        }
    }


    private void doGiveContraband() {
        // Acts only while the inventory scene is open. It adds the first forbidden item of the
        // current country, so an empty forbidden list throws.
        if (!Scenes.protagonistInventory.isCurrentlyVisible()) return;
        CountryData currentCountryData = objectsLayer.protagonistManager.getCurrentCountryData();
        ItemType itemType = currentCountryData.forbiddenItems.get(0);
        Scenes.protagonistInventory.protagonistInventory.addItemArray(new ItemType[]{
            itemType
        });
    }


    private void doShowForbiddenItems() {
        System.out.println();
        System.out.println("DebugActionsController.doShowForbiddenItems");

        for (ItemType itemType : objectsLayer.protagonistManager.getCurrentCountryData().forbiddenItems) {
            System.out.println("itemType = " + itemType);
        }
    }


    private void doGenerateFakeQrCode() {
        int n = 12;

        boolean[][] grid = new boolean[n][n];

        double prob = 0.66;

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                grid[i][j] = true;
            }
        }

        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Each cell is filled independently with chance 0.66.
                grid[i][j] = YioGdxGame.random.nextDouble() < prob;
            }
        }

        // Places three 3x3 hollow squares at the corners (0,0), (0,9) and (9,0), leaving the (9,9)
        // corner random.
        plantCorner(grid, 0, 0);
        plantCorner(grid, 0, n - 3);
        plantCorner(grid, n - 3, 0);

        for (int i = 0; i < n; i++) {
            // Clears lines at index 3 and 8 only where i is at most 3 or at least 8, which clears
            // lines at indices 3 and 8 next to the three squares.
            if (i <= 3 || i >= 8) {
                grid[3][i] = false;
                grid[i][3] = false;
                grid[8][i] = false;
                grid[i][8] = false;
            }
        }

        System.out.println();
        System.out.println("DebugActionsController.doGenerateFakeQrCode");
        for (int i = 0; i < n; i++) {
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < n; j++) {
                // Prints transposed: the first index acts as the column, and each cell becomes two
                // characters, "X " or two spaces.
                if (grid[j][i]) {
                    sb.append("X ");
                } else {
                    sb.append("  ");
                }
            }
            System.out.println(sb);
        }

        yioGdxGame.exitApp();
    }


    /**
     * x and y are the top-left cell. The method fills a 3x3 block and then clears its centre; (0,
     * 9) fills columns 0 to 2 and rows 9 to 11 and clears [1][10]. It needs x and y at most n - 3.
     */
    private void plantCorner(boolean[][] grid, int x, int y) {
        for (int i = x; i < x + 3; i++) {
            for (int j = y; j < y + 3; j++) {
                grid[i][j] = true;
            }
        }
        grid[x + 1][y + 1] = false;
    }


    private void doReceiveMoneyAward() {
        // The scene is created before loadAward, here with an amount of 50.
        Scenes.receiveMoneyAward.create();
        Scenes.receiveMoneyAward.loadAward(50);
    }


    private void doTeleport() {
        // Switches the game controller to tmTeleport touch mode.
        gameController.setTouchMode(TouchMode.tmTeleport);
    }


    /**
     * Builds one layout per player layout type and sorts them. It then prints capacities with a
     * separator each time a capacity exceeds the next upgrade limit. Limits {10, 20} with
     * capacities 8, 12 and 25 print 8, "----- 10 -----", 12, "----- 20 -----", 25.
     */
    private void doShowInventoryLayoutsReport() {
        System.out.println();
        System.out.println("DebugActionsController.doShowInventoryLayoutsReport");

        ArrayList<InventoryLayout> list = new ArrayList<>();

        for (LayoutType layoutType : LayoutType.values()) {
            if (!ProtagonistManager.isPlayerLayout(layoutType)) continue;

            InventoryLayout inventoryLayout = new InventoryLayout();
            inventoryLayout.setType(layoutType);
            list.add(inventoryLayout);
        }

        Collections.sort(list);
        // The upgrades scene is created only to read its limits array, which must be non-empty.
        Scenes.upgrades.create();
        int[] limits = Scenes.upgrades.limits;
        int limitIndex = 0;
        int nextLimit = limits[limitIndex];
        for (InventoryLayout inventoryLayout : list) {
            // At most one separator prints per layout, even when a capacity jumps past two limits.
            // Once the limits run out, 999 is used.
            if (inventoryLayout.getCapacity() > nextLimit) {
                System.out.println("----- " + nextLimit + " -----");
                limitIndex++;
                if (limitIndex < limits.length) {
                    nextLimit = limits[limitIndex];
                } else {
                    nextLimit = 999;
                }
            }
            System.out.println(inventoryLayout.type + ": " + inventoryLayout.getCapacity());
        }
    }


    private void doSwitchNodeCountryToHardest() {
        Node node = objectsLayer.protagonistManager.currentNode;
        // Changes only the current node's countryId to the hardest country; no other node is
        // touched.
        node.countryId = objectsLayer.countriesManager.getHardestCountryId();
    }


    private void doChangeInventoryLayout(LayoutType layoutType) {
        objectsLayer.protagonistManager.setLayoutType(layoutType);
        Scenes.notification.show("Inventory changed to " + layoutType);
    }


    private void doReceiveAward() {
        Scenes.receiveMoneyAward.create();
        // Same flow as the money award, with an amount of 25.
        Scenes.receiveMoneyAward.loadAward(25);
    }


    private void doGivePaperNote(PnType pnType) {
        // Type and stack are set after creation. The cast expects the factory to return an
        // IdPaperNote for paper_note.
        AbstractItemData itemData = ItemDataFactory.create(ItemType.paper_note);
        itemData.type = ItemType.paper_note;
        itemData.stack = 1;
        IdPaperNote idPaperNote = (IdPaperNote) itemData;
        idPaperNote.pnType = pnType;

        Scenes.protagonistInventory.protagonistInventory.addItem(itemData);
    }


    private void doGiveMoney() {
        if (!Scenes.protagonistInventory.isCurrentlyVisible()) return;
        Node node = objectsLayer.protagonistManager.currentNode;
        // The money type follows the current node's country, and 999 of it is generated into the
        // open inventory.
        ItemType moneyType = ItemConverter.getInstance().getMoney(node.countryId);
        Scenes.protagonistInventory.protagonistInventory.generateMoney(moneyType, 999);
    }


    private void doCheckGlobalNameWorker() {
        GlobalNameGenWorker nameGenWorker = GlobalNameGenWorker.getInstance();
        // Prints 20 names from the residential node generator.
        NameGenerator generator = nameGenWorker.getGenerator(NodeType.residential);

        System.out.println();
        System.out.println("DebugActionsController.doCheckGlobalNameWorker");
        for (int i = 0; i < 20; i++) {
            System.out.println(generator.generate());
        }
    }


    private void doDebugNodeIcons() {
        NodeType mainType = NodeType.fight;

        // The candidates are the node types that have map icon textures; the key set is copied
        // into a list for indexed picks.
        ArrayList<NodeType> list = new ArrayList<>(GameRendersList.getInstance().renderWorldGraph.mapIconTextures.keySet());

        ArrayList<Node> nodes = objectsLayer.worldGraphManager.nodes;
        for (Node node : nodes) {
            // About 10% of nodes become fight nodes, and the rest get a uniform pick from the icon
            // types, which can also be fight.
            if (YioGdxGame.random.nextDouble() < 0.1) {
                node.setType(mainType);
            } else {
                node.setType(list.get(YioGdxGame.random.nextInt(list.size())));
            }
        }
    }


    private void doGiveItemSilently(ItemType itemType, int amount) {
        // Adds an IdBasic straight to the item list, bypassing the inventory UI.
        IdBasic idBasic = new IdBasic(itemType, amount);
        objectsLayer.protagonistManager.items.add(idBasic);
    }


    private void doGiveCertainItemsVisibly() {
        if (!Scenes.protagonistInventory.isCurrentlyVisible()) return;

        ItemType[] givenTypes = new ItemType[]{
            ItemType.passport_red,
        };

        Scenes.protagonistInventory.protagonistInventory.addItemArray(givenTypes);
    }


    private ItemType getRandomRjombaCardItem() {
        ItemType itemType;

        // Draws uniformly over all item types until one is a Rjomba card, so it needs at least one
        // such type to return.
        while (true) {
            int index = YioGdxGame.random.nextInt(ItemType.values().length);
            itemType = ItemType.values()[index];
            if (ItemSpecs.isRjombaCard(itemType)) break;
        }

        return itemType;
    }


    private ItemType getRandomBleentCardItem() {
        ItemType itemType;

        // Same rejection loop as above, accepting only Bleent cards.
        while (true) {
            int index = YioGdxGame.random.nextInt(ItemType.values().length);
            itemType = ItemType.values()[index];
            if (ItemSpecs.isBleentCard(itemType)) break;
        }

        return itemType;
    }


    private void doDebugItems() {
        SavesManager savesManager = gameController.savesManager;
        // Returns when no normal save exists. Otherwise it launches the last one at once and then
        // presses the inventory button programmatically.
        SmItem smItem = savesManager.getLastItem(SaveType.normal);
        if (smItem == null) return;
        String levelCode = smItem.levelCode;

        IwLaunchImmediately iwLaunchImmediately = new IwLaunchImmediately(gameController);
        iwLaunchImmediately.perform(levelCode);

        Scenes.mechanicsOverlay.inventoryButton.pressArtificially(0);
    }


    private void doHelpDemonstrateImprovedLevelGeneration() {
        // Works in two calls. While the game view does not cover the screen, it turns the director
        // flag off and starts a raid. A later call, once the view covers the screen, turns the
        // flag on, zooms to minimum and lets the director build its advanced content.
        if (!yioGdxGame.gameView.coversAllScreen()) {
            DebugFlags.wgDirector = false;
            doStartNewRaid();
            return;
        }

        DebugFlags.wgDirector = true;
        WgDirector wgDirector = objectsLayer.worldGraphManager.director;
        gameController.cameraController.setTargetZoomLevel(gameController.cameraController.zoomMinimum);
        wgDirector.onAdvancedStuffCreated();
    }


    private void doStartNewRaid() {
        LoadingParameters loadingParameters = new LoadingParameters();
        // A random seed from the shared random, average size, loaded instantly as a skirmish.
        loadingParameters.setSeed(YioGdxGame.random.nextLong());
        loadingParameters.setLevelSize(LevelSize.average);
        yioGdxGame.loadingManager.startInstantly(LoadingType.skirmish, loadingParameters);

        // The cached references are refreshed after loading, so the reveal below works on the
        // layer the controller holds after the load.
        updateReferences();

        doRevealAllNodes();
        // Zooms to 0.2 below the maximum zoom level.
        gameController.cameraController.setTargetZoomLevel(gameController.cameraController.zoomMaximum - 0.2f);
    }


    private void doRevealAllNodes() {
        doMarkAllNodesAsScouted();
    }


    private void doMarkAllNodesAsScouted() {
        for (Node node : objectsLayer.worldGraphManager.nodes) {
            // Marks each node scouted and clears fog around its centre.
            node.setScoutState(ScoutState.scouted);
            objectsLayer.fogManager.scoutNearby(node.position.center);
        }
    }


    private void doStartTournament() {
        menuControllerYio.tournamentWorker.onTournamentButtonPressed();
    }


    private void doSpawnSomeInanimateObjects() {
        if (!Scenes.arena.isCurrentlyVisible()) return;

        // Acts only while the arena is visible.
        getArenaUiElement().inanimateObjectsManager.doSpawnSomeObjectsForDebug();
    }


    private void doGenerateSomeNames() {
        new VarNameWorker(yioGdxGame).apply();
    }


    private void doLaunchArenaWithSpecificTeams() {
        VariationType[] humanTeam = new VariationType[]{
            VariationType.swarm_def0,
            VariationType.minion_teleporter,
            VariationType.swarm_def0,
            VariationType.swarm_strong0,
        };

        VariationType[] enemyTeam = new VariationType[]{
            VariationType.swarm_def0,
            VariationType.swarm_def0,
            VariationType.swarm_def0,
            VariationType.swarm_def2,
        };

        doLaunchArena(humanTeam, enemyTeam);
    }


    private void doLaunchArena(VariationType[] humanTeam, VariationType[] enemyTeam) {
        // Acts as a toggle: when the arena is already visible, it opens the main menu and returns
        // without building a match.
        if (Scenes.arena.isCurrentlyVisible()) {
            Scenes.mainMenu.create();
            return;
        }

        ArParameters parameters = new ArParameters();

        // Each variation type is resolved through VariationsStorage. Human entries go into
        // predefinedHumanTeam and enemy entries into enemyTeam, and create runs before init.
        for (VariationType type : humanTeam) {
            parameters.predefinedHumanTeam.add(VariationsStorage.getInstance().getVariation(type));
        }

        for (VariationType type : enemyTeam) {
            parameters.enemyTeam.add(VariationsStorage.getInstance().getVariation(type));
        }

        Scenes.arena.create();
        Scenes.arena.init(parameters);
    }


    private void doForceArenaSituation(VariationType neededHumanVariation, VariationType neededEnemyVariation) {
        for (ArDrone arDrone : getArenaUiElement().dronesManager.drones) {
            // Team 1 gets the enemy variation; every other team number gets the human one.
            VariationType type = arDrone.team == 1 ? neededEnemyVariation : neededHumanVariation;
            arDrone.setVariation(VariationsStorage.getInstance().getVariation(type));
        }
    }


    private void doForceArenaSituation() {
        doForceArenaSituation(VariationType.swarm_def0, VariationType.explosion_aoe);
    }


    private void doTestMagicShotVisuals() {
        PointYio p1 = new PointYio();
        PointYio p2 = new PointYio();

        RectangleYio r = Yio.uiFrame;

        for (int i = 0; i < 15; i++) {
            // Both endpoints are random points inside the UI frame; 15 yellow magic lines are
            // spawned in total.
            p1.set(r.x + r.width * YioGdxGame.random.nextFloat(), r.y + r.height * YioGdxGame.random.nextFloat());
            p2.set(r.x + r.width * YioGdxGame.random.nextFloat(), r.y + r.height * YioGdxGame.random.nextFloat());

            getArenaUiElement().magicManager.spawnMagicLine(p1, p2, TeamColor.yellow);
        }
    }


    private void doForceNecessaryVariation(VariationType neededVariation) {
        ArrayList<ArDrone> list = getArenaUiElement().dronesManager.drones;
        // Picks one random drone and replaces its variation only if it differs. An empty drone
        // list makes nextInt(0) throw.
        ArDrone drone = list.get(YioGdxGame.random.nextInt(list.size()));
        if (drone.variation.type == neededVariation) return;
        drone.setVariation(VariationsStorage.getInstance().getVariation(neededVariation));
    }


    private void doTestRubberBands() {
        PointYio sp = new PointYio();
        // Starts from the screen centre with the screen height as the second argument and -1 as
        // the third.
        sp.set(GraphicsYio.width / 2, GraphicsYio.height / 2);
        getArenaUiElement().rubberBandsManager.linkThreeFurthestObjects(sp, GraphicsYio.height, -1);
    }


    /**
     * Collects from every position-map sector, skipping non-physical objects, the ignored object
     * and dead animate objects. Inanimate objects are kept whatever their alive state. Returns
     * null when nothing qualifies.
     */
    private AbstractPhysicalObject getRandomPhysicalObjectOnArena(AbstractPhysicalObject ignoreMe) {
        ArrayList<AbstractPhysicalObject> list = new ArrayList<>();

        PosMapYio posMap = getArenaUiElement().posMapArena;
        for (int i = 0; i < posMap.width; i++) {
            for (int j = 0; j < posMap.height; j++) {
                ArrayList<AbstractPmObjectYio> sector = posMap.getSector(i, j);
                for (AbstractPmObjectYio abstractPmObjectYio : sector) {
                    if (!(abstractPmObjectYio instanceof AbstractPhysicalObject)) continue;
                    if (abstractPmObjectYio == ignoreMe) continue;
                    AbstractPhysicalObject apo = (AbstractPhysicalObject) abstractPmObjectYio;
                    if (apo.isAnimate() && !apo.isAlive()) continue;
                    list.add(apo);
                }
            }
        }

        if (list.size() == 0) return null;

        return list.get(YioGdxGame.random.nextInt(list.size()));
    }


    private void doSpawnRocksOnArena() {
        int count = 3;
        PointYio position = new PointYio();
        PointYio velocity = new PointYio();

        for (int i = 0; i < count; i++) {
            // x spans the UI frame width and y spans the full screen height.
            position.x = Yio.uiFrame.x + YioGdxGame.random.nextFloat() * Yio.uiFrame.width;
            position.y = YioGdxGame.random.nextFloat() * GraphicsYio.height;

            // The velocity is reset and then set radially, with speed up to 1% of the UI frame
            // width at a random angle.
            velocity.reset();
            velocity.relocateRadial(YioGdxGame.random.nextFloat() * 0.01f * Yio.uiFrame.width, Yio.getRandomAngle());
            getArenaUiElement().inanimateObjectsManager.spawn(AioType.rock, position, velocity);
        }
    }


    private void doKillAllDrones() {
        for (ArDrone arDrone : getArenaUiElement().dronesManager.drones) {
            // Decreases every drone's hp by 99999.
            arDrone.hpComponent.decreaseValue(99999);
        }
    }


    private ArenaUiElement getArenaUiElement() {
        return Scenes.arena.arenaUiElement;
    }


    /**
     * Loads the save with the longest level code, fetching the code again by the item's key.
     */
    private void doLoadBiggestSave() {
        SavesManager savesManager = gameController.savesManager;
        SmItem smItem = findBiggestSmItem();
        if (smItem == null) return;

        System.out.println("Biggest item: " + smItem.name);

        String levelCode = savesManager.getLevelCode(smItem.key);

        IwLaunch iwLaunch = new IwLaunch(gameController);
        iwLaunch.perform(levelCode);
    }


    /**
     * A strictly longer code replaces the current best, so ties keep the earlier item; lengths 40,
     * 60, 60 select the second item. An empty list returns null.
     */
    SmItem findBiggestSmItem() {
        SmItem bestItem = null;
        SavesManager savesManager = gameController.savesManager;
        int size = savesManager.items.size();

        if (size == 0) return null;

        for (SmItem smItem : savesManager.items) {
            if (bestItem != null && smItem.levelCode.length() <= bestItem.levelCode.length()) continue;
            bestItem = smItem;
        }

        return bestItem;
    }


    private void doExportLevelCode() {
        ExportParameters parameters = new ExportParameters();
        parameters.setObjectsLayer(gameController.objectsLayer);
        parameters.setCameraController(gameController.cameraController);
        // Exports the current objects layer and camera into a level code, prints it with its
        // length and copies it to the libGDX clipboard.
        String levelCode = new ExportManager().apply(parameters);

        System.out.println();
        System.out.println("DebugActionsController.doExportLevelCode");
        System.out.println("levelCode = " + levelCode);
        System.out.println("levelCode.length() = " + levelCode.length());

        Gdx.app.getClipboard().setContents(levelCode);
        Scenes.notification.show("Level code copied to clipboard");
    }


    private void doApplyAutosave() {
        gameController.applyAutosaveIfPossible();
    }


    private void doShowCameraPositionInConsole() {
        System.out.println("DebugActionsController.doShowCameraPositionInConsole: " + gameController.cameraController);
    }


    private void doShowKeyboard() {
        Scenes.keyboard.create();
        Scenes.keyboard.setHint("Write something");
        // Shows any keyboard input in a notification, wrapped in square brackets.
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String input) {
                Scenes.notification.show("[" + input + "]");
            }
        });
    }


    private Random getRandom() {
        // Returns the shared game random.
        return YioGdxGame.random;
    }


    private void doShowVisibleInterfaceElements() {
        menuControllerYio.showVisibleElementsInConsole();
    }


    /**
     * Must run before any action that uses the cached fields. yioGdxGame is assigned first because
     * the menu controller is read from it.
     */
    public void updateReferences() {
        yioGdxGame = gameController.yioGdxGame;
        menuControllerYio = yioGdxGame.menuControllerYio;
        objectsLayer = gameController.objectsLayer;
    }

}
