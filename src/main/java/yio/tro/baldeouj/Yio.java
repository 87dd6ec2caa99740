/*
 * Holds static helpers with no shared state except the UI frame and insets. The random helpers all
 * draw from YioGdxGame.random, so they share one sequence. The text helpers format numbers, times
 * and captions for display.
 */
package yio.tro.baldeouj;

import java.util.ArrayList;

import yio.tro.baldeouj.menu.LanguagesManager;
import yio.tro.baldeouj.stuff.RectangleYio;

/**
 * Static helpers shared by the whole game: the UI frame and insets, random picks, angle math,
 * strings shown to players and crash helpers.
 */
public class Yio {

    public static RectangleYio uiFrame = new RectangleYio();
    public static float topInset = 0;
    public static float bottomInset = 0;


    /**
     * Random two-sided value, from -1 to 1.
     */
    public static float getRTSV() {
        // nextFloat() lies in [0, 1), so the result covers -1 inclusive up to 1 exclusive.
        return 2 * YioGdxGame.random.nextFloat() - 1;
    }


    /**
     * Random relative deviation: a factor around 1, from 1 - deviation to 1 + deviation.
     */
    public static double getRRD(double deviation) {
        return 1 + deviation * getRTSV();
    }


    public static double getRandomAngle() {
        return 2 * Math.PI * YioGdxGame.random.nextDouble();
    }


    public static <T> T getRandomItem(ArrayList<T> list) {
        // An empty list makes nextInt(0) throw IllegalArgumentException; the same holds for an
        // empty array below.
        return list.get(YioGdxGame.random.nextInt(list.size()));
    }


    public static <T> T getRandomItem(T[] array) {
        return array[YioGdxGame.random.nextInt(array.length)];
    }


    /**
     * Rounds to two decimal places, for saved values and numbers shown on screen.
     */
    public static double roundUp(double value) {
        // Math.round rounds half up: 2.345 becomes 234.5, then 235, then 2.35.
        return Math.round(value * 100) / 100d;
    }


    /**
     * Angle between two directions, from 0 to PI, whichever way round is shorter.
     */
    public static double distanceBetweenAngles(double a, double b) {
        // For a = 0.1 and b = 2π - 0.1, d is about 2π - 0.2, and the shorter way round, 0.2, is
        // returned.
        double d = Math.abs(a - b) % (2 * Math.PI);
        return Math.min(d, 2 * Math.PI - d);
    }


    /**
     * Short form of a number: 950, 1.5k, 12k, 2.3M, 4B. Parts are cut, not rounded up, so the
     * shown value never exceeds the real one.
     */
    public static String getCompactValueString(int value) {
        // Widening to long first keeps the negation of Integer.MIN_VALUE from overflowing.
        long v = value;
        if (v < 0) return "-" + getCompactString(-v);
        return getCompactString(v);
    }


    private static String getCompactString(long value) {
        if (value < 1000) return "" + value;
        if (value < 1000000) return getCompactPart(value, 1000) + "k";
        if (value < 1000000000) return getCompactPart(value, 1000000) + "M";
        return getCompactPart(value, 1000000000) + "B";
    }


    private static String getCompactPart(long value, long unit) {
        long whole = value / unit;
        if (whole >= 10) return "" + whole;
        // 1550 with unit 1000 gives whole 1 and tenths 550 / 100 = 5, so "1.5"; 12345 gives whole
        // 12 and skips tenths, so "12"; 2000 gives tenths 0, so "2".
        long tenths = (value % unit) / (unit / 10);
        if (tenths == 0) return "" + whole;
        return whole + "." + tenths;
    }


    public static String getCapitalizedString(String s) {
        if (s.length() == 0) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }


    public static String getUncapitalizedString(String s) {
        if (s.length() == 0) return s;
        return s.substring(0, 1).toLowerCase() + s.substring(1);
    }


    /**
     * Button captions: a language key (or an already translated text) becomes a translated,
     * capitalized verb.
     */
    public static String processVerbString(String s) {
        return getCapitalizedString(LanguagesManager.getInstance().getString(s));
    }


    /**
     * Cuts a string to at most maxLength characters, ending the cut form with a dot.
     */
    public static String abbreviate(String s, int maxLength) {
        if (s.length() <= maxLength) return s;
        // Keeps maxLength - 1 characters and adds the dot, so the result is exactly maxLength
        // long.
        return s.substring(0, maxLength - 1) + ".";
    }


    /**
     * Frames are counted at 60 a second. Gives "m:ss", or "h:mm:ss" from one hour on.
     */
    public static String convertTime(int frames) {
        // For example, 226800 frames is 3780 seconds, which shows as "1:03:00"; 4500 frames shows
        // as "1:15".
        int totalSeconds = frames / 60;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return hours + ":" + twoDigits(minutes) + ":" + twoDigits(seconds);
        return minutes + ":" + twoDigits(seconds);
    }


    private static String twoDigits(int value) {
        if (value < 10) return "0" + value;
        return "" + value;
    }


    public static int convertMillisIntoFrames(long millis) {
        // The multiplication happens in long before the division, so 1500 ms gives 90 frames
        // without losing the fraction early.
        return (int) (millis * 60 / 1000);
    }


    /**
     * Gives "45s", "12m 5s" or "3h 12m".
     */
    public static String convertSecondsToUnderstandableString(int totalSeconds) {
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) return hours + "h " + minutes + "m";
        if (minutes > 0) return minutes + "m " + seconds + "s";
        return seconds + "s";
    }


    /**
     * Plain polynomial string hash, the same on every platform.
     */
    public static int hashCode(String s) {
        int hash = 0;
        for (int i = 0; i < s.length(); i++) {
            // Overflow wraps around in int. The formula matches String.hashCode, so results agree
            // with it.
            hash = 31 * hash + s.charAt(i);
        }
        return hash;
    }


    public static void printStackTrace() {
        Thread.dumpStack();
    }


    public static void forceException() {
        throw new RuntimeException("Yio.forceException");
    }
}
