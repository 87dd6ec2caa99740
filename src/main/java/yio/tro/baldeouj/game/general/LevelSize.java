/*
 * Size categories for a level, read through SizeManager.
 */
package yio.tro.baldeouj.game.general;

public enum LevelSize {

    small, average, big, huge

}
