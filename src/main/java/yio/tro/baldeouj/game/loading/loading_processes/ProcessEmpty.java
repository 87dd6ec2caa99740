/*
 * Fallback process that LoadingManager uses for unmatched loading types. It sets custom mode and
 * average size and creates no content at either step.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingManager;

public class ProcessEmpty extends AbstractLoadingProcess{


    public ProcessEmpty(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.custom);
        initLevelSize(LevelSize.average);
    }


    @Override
    public void createBasicStuff() {

    }


    @Override
    public void createAdvancedStuff() {

    }
}
