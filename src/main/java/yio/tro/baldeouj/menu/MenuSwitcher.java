/*
 * A lazily created singleton that chooses and creates menu scenes according to the current game
 * state. It holds the menu controller and game references that onMenuControllerCreated supplies.
 * Until that call yioGdxGame is null, so any method that reads the game controller or applies a
 * transition depends on it. initialize drops the instance, so the next getInstance call builds a
 * fresh one that is not yet linked to a controller.
 */
package yio.tro.baldeouj.menu;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.menu.elements.arena.ArParameters;
import yio.tro.baldeouj.menu.elements.arena.Variation;
import yio.tro.baldeouj.menu.elements.arena.VariationsStorage;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.hideout.RaidResults;

public class MenuSwitcher {

    private static MenuSwitcher instance;
    private MenuControllerYio menuControllerYio;
    private YioGdxGame yioGdxGame;


    public MenuSwitcher() {
        menuControllerYio = null;
    }


    public void onMenuControllerCreated(MenuControllerYio menuControllerYio) {
        this.menuControllerYio = menuControllerYio;
        this.yioGdxGame = menuControllerYio.yioGdxGame;
    }


    public static void initialize() {
        instance = null;
    }


    public static MenuSwitcher getInstance() {
        if (instance == null) instance = new MenuSwitcher();
        return instance;
    }


    public void createPauseMenu() {
        // Editor and skirmish modes have their own pause menus; every other mode falls to the
        // default one.
        switch (getGameController().gameMode) {
            default:
                Scenes.defaultPauseMenu.create();
                break;
            case editor:
                Scenes.editorPauseMenu.create();
                break;
            case skirmish:
                Scenes.skirmishPauseMenu.create();
                break;
        }
    }


    public void createMenuOverlay() {
        // The simulation overlay is always created; a second overlay follows, the editor one in
        // editor mode and the mechanics one otherwise.
        Scenes.simulationOverlay.create();

        switch (getGameController().gameMode) {
            default:
                Scenes.mechanicsOverlay.create();
                break;
            case editor:
                Scenes.editorOverlay.create();
                break;
        }
    }


    public void goToHideout(RaidResults raidResults) {
        // The UI transition is applied before the loading scene is created, and the raid results
        // are passed only after creation.
        yioGdxGame.applyFullTransitionToUI();
        Scenes.hideoutLoading.create();
        Scenes.hideoutLoading.setRaidResults(raidResults);
    }


    public void createRandomArena() {
        Scenes.arena.create();
        ArParameters arParameters = new ArParameters();
        // nextInt(4) yields 0 to 3, so the enemy team has between 2 and 5 variations, while 15
        // variations are offered as available drones.
        arParameters.enemyTeam = generateRandomVariations(YioGdxGame.random.nextInt(4) + 2);
        arParameters.availableDronesLink = generateRandomVariations(15);
        Scenes.arena.init(arParameters);
    }


    private ArrayList<Variation> generateRandomVariations(int quantity) {
        return VariationsStorage.getInstance().generateTeamByQuantity(quantity);
    }


    public void createCampaignScene() {
        Scenes.campaign.create();
    }

    
    private GameController getGameController() {
        return yioGdxGame.gameController;
    }
}
