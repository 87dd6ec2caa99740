/*
 * Named opponent strategies; no constant is referenced anywhere in this code.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public enum BuCheaterPlan {

    maximum_efficiency,
    normal,
    hearts, chains, swords_and_flag, boomerangs, brushes,

}
