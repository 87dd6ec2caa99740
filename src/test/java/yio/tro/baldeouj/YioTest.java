/*
 * Pins the text formats of Yio's number and time helpers: compact values that cut their fraction
 * rather than round it, clock-style times and word-style durations.
 */
package yio.tro.baldeouj;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class YioTest {

    @Test
    void compactValuesNeverOverstate() {
        assertEquals("950", Yio.getCompactValueString(950));
        // 1599 gives 1.5k rather than 1.6k, and 12999 gives 12k, so the fraction is cut, not
        // rounded; the negative case keeps its sign with the same rule.
        assertEquals("1.5k", Yio.getCompactValueString(1599));
        assertEquals("2k", Yio.getCompactValueString(2000));
        assertEquals("12k", Yio.getCompactValueString(12999));
        assertEquals("2.3M", Yio.getCompactValueString(2_345_678));
        assertEquals("-1.5k", Yio.getCompactValueString(-1500));
    }


    @Test
    void timeStrings() {
        assertEquals("0:09", Yio.convertTime(Yio.convertMillisIntoFrames(9000)));
        // convertTime takes frames at 60 per second: 65 * 60 frames is 65 seconds, shown as 1:05,
        // and 3600 * 60 frames gains an hours field.
        assertEquals("1:05", Yio.convertTime(65 * 60));
        assertEquals("1:00:00", Yio.convertTime(3600 * 60));
        assertEquals("45s", Yio.convertSecondsToUnderstandableString(45));
        assertEquals("12m 5s", Yio.convertSecondsToUnderstandableString(725));
        assertEquals("3h 12m", Yio.convertSecondsToUnderstandableString(3 * 3600 + 12 * 60 + 7));
    }
}
