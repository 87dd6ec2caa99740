/*
 * Remembers how the current level was started so it can be started again. onBasicStuffCreated
 * copies the loading manager's previous type and launch parameters, plus the current game mode.
 * apply then relaunches according to the mode: calendar and campaign runs use the progress
 * storage, and every other mode goes through a new loading scene. encode and decode keep the type
 * and the parameters as "type,parameters".
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.campaign.CampaignManager;
import yio.tro.baldeouj.game.loading.LoadingManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.stuff.calendar.CalendarManager;

public class RestartManager implements Encodeable {

    GameController gameController;
    LoadingType loadingType;
    public LoadingParameters loadingParameters;


    public RestartManager(GameController gameController) {
        this.gameController = gameController;
        loadingType = null;
        loadingParameters = new LoadingParameters();
    }


    public void onBasicStuffCreated() {
        LoadingManager loadingManager = gameController.yioGdxGame.loadingManager;
        loadingType = loadingManager.previousType;
        loadingParameters.setBy(loadingManager.launchParameters);

        // The game mode comes from the controller and replaces whatever the copied launch
        // parameters held.
        loadingParameters.gameMode = gameController.gameMode;
    }


    public void apply() {
        LoadingManager loadingManager = gameController.yioGdxGame.loadingManager;
        ProgressDataStorage progressDataStorage = gameController.objectsLayer.progressDataStorage;
        // Calendar and campaign restarts ignore loadingType and loadingParameters and read
        // ProgressDataStorage instead, so that storage must be filled for those modes.
        switch (gameController.gameMode) {
            case calendar:
                restartCalendar(progressDataStorage);
                break;
            case campaign:
                restartCampaign(progressDataStorage);
                break;
            default:
                loadingManager.createLoadingScene(loadingType, loadingParameters);
                break;
        }
    }


    private void restartCampaign(ProgressDataStorage progressDataStorage) {
        CampaignManager.getInstance().launchCampaignLevel(gameController.yioGdxGame, progressDataStorage.levelIndex);
    }


    private void restartCalendar(ProgressDataStorage progressDataStorage) {
        CalendarManager.getInstance().launch(gameController.yioGdxGame,
                progressDataStorage.year,
                progressDataStorage.month,
                progressDataStorage.day);
    }


    public void decode(String simpleString) {
        // Input shorter than 10 characters, or without a comma, leaves the current values
        // unchanged. Only the text between the first and second comma reaches
        // loadingParameters.decode. An unknown type name makes LoadingType.valueOf throw
        // IllegalArgumentException.
        if (simpleString.length() < 10) return;
        String[] parts = simpleString.split(",");

        if (parts.length < 2) return;

        loadingType = LoadingType.valueOf(parts[0]);
        loadingParameters.decode(parts[1]);
    }


    @Override
    public String encode() {
        return "" + loadingType + "," + loadingParameters.encode();
    }
}
