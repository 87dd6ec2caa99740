/*
 * CveTab checks completed before unlocked, and the calendar ignores taps on locked days.
 */
package yio.tro.baldeouj.menu.elements.calendar;

/**
 * What a calendar day shows: a lock, its number to be played, or the completed mark.
 */
public enum CveDayButtonState {

    locked,
    unlocked,
    completed,

}
