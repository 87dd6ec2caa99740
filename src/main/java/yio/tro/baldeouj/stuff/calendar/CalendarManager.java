/*
 * Tracks calendar-mode progress. Completed days are kept in memory as a list of string keys and
 * written to preferences in full after each new completion. launch() only builds loading
 * parameters and hands off to the loading manager. Completion comes back through
 * onCalendarDayCompleted(), which reads the date from the simulation results.
 */
package yio.tro.baldeouj.stuff.calendar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.Calendar;

import yio.tro.baldeouj.YioGdxGame;
import yio.tro.baldeouj.game.general.SimulationResults;
import yio.tro.baldeouj.game.loading.LoadingParameters;
import yio.tro.baldeouj.game.loading.LoadingType;

/**
 * Singleton of the calendar mode: launches the level of a chosen day and keeps the completed days
 * in preferences, as one space-separated string of "year_month_day" keys under "completed".
 * Months run from 1 to 12 and days from 1 to 31.
 */
public class CalendarManager {

    private static CalendarManager instance;
    private static final String PREFS = "yio.tro.baldeouj.calendar";
    public ArrayList<String> completedDays;


    /**
     * Drops the current instance so that progress is read again from preferences.
     */
    public static void initialize() {
        instance = null;
        // Loads at once instead of waiting for the next caller.
        getInstance();
    }


    public static CalendarManager getInstance() {
        if (instance == null) {
            instance = new CalendarManager();
            instance.loadValues();
        }
        return instance;
    }


    public CalendarManager() {
        completedDays = new ArrayList<>();
    }


    public void loadValues() {
        Preferences preferences = getPreferences();
        // A missing key reads as an empty string, which leaves the list empty.
        String completed = preferences.getString("completed");
        completedDays.clear();
        for (String s : completed.split(" ")) {
            // Skips empty pieces, such as the one an empty string splits into.
            if (s.length() < 1) continue;
            completedDays.add(s);
        }
    }


    public void saveValues() {
        StringBuilder builder = new StringBuilder();
        for (String key : completedDays) {
            // Leaves a trailing space, which loadValues() discards.
            builder.append(key).append(" ");
        }

        Preferences preferences = getPreferences();
        preferences.putString("completed", builder.toString());
        // Flushes so the progress reaches storage right away.
        preferences.flush();
    }


    /**
     * Opens the loading scene for the level of the given day. The date travels in the loading
     * parameters.
     */
    public void launch(YioGdxGame yioGdxGame, int year, int month, int day) {
        LoadingParameters loadingParameters = new LoadingParameters();
        loadingParameters.setYear(year);
        loadingParameters.setMonth(month);
        loadingParameters.setDay(day);
        yioGdxGame.loadingManager.createLoadingScene(LoadingType.calendar, loadingParameters);
    }


    public void onCalendarDayCompleted(SimulationResults simulationResults) {
        int year = simulationResults.year;
        int month = simulationResults.month;
        int day = simulationResults.day;
        // A day already completed is neither added twice nor saved again.
        if (isDayCompleted(year, month, day)) return;

        completedDays.add(getDayKey(year, month, day));
        saveValues();
    }


    public boolean isDayCompleted(int year, int month, int day) {
        return completedDays.contains(getDayKey(year, month, day));
    }


    /**
     * A day can be played once it has come, so every day up to today is unlocked and later days
     * are locked.
     */
    public boolean isDayUnlocked(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int currentYear = today.get(Calendar.YEAR);
        // Calendar counts months from 0, so 1 is added to match the 1 to 12 months used here.
        int currentMonth = today.get(Calendar.MONTH) + 1;
        int currentDay = today.get(Calendar.DAY_OF_MONTH);
        // Compares field by field: if today is month 5, day 10 of this year, month 4, day 31 is
        // unlocked and month 5, day 11 is not.
        if (year != currentYear) return year < currentYear;
        if (month != currentMonth) return month < currentMonth;
        return day <= currentDay;
    }


    private String getDayKey(int year, int month, int day) {
        // No zero padding: month 3 and day 7 give a key ending in _3_7.
        return year + "_" + month + "_" + day;
    }


    private Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFS);
    }
}
