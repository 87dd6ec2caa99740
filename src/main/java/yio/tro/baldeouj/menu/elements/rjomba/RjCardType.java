/*
 * Lists the fourteen card kinds; their declaration order sets how RjCard sorts cards.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public enum RjCardType {

    boomerang,
    brush,
    flag,
    frog,
    heart,
    key,
    magnifier,
    scissors,
    chain,
    telescope,
    wrench,
    dice,
    diskette,
    bolt,
    ;

}
