/*
 * Carries the settings a loading process reads: size, difficulty, seed, date fields, level index
 * and code, mode, purse, goal and submarine view. The constructor marks unset numbers with -1 and
 * sets levelCode to "-". encode writes eight space-separated fields and decode reads them back.
 * levelCode, purse, goal and submarineViewIndex are not part of that text, so they carry over only
 * through setBy or the setters.
 */
package yio.tro.baldeouj.game.loading;

import java.util.ArrayList;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.GameMode;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.general.items.AbstractItemData;
import yio.tro.baldeouj.menu.elements.hideout.HideoutGoal;

public class LoadingParameters implements Encodeable{

    public LevelSize levelSize;
    public Difficulty difficulty;
    public long seed;
    public int year;
    public int month;
    public int day;
    public int levelIndex;
    public String levelCode;
    public GameMode gameMode;
    public ArrayList<AbstractItemData> purse;
    public HideoutGoal goal;
    public int submarineViewIndex;


    public LoadingParameters() {
        levelSize = null;
        difficulty = Difficulty.normal;
        seed = 0;
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
        levelCode = "-";
        gameMode = null;
        purse = new ArrayList<>();
        goal = null;
        submarineViewIndex = -1;
    }


    /**
     * Clears and refills this object's own purse list instead of taking the other list, so later
     * changes to either list do not affect the other. The item objects themselves are shared.
     */
    public void setBy(LoadingParameters loadingParameters) {
        levelSize = loadingParameters.levelSize;
        difficulty = loadingParameters.difficulty;
        seed = loadingParameters.seed;
        year = loadingParameters.year;
        month = loadingParameters.month;
        day = loadingParameters.day;
        levelIndex = loadingParameters.levelIndex;
        levelCode = loadingParameters.levelCode;
        gameMode = loadingParameters.gameMode;
        purse.clear();
        purse.addAll(loadingParameters.purse);
        goal = loadingParameters.goal;
        submarineViewIndex = loadingParameters.submarineViewIndex;
    }


    public void setSubmarineViewIndex(int submarineViewIndex) {
        this.submarineViewIndex = submarineViewIndex;
    }


    public void setLevelSize(LevelSize levelSize) {
        this.levelSize = levelSize;
    }


    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }


    public void setSeed(long seed) {
        this.seed = seed;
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


    public void setLevelIndex(int levelIndex) {
        this.levelIndex = levelIndex;
    }


    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }


    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }


    /**
     * Unlike setBy, this replaces the list reference with the caller's list.
     */
    public void setPurse(ArrayList<AbstractItemData> purse) {
        this.purse = purse;
    }


    public void setGoal(HideoutGoal goal) {
        this.goal = goal;
    }


    /**
     * Input shorter than 5 characters, or with fewer than 8 tokens, leaves every field unchanged.
     * A "null" token for size or difficulty keeps the current value. For example, "average normal
     * 42 -1 -1 -1 -1 skirmish " splits into exactly 8 tokens, because split drops the trailing
     * empty string, and sets seed to 42.
     */
    public void decode(String code) {
        if (code.length() < 5) return;

        String[] parts = code.split(" ");
        if (parts.length < 8) return;

        if (!parts[0].equals("null")) levelSize = LevelSize.valueOf(parts[0]);
        if (!parts[1].equals("null")) difficulty = Difficulty.valueOf(parts[1]);
        seed = Long.valueOf(parts[2]);
        year = Integer.valueOf(parts[3]);
        month = Integer.valueOf(parts[4]);
        day = Integer.valueOf(parts[5]);
        levelIndex = Integer.valueOf(parts[6]);
        gameMode = GameMode.valueOf(parts[7]);
    }


    @Override
    public String encode() {
        return "" + levelSize + " " +
                "" + difficulty + " " +
                "" + seed + " " +
                "" + year + " " +
                "" + month + " " +
                "" + day + " " +
                "" + levelIndex + " " +
                "" + gameMode + " ";
    }
}
