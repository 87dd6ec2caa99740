/*
 * Builds a game session as a fixed series of steps, one step per call to move, so a caller can
 * spread loading over several frames or run it all at once with startInstantly. startLoading picks
 * a process subclass from the loading type, gives it the parameters and resets the step counter.
 * move then switches between work on the controller and view and the process's prepare,
 * createBasicStuff and createAdvancedStuff hooks. The working flag stays true until step 6 runs
 * endCreation, which unpauses the game and clears the flag. startLoading must run before move,
 * because steps 0, 2 and 5 call the current process directly.
 */
package yio.tro.baldeouj.game.loading;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.loading.loading_processes.AbstractLoadingProcess;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessCalendar;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessCampaign;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessEditorCreate;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessEmpty;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessLoad;
import yio.tro.baldeouj.game.loading.loading_processes.ProcessSkirmish;
import yio.tro.baldeouj.game.view.GameView;
import yio.tro.baldeouj.menu.MenuSwitcher;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.sound.MusicManager;
import yio.tro.baldeouj.stuff.SceFactory;

public class LoadingManager {

    /**
     * Equals the index of the last case handled in move, so a full load takes steps 0 through 6,
     * which is seven calls.
     */
    public static final int STEPS = 6;
    GameController gameController;
    public YioGdxGame yioGdxGame;
    GameView gameView;
    int w, h;
    /**
     * Set by startLoading and cleared only by endCreation; startInstantly loops on it.
     */
    public boolean working;
    AbstractLoadingProcess currentProcess;
    /**
     * Starts at -1 and is increased after every step. After a finished load it is 7, so further
     * move calls fall to the default branch and only keep counting.
     */
    public int currentStep;
    public LoadingType previousType;
    /**
     * Holds the same reference the caller passed to startLoading, not a copy.
     */
    public LoadingParameters launchParameters;


    public LoadingManager(GameController gameController) {
        this.gameController = gameController;
        yioGdxGame = gameController.yioGdxGame;
        gameView = yioGdxGame.gameView;
        w = gameController.w;
        h = gameController.h;
        working = false;
        currentProcess = null;
        currentStep = -1;
    }


    /**
     * The process is built first and receives the parameters afterwards, so a process constructor
     * cannot read them; processes read them from prepare on.
     */
    public void startLoading(LoadingType loadingType, LoadingParameters loadingParameters) {
        previousType = loadingType;
        launchParameters = loadingParameters;
        if (!DebugFlags.testingModeEnabled) System.out.println("Loading simulation...");
        working = true;
        currentStep = 0;
        currentProcess = null;
        createProcess(loadingType);
        currentProcess.setLoadingParameters(loadingParameters);
    }


    /**
     * Any type without its own case falls back to ProcessEmpty. The default label comes first but
     * still matches only unlisted values.
     */
    private void createProcess(LoadingType loadingType) {
        switch (loadingType) {
            default:
                currentProcess = new ProcessEmpty(this);
                break;
            case skirmish:
                currentProcess = new ProcessSkirmish(this);
                break;
            case campaign_random:
                currentProcess = new ProcessCampaign(this);
                break;
            case load:
                currentProcess = new ProcessLoad(this);
                break;
            case editor_create:
                currentProcess = new ProcessEditorCreate(this);
                break;
            case calendar:
                currentProcess = new ProcessCalendar(this);
                break;
        }
    }


    public void move() {
        switch (currentStep) {
            default:

                break;
            case 0: // prepare step
                // Clears factory and controller state before the process sets the game mode and
                // level size for the new session.
                SceFactory.getInstance().dispose();
                gameController.defaultValues();
                currentProcess.prepare();
                break;
            case 1: // create camera, objects layer
                gameController.createCamera();
                gameController.createObjectsLayer();
                break;
            case 2: // use loaded stuff
                currentProcess.createBasicStuff();
                break;
            case 3: // basic notifications to controller
                gameController.onBasicStuffCreated();
                break;
            case 4: // basic notifications to view
                gameView.onBasicStuffCreated();
                break;
            case 5: // load advanced stuff
                currentProcess.createAdvancedStuff();
                break;
            // Notifies the controller, builds the menu overlay and then ends creation, which is
            // the only place working becomes false.
            case 6: // finish creation
                gameController.onAdvancedStuffCreated();
                prepareMenu();
                endCreation();
                break;
        }
        currentStep++;
    }


    private void endCreation() {
        yioGdxGame.setGamePaused(false);
        gameController.onEndCreation();
        gameView.updateAnimationTexture();
        MusicManager.getInstance().onSimulationLoaded();
        working = false;
    }


    /**
     * Only sets up the loading scene with the type and parameters; it does not call startLoading
     * itself.
     */
    public void createLoadingScene(LoadingType loadingType, LoadingParameters loadingParameters) {
        yioGdxGame.applyFullTransitionToUI();
        Scenes.loading.create();
        Scenes.loading.setParameters(loadingType, loadingParameters);
    }


    /**
     * Runs every step in a single call and returns after step 6, that is, after seven move calls.
     */
    public void startInstantly(LoadingType loadingType, LoadingParameters loadingParameters) {
        startLoading(loadingType, loadingParameters);
        while (working) {
            move();
        }
    }


    private void prepareMenu() {
        MenuSwitcher.getInstance().createMenuOverlay();
        Scenes.mechanicsOverlay.onMaxHpChanged();
    }
}
