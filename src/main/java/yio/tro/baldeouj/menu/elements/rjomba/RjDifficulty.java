/*
 * Lists three difficulty levels, declared from easiest to hardest.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public enum RjDifficulty {

    easy,
    average,
    hard

}
