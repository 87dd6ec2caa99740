/*
 * Loads calendar mode with a fixed average level size, not one taken from the parameters. It then
 * fills the progress data storage from the parameters and adds nothing at the advanced step.
 */
package yio.tro.baldeouj.game.loading.loading_processes;

import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingManager;

public class ProcessCalendar extends AbstractLoadingProcess{


    public ProcessCalendar(LoadingManager loadingManager) {
        super(loadingManager);
    }


    @Override
    public void prepare() {
        initGameMode(GameMode.calendar);
        initLevelSize(LevelSize.average);
    }


    @Override
    public void createBasicStuff() {
        getObjectsLayer().progressDataStorage.loadFrom(loadingParameters);
    }


    @Override
    public void createAdvancedStuff() {

    }
}
