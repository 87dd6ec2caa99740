/*
 * Routes keyboard events to the game. On key-down, an open on-screen text keyboard takes the key
 * first and stops everything else. Otherwise the key passes through UI element hotkeys, pc debug
 * shortcuts, Steam shortcuts and arrow movement in that order, and every one of these checks runs,
 * so one key can trigger several reactions. Key-up only releases arrow directions, so each
 * direction activated on key-down through steamSpecificsManager is deactivated when its key is
 * released. The menu and game controllers are taken from the game once, at construction.
 */
package yio.tro.baldeouj;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;

import java.util.ArrayList;

import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.game.save_system.SaveType;
import yio.tro.baldeouj.game.save_system.SmItem;
import yio.tro.baldeouj.menu.MenuControllerYio;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.elements.InterfaceElement;
import yio.tro.baldeouj.menu.elements.keyboard.AbstractKbReaction;
import yio.tro.baldeouj.menu.elements.keyboard.CustomKeyboardElement;
import yio.tro.baldeouj.menu.scenes.ModalSceneYio;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.stuff.Direction;

public class OnKeyReactions {

    /**
     * Copied from yioGdxGame in the constructor, so the game's controllers must already be set
     * when this object is built.
     */
    MenuControllerYio menuControllerYio;
    YioGdxGame yioGdxGame;
    GameController gameController;


    public OnKeyReactions(YioGdxGame yioGdxGame) {
        this.yioGdxGame = yioGdxGame;
        this.menuControllerYio = yioGdxGame.menuControllerYio;
        this.gameController = yioGdxGame.gameController;
    }


    /**
     * Uses the raw keycode without normalizing, which is enough here because only letter and arrow
     * keys are handled.
     */
    public void keyUp(int keycode) {
        if (!areArrowsEnabled()) return;
        switch (keycode) {
            case Input.Keys.D:
            case Keys.RIGHT:
                gameController.steamSpecificsManager.deactivate(Direction.right);
                break;
            case Input.Keys.W:
            case Input.Keys.UP:
                gameController.steamSpecificsManager.deactivate(Direction.up);
                break;
            case Input.Keys.A:
            case Keys.LEFT:
                gameController.steamSpecificsManager.deactivate(Direction.left);
                break;
            case Input.Keys.S:
            case Keys.DOWN:
                gameController.steamSpecificsManager.deactivate(Direction.down);
                break;
        }
    }


    /**
     * ESCAPE becomes BACK before any handler sees it. Because all four checks run, on pc with
     * arrowsForceEnabled a D press both runs debugActions and starts moving right.
     */
    public void keyDown(int rawKeycode) {
        if (checkForKeyboard(rawKeycode)) return;
        int keycode = normalizeKeycode(rawKeycode);
        checkForHotkeyUiReaction(keycode);
        checkOtherStuff(keycode);
        checkForSteamStuff(keycode);
        checkForArrowDown(keycode);
    }


    /**
     * Each activated direction stays active until keyUp deactivates it for the same key.
     */
    private void checkForArrowDown(int keycode) {
        if (!areArrowsEnabled()) return;
        switch (keycode) {
            case Keys.A:
            case Keys.LEFT:
                gameController.steamSpecificsManager.activate(Direction.left);
                break;
            case Keys.W:
            case Keys.UP:
                gameController.steamSpecificsManager.activate(Direction.up);
                break;
            case Keys.D:
            case Keys.RIGHT:
                gameController.steamSpecificsManager.activate(Direction.right);
                break;
            case Keys.S:
            case Keys.DOWN:
                gameController.steamSpecificsManager.activate(Direction.down);
                break;
        }
    }


    private void checkForSteamStuff(int keycode) {
        if (YioGdxGame.platformType != PlatformType.steam) return;
        switch (keycode) {
            case Input.Keys.E:
                if (!DebugFlags.superUserEnabled) break;
                gameController.debugActions();
                break;
            case Input.Keys.SPACE:
                // SPACE does nothing unless a level's objectsLayer exists.
                if (gameController.objectsLayer == null) break;
                gameController.speedManager.onPlayButtonClicked();
                break;
            case Input.Keys.Z:
                gameController.cameraController.setTargetZoomLevel(gameController.cameraController.comfortableZoomLevel);
                break;
            // After recording the hint as seen, B falls through into the NUM_1 case, so both keys
            // press the inventory button when the mechanics overlay is visible.
            case Input.Keys.B:
                // passthrough
                tagBuildHotkeyHintAsConsumed();
            case Input.Keys.NUM_1:
                if (Scenes.mechanicsOverlay.isCurrentlyVisible()) {
                    Scenes.mechanicsOverlay.inventoryButton.pressArtificially(keycode);
                }
                break;
        }
    }


