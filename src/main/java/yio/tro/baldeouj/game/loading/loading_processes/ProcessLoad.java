/*
 * Rebuilds a session from the level code in the parameters. prepare parses the code with IwLaunch
 * to get the game mode and level size before the camera and objects layer are created. The
 * advanced step applies the same code again through IwAdvancedStuff to fill in the level.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import yio.tro.baldeouj.game.export.IwAdvancedStuff;
import yio.tro.baldeouj.game.export.IwLaunch;
import yio.tro.baldeouj.game.loading.LoadingManager;

public class ProcessLoad extends AbstractLoadingProcess{


    private IwLaunch iwLaunch;


    public ProcessLoad(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        iwLaunch = new IwLaunch(gameController);
        iwLaunch.update(loadingParameters.levelCode);

        initGameMode(iwLaunch.gameMode);
        initLevelSize(iwLaunch.levelSize);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {
        // The code read here is the same string already parsed in prepare. This second pass runs
        // only after the layer exists.
        String levelCode = loadingParameters.levelCode;

        IwAdvancedStuff iwAdvancedStuff = new IwAdvancedStuff(gameController);
        iwAdvancedStuff.perform(levelCode);
    }
}
