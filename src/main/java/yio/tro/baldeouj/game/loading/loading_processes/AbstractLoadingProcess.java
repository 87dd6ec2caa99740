/*
 * Base class for the ways a level can be built. Subclasses use the protected helpers to set the
 * game mode, set the level size and reach the objects layer. LoadingManager drives the three steps
 * in order and passes in the parameters first.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import yio.tro.baldeouj.game.general.GameController;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.ObjectsLayer;
import yio.tro.baldeouj.game.loading.LoadingManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;

/**
 * One way of building a level. LoadingManager calls prepare() in step 0, before the camera and
 * the objects layer exist, createBasicStuff() in step 2 and createAdvancedStuff() in step 5.
 */
public abstract class AbstractLoadingProcess {

    LoadingManager loadingManager;
    public GameController gameController;
    public LoadingParameters loadingParameters;


    public AbstractLoadingProcess(LoadingManager loadingManager) {
        this.loadingManager = loadingManager;
        // Read once at construction, so the game must have built its GameController before any
        // loading process exists.
        gameController = loadingManager.yioGdxGame.gameController;
        // Stays null until setLoadingParameters() is called.
        loadingParameters = null;
    }


    public abstract void prepare();


    public abstract void createBasicStuff();


    public abstract void createAdvancedStuff();


    public void setLoadingParameters(LoadingParameters loadingParameters) {
        this.loadingParameters = loadingParameters;
    }


    protected void initGameMode(GameMode gameMode) {
        gameController.setGameMode(gameMode);
    }


    /**
     * Sets the level bounds, which the camera reads for its limits in step 3.
     */
    protected void initLevelSize(LevelSize levelSize) {
        gameController.sizeManager.initLevelSize(levelSize);
    }


    protected ObjectsLayer getObjectsLayer() {
        // Null while the objects layer has not been created yet.
        return gameController.objectsLayer;
    }
}