    /**
     * Sets the flag and saves all one-time flags at once.
     */
    private void tagEconomicsHotkeyHintAsConsumed() {
        OneTimeInfo.getInstance().economicsHotkeyHint = true;
        OneTimeInfo.getInstance().save();
    }


    private void tagBuildHotkeyHintAsConsumed() {
        OneTimeInfo.getInstance().buildHotkeyHint = true;
        OneTimeInfo.getInstance().save();
    }


    /**
     * ENTER is left alone while the keyboard scene is visible. Elements are scanned from the end
     * of the list, and only the first one that is visible, fully appeared and accepts the keycode
     * is pressed.
     */
    private void checkForHotkeyUiReaction(int keycode) {
        if (keycode == Input.Keys.ENTER && Scenes.keyboard.isCurrentlyVisible()) return;

        ArrayList<InterfaceElement> interfaceElements = menuControllerYio.getInterfaceElements();
        for (int i = interfaceElements.size()-1; i >= 0; i--) {
            InterfaceElement ie = interfaceElements.get(i);
            if (!ie.isVisible()) continue;
            if (!ie.getFactor().isInAppearState()) continue;
            if (!ie.acceptsKeycode(keycode)) continue;

            ie.pressArtificially(keycode);
            break;
        }
    }


    /**
     * Returns true to consume the key. The keyboard counts as open once its appear progress
     * reaches 0.2, so at 0.1 the key goes to the normal handlers instead.
     */
    private boolean checkForKeyboard(int keycode) {
        CustomKeyboardElement keyboardElement = Scenes.keyboard.customKeyboardElement;
        if (keyboardElement == null) return false;
        if (keyboardElement.getFactor().getProgress() < 0.2) return false;

        keyboardElement.onPcKeyPressed(keycode);

        return true;
    }


