/*
 * Serializes the game's current state into one level-code string. apply clears the shared builder
 * and writes the title. It then appends one "#key:content" section per subsystem in a fixed order
 * and closes with a lone "#", giving for example
 * "baldeouj_code#launch_data:...#game_mode:...#history:...#". Each section's text comes from the
 * matching manager, reached through the parameters' objects layer. The import workers later find
 * sections by key, so each key here must match a worker's section name.
 */
package yio.tro.baldeouj.game.export;

import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.ObjectsLayer;

public class ExportManager {

    /**
     * Set by each apply call and read by every save step. It is null until the first apply, so the
     * private helpers must only run from inside apply.
     */
    private ExportParameters parameters;
    /**
     * Reused across calls. apply empties it first, so the returned string holds only the latest
     * export.
     */
    private StringBuilder builder;


    public ExportManager() {
        builder = new StringBuilder();
        parameters = null;
    }


    public String apply(ExportParameters parameters) {
        this.parameters = parameters;

        builder.setLength(0);
        addTitle();

        saveLaunchData();
        saveCameraPosition();
        saveGameMode();
        saveProgressData();
        saveProtagonist();
        saveInventory();
        saveBankStorage();
        saveNodes();
        saveLinks();
        saveRocks();
        saveQuests();
        saveQuestData();
        saveCountries();
        saveAdventurers();
        savePdaMessages();
        saveTags();
        saveFog();
        saveProphecies();
        saveWars();
        savePersons();
        saveInvestigation();
        saveUniqueEvents();
        saveBuffs();
        saveHistory();

        // The closing "#" marks where the last section ends. The section lookup reads each section
        // up to the next "#", so without it the history section could not be cut out.
        builder.append("#");

        return builder.toString();
    }


    private void saveHistory() {
        addSection("history", getObjectsLayer().historyManager.encode());
    }


    private void saveBuffs() {
        addSection("buffs", getObjectsLayer().buffsManager.encode());
    }


    private void saveUniqueEvents() {
        addSection("unique_events", getObjectsLayer().uniqueEventsManager.encode());
    }


    private void saveInvestigation() {
        addSection("investigation", getObjectsLayer().detectiveManager.encode());
    }


    private void savePersons() {
        addSection("persons", getObjectsLayer().personsManager.encode());
    }


    private void saveWars() {
        addSection("wars", getObjectsLayer().warsManager.encode());
    }


    private void saveProphecies() {
        addSection("prophecies", getObjectsLayer().propheciesManager.encode());
    }


    private void saveFog() {
        addSection("fog", getObjectsLayer().fogManager.encode());
    }


    private void saveTags() {
        addSection("tags", getObjectsLayer().tagsManager.encode());
    }


    private void savePdaMessages() {
        addSection("pda_messages", getObjectsLayer().pdaManager.encode());
    }


    private void saveAdventurers() {
        addSection("adventurers", getObjectsLayer().adventurersManager.encode());
    }


    private void saveBankStorage() {
        addSection("bank_storage", getObjectsLayer().protagonistManager.encodeBankStorage());
    }


    private void saveCountries() {
        addSection("countries", getObjectsLayer().countriesManager.encode());
    }


    private void saveQuestData() {
        addSection("quest_data", getObjectsLayer().questsManager.encodeData());
    }


    private void saveQuests() {
        addSection("quests", getObjectsLayer().questsManager.encode());
    }


    private void saveInventory() {
        addSection("protagonist_inventory", getObjectsLayer().protagonistManager.encodeItems());
    }


    private void saveRocks() {
        addSection("rocks", getObjectsLayer().worldGraphManager.rocksManager.encode());
    }


    private void saveProtagonist() {
        addSection("protagonist", getObjectsLayer().protagonistManager.encode());
    }


    private void saveLinks() {
        addSection("links", getObjectsLayer().worldGraphManager.encodeLinks());
    }


    private void saveNodes() {
        addSection("nodes", getObjectsLayer().worldGraphManager.encode());
    }


    private void saveProgressData() {
        addSection("progress_data", getObjectsLayer().progressDataStorage.encode());
    }


    private void saveGameMode() {
        startSection("game_mode");
        builder
                .append(getObjectsLayer().gameController.gameMode);
    }


    private void saveLaunchData() {
        startSection("launch_data");
        LevelSize levelSize = getObjectsLayer().gameController.sizeManager.levelSize;
        GameMode gameMode = getObjectsLayer().gameController.gameMode;
        // Difficulty is written as hard on every export, so a level loaded from this code reads
        // back hard.
        Difficulty difficulty = Difficulty.hard;
        // Tokens are joined by single spaces, with one trailing space. The launch workers split on
        // spaces, which drops the trailing empty token and leaves size, difficulty and mode at
        // indices 0 to 2. Those are read back by enum valueOf, which expects each name as printed
        // here.
        builder
                .append(levelSize)
                .append(" ")
                .append(difficulty)
                .append(" ")
                .append(gameMode)
                .append(" ");
    }


    private void addTitle() {
        builder.append("baldeouj_code");
    }


    private void saveCameraPosition() {
        // Without a camera controller no camera section is written, and the camera import worker
        // then finds no section and skips.
        if (parameters.cameraController == null) return;

        startSection("camera");
        builder.append(parameters.cameraController.encode());
    }


    /**
     * Empty content produces "#key:#", which the import side treats as an absent section.
     */
    private void addSection(String key, String content) {
        startSection(key);
        builder.append(content);
    }


    private void startSection(String key) {
        builder.append("#").append(key).append(":");
    }


    private ObjectsLayer getObjectsLayer() {
        return parameters.objectsLayer;
    }

}
