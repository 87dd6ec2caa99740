/*
 * Tracks which campaign levels are completed and stores them in libGDX preferences as a
 * space-separated list. It also classifies each level as completed, unlocked or unknown. A lazily
 * created singleton loads the saved list on first access. Completing, transferring and resetting
 * each change the list, save it and notify the campaign scene. Launching a level builds loading
 * parameters whose difficulty depends on the index, then opens a random campaign loading scene
 * unless a stored level code is longer than two characters.
 */
package yio.tro.baldeouj.game.general.campaign;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.debug.DebugFlags;
import yio.tro.baldeouj.game.general.Difficulty;
import yio.tro.baldeouj.game.general.LevelSize;
import yio.tro.baldeouj.game.loading.LoadingManager;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;
import yio.tro.baldeouj.menu.elements.customizable_list.CciType;
import yio.tro.baldeouj.menu.scenes.Scenes;

public class CampaignManager {

    private static CampaignManager instance;
    public ArrayList<Integer> completedLevels;
    private static final String PREFS = "yio.tro.baldeouj.campaign";
    /**
     * Indices run from 0 to 257 inclusive, so there are 258 levels, and several loops below rely
     * on that upper bound.
     */
    public static final int LAST_LEVEL_INDEX = 257;


    /**
     * Drops any existing instance and builds a fresh one, which reloads progress from preferences.
     */
    public static void initialize() {
        instance = null;
        getInstance();
    }


    public static CampaignManager getInstance() {
        if (instance == null) {
            instance = new CampaignManager();
            instance.loadValues();
        }
        return instance;
    }


    public CampaignManager() {
        completedLevels = new ArrayList<>();
    }


    /**
     * Parses the saved string back into indices; "0 1 5 " gives 0, 1 and 5, empty pieces from an
     * absent key or doubled spaces are skipped, and a non-numeric token throws.
     */
    public void loadValues() {
        Preferences preferences = getPreferences();
        String progress = preferences.getString("progress");
        String[] split = progress.split(" ");
        completedLevels.clear();
        for (String s : split) {
            if (s.length() < 1) continue;
            int level = Integer.valueOf(s);
            completedLevels.add(level);
        }
    }


    /**
     * Skipping already-completed indices keeps each index in the list once; otherwise it appends,
     * notifies the scene and saves at once.
     */
    public void onLevelCompleted(int index) {
        if (isLevelCompleted(index)) return;

        completedLevels.add(index);
        onLevelMarkedAsCompleted();
        saveValues();
    }


    /**
     * Marks levels 0 through count inclusive as completed, so count 3 adds whichever of 0, 1, 2
     * and 3 are missing, then notifies and saves once after the loop.
     */
    public void transferProgress(int count) {
        for (int i = 0; i <= count; i++) {
            if (!isLevelCompleted(i)) {
                completedLevels.add(i);
            }
        }
        onLevelMarkedAsCompleted();
        saveValues();
    }


    private void onLevelMarkedAsCompleted() {
        Scenes.campaign.onLevelMarkedAsCompleted();
    }


    /**
     * Searches forward for the first uncompleted level and wraps past the last index to 0; with 6
     * and 7 completed, index 5 gives 8. It returns index itself for the last level or once the
     * search circles back to it. The debug flag skips the search and returns index + 1.
     */
    public int getNextLevelIndex(int index) {
        if (index >= getLastLevelIndex()) return index;

        int next = index + 1;
        if (DebugFlags.consecutiveCampaign) return next;

        while (true) {
            if (!isLevelCompleted(next)) return next;

            next++;
            if (next > getLastLevelIndex()) {
                next = 0;
            }
            if (next == index) return index;
        }
    }


    public boolean isLevelCompleted(int index) {
        // Treating -1 as completed makes getLevelType unlock levels 0, 1 and 2 through its
        // index-1, index-2 and index-3 checks even with no progress.
        if (index == -1) return true;
        for (Integer integer : completedLevels) {
            if (integer == index) return true;
        }
        return false;
    }


    public boolean areAllLevelsCompleted() {
        // More than 257 stored entries means all 258 levels, provided the list holds no
        // duplicates.
        return completedLevels.size() > getLastLevelIndex();
    }


    /**
     * Writes each index followed by a space, so [0, 1, 5] becomes "0 1 5 ", the format loadValues
     * splits; flush persists it.
     */
    public void saveValues() {
        Preferences preferences = getPreferences();

        StringBuilder builder = new StringBuilder();
        for (Integer completedLevel : completedLevels) {
            builder.append(completedLevel).append(" ");
        }

        preferences.putString("progress", builder.toString());
        preferences.flush();
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }


    /**
     * Scans indices 0 to 256 and returns the lowest one that is unlocked but not completed, or 0
     * if there is none.
     */
    public int getIndexOfFirstUnlockedLevel() {
        for (int i = 0; i < getLastLevelIndex(); i++) {
            CciType levelType = getLevelType(i);
            if (levelType == CciType.unlocked) return i;
        }
        return 0;
    }


    /**
     * Same scan as above, keeping the last match, so it returns the highest unlocked index or 0.
     */
    public int getIndexOfHighestUnlockedLevel() {
        int result = 0;
        for (int i = 0; i < getLastLevelIndex(); i++) {
            CciType levelType = getLevelType(i);
            if (levelType == CciType.unlocked) result = i;
        }
        return result;
    }


    public static int getLastLevelIndex() {
        return LAST_LEVEL_INDEX;
    }


    public void launchCampaignLevel(YioGdxGame yioGdxGame, int index) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setLevelIndex(index);
        LoadingManager loadingManager = yioGdxGame.loadingManager;
        String levelCode = CampaignLevelStorage.getLevelCode(index);

        // The "-" code has length 1, so campaign levels fall through to random generation with the
        // parameters below.
        if (levelCode.length() > 2) {
            System.out.println("CampaignManager.launchCampaignLevel: load level code");
            return;
        }

        loadingParameters.setDifficulty(getDifficulty(index));
        loadingParameters.setLevelSize(LevelSize.average);
        loadingManager.createLoadingScene(LoadingType.campaign_random, loadingParameters);
    }


    /**
     * Indices 0–11 give absent, 12–23 easy and 24–35 normal; beyond that, multiples of 3 are hard
     * and the rest normal, so 36 is hard and 37 normal.
     */
    private Difficulty getDifficulty(int index) {
        if (index < 12) return Difficulty.absent;
        if (index < 24) return Difficulty.easy;
        if (index < 36) return Difficulty.normal;
        if (index % 3 == 0) return Difficulty.hard;
        return Difficulty.normal;
    }


    public CciType getLevelType(int index) {
        if (isLevelCompleted(index)) return CciType.completed;
        // a level is unlocked if any of the three previous levels is completed
        if (isLevelCompleted(index - 1)) return CciType.unlocked;
        if (isLevelCompleted(index - 2)) return CciType.unlocked;
        if (isLevelCompleted(index - 3)) return CciType.unlocked;
        return CciType.unknown;
    }


    /**
     * Clears and saves progress before notifying and recreating the campaign scene, so the rebuilt
     * scene sees the empty list.
     */
    public void resetProgress() {
        completedLevels.clear();
        saveValues();
        Scenes.campaign.onLevelMarkedAsCompleted();
        Scenes.campaign.create();
    }
}