    private void checkOtherStuff(int keycode) {
        // Debug shortcuts, active only on the pc platform.
        if (YioGdxGame.platformType != PlatformType.pc) return;

        switch (keycode) {
            case Keys.C:
                yioGdxGame.applyFullTransitionToUI();
                Scenes.secretScreen.create();
                break;
            // A toggles the debug arena while the arena is visible, and the debug panel otherwise.
            case Keys.A:
                if (Scenes.arena.isCurrentlyVisible()) {
                    doSwitchSceneState(Scenes.debugArena);
                } else {
                    doSwitchSceneState(Scenes.debugPanel);
                }
                break;
            case Keys.J:
                if (gameController.gameMode != GameMode.editor) break;
                System.out.println("OnKeyReactions.checkOtherStuff");
                break;
            case Input.Keys.Z:
                gameController.cameraController.setTargetZoomLevel(gameController.cameraController.comfortableZoomLevel);
                break;
            case Keys.E:
                if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) break;
                Scenes.mechanicsOverlay.inventoryButton.pressArtificially(keycode);
                break;
            case Keys.D:
                gameController.debugActions();
                break;
            case Keys.G:
                doLaunchCampaignLevelByIndex();
                break;
            case Keys.X:
                yioGdxGame.applyFullTransitionToUI();
                MenuSwitcher.getInstance().createCampaignScene();
                break;
            case Keys.U:
                if (gameController.yioGdxGame.gamePaused) {
                    System.out.println("OnKeyReactions.checkOtherStuff");
                } else {
                    gameController.cameraController.changeZoomLevel(getCurrentZoomDelta());
                }
                break;
            case Keys.I:
                if (gameController.yioGdxGame.gamePaused) {
                    Scenes.editorLobby.performImportFromClipboard();
                } else {
                    gameController.cameraController.changeZoomLevel(-getCurrentZoomDelta());
                }
                break;
            case Keys.K:
                loadLastEditorSlot();
                break;
            case Keys.L:
                loadQuickSimulation();
                break;
            case Input.Keys.Q:
                if (!Scenes.mechanicsOverlay.isCurrentlyVisible()) break;
                Scenes.mechanicsOverlay.questsButton.pressArtificially(keycode);
                break;
            case Input.Keys.NUM_9:
                openCurrentLevelInEditor();
                break;
            case Input.Keys.P:
                launchSkirmish();
                break;
            // Inside the arena, R dismisses the notification and presses restart; anywhere else it
            // creates a random arena.
            case Input.Keys.R:
                if (Scenes.arena.isCurrentlyVisible()) {
                    Scenes.notification.destroy();
                    Scenes.arena.restartButton.pressArtificially(keycode);
                    break;
                }
                MenuSwitcher.getInstance().createRandomArena();
                break;
            case Input.Keys.S:
                // The refresh multiplier is updated right after the flag flips, so the new
                // slow-motion state takes effect.
                DebugFlags.slowMo = !DebugFlags.slowMo;
                RefreshRateDetector.getInstance().updateMultiplier();
                break;
            case Input.Keys.O:
                gameController.speedManager.setCurrentSpeed(15);
                break;
            case Input.Keys.T:
                Scenes.testScreen.create();
                break;
            // Pauses the game and destroys the game view before opening the debug tests scene.
            case Keys.NUM_0:
                yioGdxGame.setGamePaused(true);
                yioGdxGame.gameView.destroy();
                Scenes.debugTests.create();
                break;
        }
    }


    /**
     * A quarter of the current zoom, but at least 0.1: zoom 2.0 gives 0.5, while zoom 0.2 gives
     * 0.05, which is raised to 0.1.
     */
    double getCurrentZoomDelta() {
        double zoomLevel = gameController.cameraController.viewZoomLevel;
        return Math.max(0.1, zoomLevel / 4);
    }


    /**
     * The typed text is parsed with Integer.valueOf, so non-numeric input throws
     * NumberFormatException inside the keyboard reaction.
     */
    private void doLaunchCampaignLevelByIndex() {
        Scenes.keyboard.create();
        Scenes.keyboard.setReaction(new AbstractKbReaction() {
            @Override
            public void onInputFromKeyboardReceived(String inputValueString) {
                int index = Integer.valueOf(inputValueString);
                CampaignManager.getInstance().launchCampaignLevel(yioGdxGame, index);
            }
        });
    }


    /**
     * Toggles the scene: destroys it if it is visible and creates it otherwise.
     */
    void doSwitchSceneState(ModalSceneYio modalSceneYio) {
        if (modalSceneYio.isCurrentlyVisible()) {
            modalSceneYio.destroy();
        } else {
            modalSceneYio.create();
        }
    }


    /**
     * Does nothing when no editor save exists; otherwise it launches the level code of the latest
     * editor save.
     */
    private void loadLastEditorSlot() {
        SmItem lastItem = gameController.savesManager.getLastItem(SaveType.editor);
        if (lastItem == null) return;
        new IwLaunch(gameController).perform(lastItem.levelCode);
    }


    private void openCurrentLevelInEditor() {
        System.out.println("OnKeyReactions.openCurrentLevelInEditor");
    }


    /**
     * Movement keys are live on Steam, or on any platform when the debug flag forces them.
     */
    public boolean areArrowsEnabled() {
        return DebugFlags.arrowsForceEnabled || YioGdxGame.platformType == PlatformType.steam;
    }


    /**
     * Same as loadLastEditorSlot, but it takes the latest normal save.
     */
    private void loadQuickSimulation() {
        SmItem lastItem = gameController.savesManager.getLastItem(SaveType.normal);
        if (lastItem == null) return;
        new IwLaunch(gameController).perform(lastItem.levelCode);
    }


    public void launchSkirmish() {
        // Math.abs leaves Integer.MIN_VALUE unchanged, so in that single case the seed is
        // negative.
        int seed = Math.abs(YioGdxGame.random.nextInt());
        System.out.println("OnKeyReactions.launchSkirmish: " + seed);
        yioGdxGame.applyFullTransitionToUI();
        LoadingParameters parameters = new LoadingParameters();
        parameters.setSeed(seed);
        parameters.setLevelSize(LevelSize.average);
        parameters.setDifficulty(Difficulty.normal);
        yioGdxGame.loadingManager.createLoadingScene(LoadingType.skirmish, parameters);
    }


    /**
     * ESCAPE is turned into BACK, so later handlers treat both keys alike; every other keycode
     * passes through unchanged.
     */
    private int normalizeKeycode(int keycode) {
        switch (keycode) {
            default:
                return keycode;
            case Keys.ESCAPE:
                return Keys.BACK;
        }
    }

}
