/*
 * Card kinds, whose declaration order sets the sort order used by BuCardData.compareTo.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public enum BuCardType {

    chain, flag, boomerang, mimic, heart, brush,

    bolt, shield,

    swords1, swords3, swords5, swords7, swords9,

}
