/*
 * Kinds of session; editor mode turns off finishing and autosave.
 */
package yio.tro.baldeouj.game.general;

public enum GameMode {

    skirmish, editor,
    custom,
    campaign, calendar

}
