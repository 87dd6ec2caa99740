/*
 * Runs the end-of-match sequence: doForceWinManually builds a SimulationResults record from the
 * current game mode and ProgressDataStorage, marks it as a victory and starts a timed ending
 * phase. While that phase is active, apply waits for the deadline and an unpaused game, then saves
 * campaign or calendar progress, opens the results scene and deletes the autosave. apply is driven
 * from moveActually through a repeat object rather than called directly. In editor mode and in
 * testing mode all of this is skipped.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.menu.scenes.Scenes;
import yio.tro.baldeouj.menu.scenes.gameplay.SceneSimulationResults;
import yio.tro.baldeouj.stuff.RepeatYio;
import yio.tro.baldeouj.stuff.calendar.CalendarManager;

public class FinishManager implements Encodeable{

    /**
     * Repeat whose action calls apply, so the ending checks run from this repeat instead of
     * directly from moveActually.
     */
    RepeatYio<FinishManager> repeatApply;
    ObjectsLayer objectsLayer;
    /**
     * Stays null until generateSimulationResults runs, and shouldShowNotification reads it, so
     * results must be generated before startEndingPhase is called.
     */
    SimulationResults simulationResults;
    boolean endingPhase;
    /**
     * Wall-clock deadline in milliseconds for the ending phase; it only matters once endingPhase
     * is true.
     */
    long targetTime;


    public FinishManager(ObjectsLayer objectsLayer) {
        this.objectsLayer = objectsLayer;
        simulationResults = null;
        endingPhase = false;
        targetTime = 0;

        initRepeats();
    }


    private void initRepeats() {
        repeatApply = new RepeatYio<FinishManager>(this, 60) {
            @Override
            public void performAction() {
                parent.apply();
            }
        };
    }


    /**
     * Called by ObjectsLayer.moveActually, which GameController runs currentSpeed times per frame,
     * so the repeat advances faster at higher game speeds.
     */
    void moveActually() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;

        repeatApply.move();
    }


    public void onBasicStuffCreated() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;
    }


    public void onAdvancedStuffCreated() {
        if (objectsLayer.gameController.gameMode == GameMode.editor) return;


    }


    public void onEndCreation() {

    }


    /**
     * Gives the same editor guard as moveActually, checked here again through the game object.
     * Once the ending phase starts, the ending check replaces the loss check.
     */
    void apply() {
        if (DebugFlags.testingModeEnabled) return;
        if (getYioGdxGame().gameController.gameMode == GameMode.editor) return;

        if (endingPhase) {
            checkToFinishEndingPhase();
            return;
        }

        checkToLose();
    }


    /**
     * The finish needs both the deadline to have passed and the game to be unpaused. If the game
     * is paused at the deadline, the finish is held back until a later check finds it running
     * again.
     */
    private void checkToFinishEndingPhase() {
        if (System.currentTimeMillis() < targetTime) return;
        if (getYioGdxGame().gamePaused) return;

        doFinish();
    }


    private void checkToLose() {

    }


    /**
     * For example, a start at 10,000 ms sets the deadline to 14,000 ms. A check at 13,999 returns
     * early, and the first unpaused check at or after 14,000 finishes the match.
     */
    void startEndingPhase() {
        endingPhase = true;
        targetTime = System.currentTimeMillis() + 4000;
        checkToShowNotification();
    }


    private void checkToShowNotification() {
        if (!shouldShowNotification()) return;

        String message = SceneSimulationResults.generateMessage(simulationResults);

        Scenes.notification.show(message);
    }


    /**
     * A win always gets the notification; a loss gets it only in skirmish.
     */
    boolean shouldShowNotification() {
        if (simulationResults.victory) return true;

        return objectsLayer.gameController.gameMode == GameMode.skirmish;
    }


    /**
     * Progress is saved before the UI transition and the results scene are created. The autosave
     * is then removed so the finished match can't be resumed.
     */
    private void doFinish() {
        checkToSaveProgress();
        getYioGdxGame().applyFullTransitionToUI();
        Scenes.simulationResults.setSimulationResults(simulationResults);
        Scenes.simulationResults.create();
        getYioGdxGame().gameController.savesManager.remove("autosave");
    }


    /**
     * Only campaign results get a name, the level index as text: index 7 gives "7". Every other
     * mode gives an empty string.
     */
    private String generateLevelName() {
        switch (simulationResults.gameMode) {
            default:
                return "";
            case campaign:
                return "" + simulationResults.levelIndex;
        }
    }


    /**
     * Losses and results with no game mode save nothing. Only campaign and calendar wins are
     * reported to their singleton managers, and the calendar manager gets the whole results
     * record.
     */
    private void checkToSaveProgress() {
        if (!simulationResults.victory) return;
        if (simulationResults.gameMode == null) return;

        switch (simulationResults.gameMode) {
            case campaign:
                CampaignManager.getInstance().onLevelCompleted(simulationResults.levelIndex);
                break;
            case calendar:
                CalendarManager.getInstance().onCalendarDayCompleted(simulationResults);
                break;
        }
    }


    /**
     * Copies mode-specific identity from ProgressDataStorage: the level index for campaign, and
     * year, month and day for calendar. Other modes record only the mode. The level name is set
     * last because generateLevelName reads the level index set just above.
     */
    private void generateSimulationResults() {
        simulationResults = new SimulationResults();
        simulationResults.setGameMode(objectsLayer.gameController.gameMode);

        ProgressDataStorage pds = objectsLayer.progressDataStorage;
        switch (simulationResults.gameMode) {
            case campaign:
                simulationResults.setLevelIndex(pds.levelIndex);
                break;
            case calendar:
                simulationResults.setYear(pds.year);
                simulationResults.setMonth(pds.month);
                simulationResults.setDay(pds.day);
                break;
        }

        simulationResults.setLevelName(generateLevelName());
    }


    public boolean isInEndingPhase() {
        return endingPhase;
    }


    @Override
    public String encode() {
        return "-";
    }


    /**
     * Forces a win: results first, then the victory flag, then the timed ending phase that
     * finishes the match about four seconds later.
     */
    public void doForceWinManually() {
        generateSimulationResults();
        simulationResults.victory = true;
        startEndingPhase();
    }


    private YioGdxGame getYioGdxGame() {
        return objectsLayer.gameController.yioGdxGame;
    }
}
