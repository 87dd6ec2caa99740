/*
 * Declares four difficulty levels, in order: absent, easy, normal, hard.
 */
package yio.tro.baldeouj.game.general;

public enum Difficulty {
    absent,
    easy,
    normal,
    hard
}
