/*
 * Drives the game without a player once enabled, meant to be stepped through move() on every
 * frame. Each mode first calls speedUp to run extra simulation steps, then advances a set of
 * RepeatYio timers that each call back one step method here. Normal mode keeps the protagonist
 * healed and supplied, walks the world graph, answers dialogs from a ranked list of button keys,
 * clears the arena, reward and dialog screens, and leaves or starts raids. The other modes either
 * loop arena battles from the main menu or launch random encounters over and over. enable() must
 * come before move(), since every game lookup goes through the stored gameController.
 */
package yio.tro.baldeouj.game;

import com.badlogic.gdx.Input;

import java.util.ArrayList;

import yio.tro.baldeouj.Yio;
import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.general.encounters.EncounterNode;
import yio.tro.baldeouj.game.general.encounters.EncounterType;
import yio.tro.baldeouj.game.general.encounters.EncountersManager;
import yio.tro.baldeouj.game.general.graph.Node;
import yio.tro.baldeouj.game.general.graph.ScoutState;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.game.general.items.IdCapsule;
import yio.tro.baldeouj.game.general.items.ItemSpecs;
import yio.tro.baldeouj.game.general.items.ItemType;
import yio.tro.baldeouj.game.general.protagonist.ProtagonistManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.DarkenElement;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationType;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.elements.customizable_list.AbstractCustomListItem;
import yio.tro.baldeouj.menu.elements.customizable_list.ChooseDroneItem;
import yio.tro.baldeouj.menu.elements.gameplay.DialogButton;
import yio.tro.baldeouj.menu.elements.inventory.ItemDataFactory;
import yio.tro.baldeouj.menu.reactions.Reaction;
import yio.tro.baldeouj.menu.scenes.SceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.dialogs.AbstractDialogScene;
import yio.tro.baldeouj.menu.scenes.dialogs.ButtonData;
import yio.tro.baldeouj.menu.scenes.dialogs.SceneEncounter;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.stuff.PointYio;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.factor_yio.FactorYio;

/**
 * Holds one shared instance, reached through getInstance and reset by initialize, so all callers
 * see the same enabled flag, mode and timers.
 */
public class AutoPlayWorker {

    public static final String PASSWORD = "Ttt";
    public static final int TARGET_SPEED = 8;
    private static AutoPlayWorker instance;
    /**
     * Stays false until enable() runs, and move() does nothing while it is false.
     */
    public boolean enabled;
    private GameController gameController;


    RepeatYio<AutoPlayWorker> repeatManageInventory;
    RepeatYio<AutoPlayWorker> repeatWalk;
    RepeatYio<AutoPlayWorker> repeatAnswer;
    RepeatYio<AutoPlayWorker> repeatPassArena;
    RepeatYio<AutoPlayWorker> repeatDestroyScenes;
    RepeatYio<AutoPlayWorker> repeatExit;
    RepeatYio<AutoPlayWorker> repeatOnlyBattles;
    RepeatYio<AutoPlayWorker> repeatStartNew;
    RepeatYio<AutoPlayWorker> repeatOnlyEncounters;
    /**
     * Scratch list reused by decideWhereToGo and its helpers, so it is cleared at the start of
     * each use.
     */
    private ArrayList<Node> tempList;
    private ArParameters battleParameters;
    /**
     * Button keys in order of preference; answer presses the first key the current dialog offers,
     * so moving a key earlier changes which choice wins.
     */
    private String[] buttonPriorities;
    /**
     * Picks the branch in move(); only_exploration has no case of its own and falls to normal mode
     * through the default label, and answer then skips the "fight" key.
     */
    ApwMode mode;


    public AutoPlayWorker() {
        enabled = false;
        gameController = null;
        tempList = new ArrayList<>();
        mode = ApwMode.normal;

        initButtonPriorities();
        initRepeats();
    }


    /**
     * The list puts fighting first, then ways of leaving or declining, then gifts and escape, then
     * a few odd answers, and "..." as a last resort before the dialog is simply destroyed.
     */
    private void initButtonPriorities() {
        buttonPriorities = new String[]{
                "fight", "turbo_charge",
                "ignore", "proceed_to_inspection", "leave", "exit_raid", "good_bye", "decline", "no",
                "refuse_politely", "accept_gift", "run_away",
                "cats", "show_tongue",
                "...", "leave"
        };
    }


