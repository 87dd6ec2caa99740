/*
 * Reuses skirmish loading, including level generation in the inherited advanced step. It only
 * switches the mode to campaign and loads progress data from the parameters at the basic step.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.loading.LoadingManager;

public class ProcessCampaign extends ProcessSkirmish{


    public ProcessCampaign(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.campaign);
        initLevelSize(loadingParameters.levelSize);
    }


    @Override
    public void createBasicStuff() {
        getObjectsLayer().progressDataStorage.loadFrom(loadingParameters);
    }


}
