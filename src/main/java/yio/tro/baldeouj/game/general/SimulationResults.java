/*
 * Holds the plain data of one match result, filled through setters. Every field starts at a "none"
 * value: no mode, no victory, an empty name and -1 for the index and date.
 */
package yio.tro.baldeouj.game.general;

/**
 * Outcome of a finished match, built by FinishManager and shown by SceneSimulationResults. The
 * level index and the date are -1 when the mode has none.
 */
public class SimulationResults {

    public GameMode gameMode;
    public boolean victory;
    public int levelIndex;
    public String levelName;
    public int year, month, day;


    public SimulationResults() {
        gameMode = null;
        victory = false;
        levelIndex = -1;
        // An empty name, rather than null, so it can be shown or joined into text without a check.
        levelName = "";
        year = -1;
        month = -1;
        day = -1;
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }


    public void setYear(int year) {
        this.year = year;
    }


    public void setMonth(int month) {
        this.month = month;
    }


    public void setDay(int day) {
        this.day = day;
    }
}