    /**
     * Each repeat wraps one step method with parent set to this worker. The 120-count repeats
     * handle slower checks (inventory, raid exit, new raid), while the 30-count ones handle
     * walking, answering, the arena, scene cleanup and the two looping modes.
     */
    private void initRepeats() {
        repeatManageInventory = new RepeatYio<AutoPlayWorker>(this, 120) {
            @Override
            public void performAction() {
                parent.manageInventory();
            }
        };

        repeatWalk = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.goToAdjacentNode();
            }
        };

        repeatAnswer = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.answer();
            }
        };

        repeatPassArena = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.passArena();
            }
        };

        repeatDestroyScenes = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.destroySomeScenes();
            }
        };

        repeatExit = new RepeatYio<AutoPlayWorker>(this, 120) {
            @Override
            public void performAction() {
                parent.checkToExitRaid();
            }
        };

        repeatStartNew = new RepeatYio<AutoPlayWorker>(this, 120) {
            @Override
            public void performAction() {
                parent.checkToStartNewRaid();
            }
        };

        repeatOnlyBattles = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.iterateOnlyBattles();
            }
        };

        repeatOnlyEncounters = new RepeatYio<AutoPlayWorker>(this, 30) {
            @Override
            public void performAction() {
                parent.iterateOnlyEncounters();
            }
        };
    }


    /**
     * Drops the shared instance so the next getInstance builds a new one, starting disabled and in
     * normal mode.
     */
    public static void initialize() {
        instance = null;
    }


    public static AutoPlayWorker getInstance() {
        if (instance == null) {
            instance = new AutoPlayWorker();
        }
        return instance;
    }


    /**
     * Stores the controller that every lookup here goes through (objects layer, menus, camera),
     * then turns the worker on.
     */
    public void enable(GameController gameController) {
        this.gameController = gameController;
        enabled = true;
    }


    public void move() {
        if (!enabled) return;

        switch (mode) {
            default:
            case normal:
                moveInNormalMode();
                break;
            case speed_up:
                speedUp();
                break;
            case only_battles:
                moveInOnlyBattlesMode();
                break;
            case only_encounters:
                moveInOnlyEncountersMode();
                break;
        }
    }


    /**
     * Each frame speeds the simulation and lets the encounter repeat decide whether to cycle an
     * encounter.
     */
    private void moveInOnlyEncountersMode() {
        speedUp();
        repeatOnlyEncounters.move();
    }


    /**
     * Closes an encounter once it has fully appeared and launches a new random one once the old
     * one has fully faded out. Because the destroy and the visibility check share one call, a new
     * encounter only starts on a later pass, after the closing fade has ended.
     */
    private void iterateOnlyEncounters() {
        if (isSceneFullyHere(Scenes.encounter)) {
            Scenes.encounter.destroy();
        }

        if (!isSceneEncounterVisible()) {
            EncountersManager encountersManager = getObjectsLayer().encountersManager;
            EncounterType encounterType = encountersManager.getRandomEncounterType();
            encountersManager.factory.create(encounterType).launch();
        }
    }


    /**
     * An empty scene counts as hidden. A scene that is no longer marked visible still counts as
     * shown while its first element's factor is above zero, so fading out is treated as visible.
     */
    private boolean isSceneEncounterVisible() {
        if (Scenes.encounter.getLocalElementsList().size() == 0) return false;
        if (Scenes.encounter.isCurrentlyVisible()) return true;
        return Scenes.encounter.getLocalElementsList().get(0).getFactor().getValue() > 0;
    }


    /**
     * Runs the faster simulation and lets the battle repeat move the menu → arena → results cycle
     * forward.
     */
    private void moveInOnlyBattlesMode() {
        speedUp();
        repeatOnlyBattles.move();
    }


    /**
     * Moves through a loop of three screens, acting only on a screen whose first element has fully
     * appeared. From the main menu it opens the arena with two random teams and no victory, defeat
     * or draw reactions. From the enemy info screen it starts the fight and the battle music. From
     * the results it closes the arena and reopens the main menu, so the loop starts again.
     */
    private void iterateOnlyBattles() {
        if (isSceneFullyHere(Scenes.mainMenu)) {
            Scenes.mainMenu.destroy();
            Scenes.arena.create();

            battleParameters = new ArParameters();
            battleParameters.enemyTeam = generateTeam();
            battleParameters.predefinedHumanTeam = generateTeam();
            battleParameters.defeatReaction = null;
            battleParameters.victoryReaction = null;
            battleParameters.drawReaction = null;
            battleParameters.slightlyDamageEnemy = true;
            Scenes.arena.init(battleParameters);
        }

        if (isSceneFullyHere(Scenes.enemiesInfoArena)) {
            Scenes.enemiesInfoArena.destroy();
            Scenes.arena.arenaUiElement.onStartRequested();
            MusicManager.getInstance().onBattleStarted();
        }

        if (isSceneFullyHere(Scenes.resultsArena)) {
            Scenes.resultsArena.destroy();
            Scenes.arena.destroy();
            Scenes.mainMenu.create();
        }
    }


    /**
     * True only while the scene is visible and its first element's appear progress is exactly 1,
     * so scenes still animating in are left alone.
     */
    private boolean isSceneFullyHere(SceneYio sceneYio) {
        if (!sceneYio.isCurrentlyVisible()) return false;
        InterfaceElement element = sceneYio.getLocalElementsList().get(0);
        return element.getFactor().getProgress() == 1;
    }


    /**
     * Builds a team with a target strength of 6, the same value used for both sides in battle-only
     * mode.
     */
    private ArrayList<Variation> generateTeam() {
        return generateTeamByStrength(6);
    }


    /**
     * Adds random variations until their summed strength reaches the target or the team has five
     * members. For example, strengths 2.5, 2 and 1.8 sum to 6.3 after three picks, so a target of
     * 6 gives three members. A target of zero or less returns an empty team, and the total may
     * overshoot the target by up to the last pick's strength.
     */
    public ArrayList<Variation> generateTeamByStrength(double expectedStrength) {
        ArrayList<Variation> team = new ArrayList<>();
        double currentStrength = 0;
        double delta;

        while (currentStrength < expectedStrength && team.size() < 5) {
            Variation variation = VariationsStorage.getInstance().getRandomVariation(YioGdxGame.random);
            team.add(variation);
            delta = variation.strength;
            currentStrength += delta;
        }

        return team;
    }


    /**
     * Healing, inventory and new-raid checks run even while waiting, because they don't depend on
     * the screen transitions that needToWait watches. Movement, answering, the arena, scene
     * cleanup and exiting are held back until those transitions settle.
     */
    private void moveInNormalMode() {
        speedUp();
        heal();

        repeatManageInventory.move();
        repeatStartNew.move();

        if (needToWait()) return;

        repeatWalk.move();
        repeatAnswer.move();
        repeatPassArena.move();
        repeatDestroyScenes.move();
        repeatExit.move();
    }


    /**
     * Both screens are checked in one pass. On the main menu, once it has fully appeared and isn't
     * closing, an ENTER key press is simulated. On the junkyard hideout, once its inventory has
     * fully appeared, a skirmish raid is loaded with a random seed, no goal, an empty purse and
     * average level size.
     */
    private void checkToStartNewRaid() {
        if (Scenes.mainMenu.isCurrentlyVisible()) {
            FactorYio factor = Scenes.mainMenu.getLocalElementsList().get(0).getFactor();
            if (factor.getProgress() < 1) return;
            if (factor.isInDestroyState()) return;

            gameController.yioGdxGame.onKeyReactions.keyDown(Input.Keys.ENTER);
        }

        if (Scenes.hideoutJunkyard.isCurrentlyVisible()) {
            FactorYio factor = Scenes.hideoutJunkyard.inventory.getFactor();
            if (factor.getProgress() < 1) return;
            if (factor.isInDestroyState()) return;

            LoadingParameters loadingParameters = new LoadingParameters();
            loadingParameters.setSeed(YioGdxGame.random.nextLong());
            loadingParameters.setGoal(null);
            loadingParameters.setPurse(new ArrayList<>());
            loadingParameters.setLevelSize(LevelSize.average);
            loadingParameters.setSubmarineViewIndex(1);
            gameController.yioGdxGame.loadingManager.createLoadingScene(LoadingType.skirmish, loadingParameters);
            Scenes.loading.loadingViewElement.setDarkMode(true);
            Scenes.hideoutJunkyard.onRaidStarted();
        }
    }


    /**
     * Clears every item the protagonist holds before reporting the exit, so nothing found during
     * the raid carries over to the hideout.
     */
    private void checkToExitRaid() {
        if (!isReadyToExitRaid()) return;
        if (!gameController.yioGdxGame.gameView.appearFactor.isInAppearState()) return;

        getObjectsLayer().protagonistManager.items.clear();

        gameController.onExitedFromRaid();
        MenuSwitcher.getInstance().goToHideout(null);
    }


    /**
     * Ready when strictly more than 80% of graph nodes are visited. For example, 8 of 10 gives
     * 0.8, which is not enough, while 9 of 10 gives 0.9, which is. With no nodes the division
     * gives NaN and the result is false.
     */
    boolean isReadyToExitRaid() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        int countVisited = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.scoutState == ScoutState.visited) {
                countVisited++;
            }
        }

        return (1d * countVisited / nodes.size()) > 0.8;
    }


    /**
     * Returns true while there is no level, while the game view isn't in its appear state, or
     * while an encounter, arena or dialog panel is still fading out above 0.1. It also returns
     * true while a reward screen is appearing with progress below 0.9.
     */
    boolean needToWait() {
        ObjectsLayer objectsLayer = getObjectsLayer();
        if (objectsLayer == null) return true;
        if (!gameController.yioGdxGame.gameView.appearFactor.isInAppearState()) return true;
        if (Scenes.encounter.darkPanelElement != null) {
            FactorYio factor = Scenes.encounter.darkPanelElement.getFactor();
            if (factor.isInDestroyState() && factor.getValue() > 0.1) return true;
        }

        if (Scenes.arena.arenaUiElement != null) {
            FactorYio factor = Scenes.arena.arenaUiElement.getFactor();
            if (factor.isInDestroyState() && factor.getValue() > 0.1) return true;
        }

        AbstractDialogScene abstractDialogScene = getDialogScene();

        if (abstractDialogScene != null) {
            FactorYio factor = abstractDialogScene.darkPanelElement.getFactor();
            if (factor.isInDestroyState() && factor.getValue() > 0.1) return true;
        }

        if (Scenes.receiveReward.isCurrentlyVisible()) {
            FactorYio factor = Scenes.receiveReward.getLocalElementsList().get(0).getFactor();
            return factor.isInAppearState() && factor.getProgress() < 0.9;
        }

        return false;
    }


    /**
     * Encounter dialogs are left for answer to handle, so only other dialog scenes are closed
     * here.
     */
    void destroySomeScenes() {
        destroyIfPossible(Scenes.receiveReward);
        destroyIfPossible(Scenes.receiveMoneyAward);

        AbstractDialogScene abstractDialogScene = getDialogScene();

        if (abstractDialogScene != null && !(abstractDialogScene instanceof SceneEncounter)) {
            destroyIfPossible(abstractDialogScene);
        }
    }


    /**
     * Closes the scene only once its first element's factor value has reached 0.9, so scenes still
     * opening are not cut off.
     */
    void destroyIfPossible(SceneYio sceneYio) {
        if (sceneYio == null) return;

        if (!sceneYio.isCurrentlyVisible()) return;
        InterfaceElement element = sceneYio.getLocalElementsList().get(0);
        FactorYio factor = element.getFactor();

        if (factor.getValue() < 0.9) return;

        sceneYio.destroy();
    }


    /**
     * Moves the arena forward one screen per call. The enemy info screen is swapped for the setup
     * screen, with an early return so setup waits for the next call. On setup, every drone item is
     * pressed, the list is animated 100 times so the presses take effect, and the fight starts. On
     * results, the result element is clicked to leave.
     */
    void passArena() {
        if (Scenes.enemiesInfoArena.isCurrentlyVisible()) {
            Scenes.enemiesInfoArena.destroy();
            Scenes.setupArena.create();
            return;
        }

        if (Scenes.setupArena.isCurrentlyVisible()) {
            for (AbstractCustomListItem customListItem: Scenes.setupArena.customizableListYio.items) {
                ChooseDroneItem chooseDroneItem = (ChooseDroneItem) customListItem;
                chooseDroneItem.pressArtificially();
            }

            for (int i = 0; i < 100; i++) {
                Scenes.setupArena.customizableListYio.moveElement();
            }

            Scenes.setupArena.setupArenaElement.onFightButtonPressed();
        }

        if (Scenes.resultsArena.isCurrentlyVisible()) {
            Scenes.resultsArena.resultsArenaElement.onClick();
        }
    }


    /**
     * Acts only on a dialog that isn't closing and whose first element is at least 95% shown, and
     * first centers the camera on the protagonist's current node.
     */
    void answer() {
        AbstractDialogScene abstractDialogScene = getDialogScene();
        if (abstractDialogScene == null) return;

        InterfaceElement element = abstractDialogScene.getLocalElementsList().get(0);
        FactorYio factor = element.getFactor();
        if (factor.isInDestroyState()) return;

        if (factor.getValue() < 0.95) return;

        getProtagonistManager().focusOnCurrentNode();

        for (int i = 0; i < buttonPriorities.length; i++) {
            String key = buttonPriorities[i];
            // In only_exploration mode, fighting is never chosen, so the next listed key is tried
            // instead.
            if (mode == ApwMode.only_exploration && key.equals("fight")) continue;
            DialogButton dialogButton = findButton(abstractDialogScene, key);

            if (dialogButton != null) {
                dialogButton.pressArtificially(0);
                return;
            }
        }

        // no known button was found, so just close the dialog
        abstractDialogScene.destroy();
    }


    /**
     * Matches on the button data's key rather than its displayed text, and returns null when no
     * button has that key.
     */
    private DialogButton findButton(AbstractDialogScene abstractDialogScene, String key) {
        for (int i = 0; i < abstractDialogScene.getDialogButtons().size(); i++) {
            DialogButton dialogButton = abstractDialogScene.getDialogButtons().get(i);

            if (dialogButton.data.key.equals(key)) return dialogButton;
        }

        return null;
    }


    /**
     * Scans all interface elements in order and returns the owner of the first one that isn't
     * closing and whose scene is a visible dialog. It returns null when no dialog is open.
     */
    AbstractDialogScene getDialogScene() {
        ArrayList<InterfaceElement> interfaceElements = gameController.yioGdxGame.menuControllerYio.getInterfaceElements();
        for (int i = 0; i < interfaceElements.size(); i++) {
            InterfaceElement element = interfaceElements.get(i);
            if (element.getFactor().isInDestroyState()) continue;
            SceneYio sceneOwner = element.getSceneOwner();
            if (sceneOwner == null) continue;
            if (!sceneOwner.isCurrentlyVisible()) continue;
            if (sceneOwner instanceof AbstractDialogScene) {
                return (AbstractDialogScene) sceneOwner;
            }
        }

        return null;
    }


    private AbstractDialogScene findDialogSceneViaFocus() {
        SceneYio focusScene = gameController.yioGdxGame.menuControllerYio.getFocusScene();
        if (focusScene == null) return null;
        if (!focusScene.isCurrentlyVisible()) return null;
        if (!(focusScene instanceof AbstractDialogScene)) return null;

        AbstractDialogScene abstractDialogScene = (AbstractDialogScene) focusScene;
        if (abstractDialogScene.darkPanelElement.getFactor().isInDestroyState()) return null;

        return abstractDialogScene;
    }


    /**
     * Does nothing when the raid is ready to end, a move is already in progress, a darkening
     * overlay is appearing, a dialog is open or the arena is showing. Otherwise it either
     * teleports or starts a move to a chosen neighbor and points the camera at it.
     */
    void goToAdjacentNode() {
        if (isReadyToExitRaid()) return;
        ProtagonistManager protagonistManager = getProtagonistManager();
        if (protagonistManager.currentTransition != null) return;
        if (isDarknessDetected()) return;
        if (getDialogScene() != null) return;
        if (Scenes.arena.isCurrentlyVisible()) return;

        if (YioGdxGame.random.nextDouble() < getRandomTeleportationChance()) {
            teleportToRandomPlace();
            return;
        }

        Node node = decideWhereToGo();
        protagonistManager.launchTransition(node);
        getObjectsLayer().gameController.cameraController.focusOnPoint(node.position.center);
    }


    /**
     * Teleporting is only possible from a node with three or more neighbors that have all been
     * visited, and then happens on 20% of calls. This lets the walk escape areas that are already
     * fully explored.
     */
    private double getRandomTeleportationChance() {
        if (getProtagonistManager().currentNode.adjacentNodes.size() < 3) return 0;
        if (!areAllAdjacentNodesVisited()) return 0;
        return 0.2;
    }


    private boolean areAllAdjacentNodesVisited() {
        ArrayList<Node> adjacentNodes = getProtagonistManager().currentNode.adjacentNodes;
        for (int i = 0; i < adjacentNodes.size(); i++) {
            Node node = adjacentNodes.get(i);
            if (node.scoutState != ScoutState.visited) return false;
        }

        return true;
    }


    /**
     * Picks any node in the whole graph, so the target may already be visited or may be the
     * current node.
     */
    private void teleportToRandomPlace() {
        Node node = Yio.getRandomItem(getObjectsLayer().worldGraphManager.nodes);
        getProtagonistManager().teleportTo(node);
        getObjectsLayer().gameController.cameraController.focusOnPoint(node.position.center);
    }


    /**
     * Starts from the current node's neighbors and drops the previous node unless it is the only
     * neighbor, so the walk doesn't step straight back. If any unvisited node is left, only
     * unvisited ones stay. For example, neighbors A (previous, visited), B (visited) and C
     * (unvisited) reduce to [B, C] and then [C].
     */
    Node decideWhereToGo() {
        ProtagonistManager protagonistManager = getProtagonistManager();
        tempList.clear();
        tempList.addAll(protagonistManager.currentNode.adjacentNodes);
        if (tempList.size() > 1) {
            tempList.remove(protagonistManager.previousNode);
        }

        if (doesTempListContainNonVisitedNodes()) {
            removeVisitedNodesFromTempList();
        }

        return Yio.getRandomItem(tempList);
    }


    Node findClosestNode(PointYio point, ArrayList<Node> list) {
        float minDist = 0;
        Node result = null;
        for (int i = 0; i < list.size(); i++) {
            Node node = list.get(i);
            float dist = point.distanceTo(node.position.center);
            if (result == null || dist < minDist) {
                result = node;
                minDist = dist;
            }
        }
        return result;
    }


    /**
     * Measures distance from the current node's center and returns null when every node is
     * visited.
     */
    Node findClosestNonVisitedNodeInWorld() {
        ArrayList<Node> nodes = getObjectsLayer().worldGraphManager.nodes;
        Node result = null;
        float minDist = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node.scoutState == ScoutState.visited) continue;

            float dist = getProtagonistManager().currentNode.position.center.distanceTo(node.position.center);
            if (result == null || dist < minDist) {
                result = node;
                minDist = dist;
            }
        }
        return result;
    }


    /**
     * Walks the list backwards so removing by index doesn't shift entries that are still to be
     * checked.
     */
    private void removeVisitedNodesFromTempList() {
        for (int i = tempList.size() - 1; i >= 0; i--) {
            Node node = tempList.get(i);
            if (node.scoutState != ScoutState.visited) continue;
            tempList.remove(i);
        }
    }


    boolean doesTempListContainNonVisitedNodes() {
        for (int i = 0; i < tempList.size(); i++) {
            Node node = tempList.get(i);
            if (node.scoutState != ScoutState.visited) return true;
        }

        return false;
    }


    /**
     * True as soon as any visible DarkenElement is appearing. A darkener that is fading out does
     * not block walking.
     */
    private boolean isDarknessDetected() {
        MenuControllerYio menuControllerYio = gameController.yioGdxGame.menuControllerYio;

        for (int i = 0; i < menuControllerYio.visibleElements.size(); i++) {
            InterfaceElement actualElement = menuControllerYio.visibleElements.get(i);
            if (!(actualElement instanceof DarkenElement)) continue;
            if (!actualElement.getFactor().isInAppearState()) continue;
            return true;
        }

        return false;
    }


    /**
     * Runs seven extra logic and visual steps of the objects layer per frame when a level exists,
     * and seven extra arena element steps when the arena is showing. The null check covers only
     * the first loop.
     */
    private void speedUp() {
        ObjectsLayer objectsLayer = getObjectsLayer();
        if (objectsLayer != null)
        for (int i = 0; i < 7; i++) {
            objectsLayer.moveActually();
            objectsLayer.moveVisually();
        }

        if (Scenes.arena.isCurrentlyVisible()) {
            for (int i = 0; i < 7; i++) {
                Scenes.arena.arenaUiElement.moveElement();
            }
        }
    }


    /**
     * Requires a loaded level, since each helper reads the protagonist's item list.
     */
    private void manageInventory() {
        if (getObjectsLayer() == null) return;

        ensureFuel();
        ensureDrones();
        ensurePassport();
    }


    /**
     * Walks backwards so removals are safe, keeping every diplomatic passport and removing any
     * other passport type. A diplomatic passport is added only when none was found.
     */
    private void ensurePassport() {
        ArrayList<AbstractItemData> items = getProtagonistManager().items;
        boolean diplomaticTaken = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = items.get(i);
            if (itemData.type == ItemType.passport_diplomatic) {
                diplomaticTaken = true;
            } else {
                if (ItemSpecs.isPassport(itemData.type)) {
                    items.remove(itemData);
                }
            }
        }

        if (!diplomaticTaken) {
            items.add(ItemDataFactory.create(ItemType.passport_diplomatic));
        }
    }


    /**
     * Keeps capsules of variation swarm_strong2 with hp reset to 1 and removes all other capsules,
     * then adds new ones up to three. For example, one matching capsule leads to two being added,
     * and four matching capsules lead to none being added or removed.
     */
    private void ensureDrones() {
        ArrayList<AbstractItemData> items = getProtagonistManager().items;
        int count = 0;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = items.get(i);
            if (itemData.type != ItemType.capsule) continue;
            IdCapsule idCapsule = (IdCapsule) itemData;
            if (idCapsule.variationType == VariationType.swarm_strong2) {
                idCapsule.hp = 1;
                count++;
            } else {
                items.remove(itemData);
            }
        }

        for (int i = count; i < 3; i++) {
            IdCapsule idCapsule = (IdCapsule) ItemDataFactory.create(ItemType.capsule);
            idCapsule.variationType = VariationType.swarm_strong2;
            idCapsule.hp = 1;
            items.add(idCapsule);
        }
    }


    /**
     * Keeps the fuel item that findItem returns, filled to the fuel stack limit, and removes every
     * other fuel item, so at most one fuel stack stays.
     */
    private void ensureFuel() {
        AbstractItemData fuel = getProtagonistManager().findItem(ItemType.fuel);
        ArrayList<AbstractItemData> items = getProtagonistManager().items;
        for (int i = items.size() - 1; i >= 0; i--) {
            AbstractItemData itemData = items.get(i);
            if (itemData != fuel) {
                if (itemData.type == ItemType.fuel) {
                    items.remove(itemData);
                }
            } else {
                itemData.stack = ItemSpecs.getStackLimit(ItemType.fuel);
            }
        }
    }


    /**
     * Raises protagonist hp to 3 whenever it is below 3 and leaves higher values alone.
     */
    private void heal() {
        if (getObjectsLayer() == null) return;
        ProtagonistManager protagonistManager = getProtagonistManager();
        if (protagonistManager.hp >= 3) return;

        protagonistManager.hp = 3;
    }


    /**
     * Builds a single-button node whose "..." button closes the encounter scene.
     */
    private static EncounterNode createStaticNode() {
        return new EncounterNode(
                "nothing_reef",
                new ButtonData[]{
                        new ButtonData("...", new Reaction() {
                            @Override
                            protected void apply() {
                                Scenes.encounter.destroy();
                            }
                        })
                }
        );
    }


    private ProtagonistManager getProtagonistManager() {
        return getObjectsLayer().protagonistManager;
    }


    /**
     * Returns null before a level is loaded, which is why callers such as needToWait, speedUp and
     * heal check for null first.
     */
    private ObjectsLayer getObjectsLayer() {
        return gameController.objectsLayer;
    }

}
