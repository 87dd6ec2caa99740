/*
 * Keeps the calendar date and level index of the current run, where -1 means unset, and converts
 * them to and from a space-separated string.
 */
package yio.tro.baldeouj.game.general;

import yio.tro.baldeouj.game.export.Encodeable;
import yio.tro.baldeouj.game.loading.LoadingParameters;

public class ProgressDataStorage implements Encodeable {

    public int year, month, day;
    public int levelIndex;

    public ProgressDataStorage() {
        reset();
    }


    private void reset() {
        year = -1;
        month = -1;
        day = -1;
        levelIndex = -1;
    }


    public void loadFrom(LoadingParameters parameters) {
        this.year = parameters.year;
        this.month = parameters.month;
        this.day = parameters.day;
        this.levelIndex = parameters.levelIndex;
    }


    /**
     * For example, levelIndex 7 with the date unset encodes as "-1 -1 -1 7".
     */
    @Override
    public String encode() {
        return year + " " + month + " " + day + " " + levelIndex;
    }


    public void decode(String string) {
        // Because of the reset, input that is too short or has fewer than four parts leaves every
        // field at -1. A non-numeric part makes Integer.valueOf throw NumberFormatException after
        // the earlier fields are already set.
        reset();

        if (string.length() < 5) return;

        String[] parts = string.split(" ");
        if (parts.length < 4) return;

        year = Integer.valueOf(parts[0]);
        month = Integer.valueOf(parts[1]);
        day = Integer.valueOf(parts[2]);
        levelIndex = Integer.valueOf(parts[3]);
    }
}
