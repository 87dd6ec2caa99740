/*
 * Names the inventory layouts: player and trader names with a digit pair and letter variants,
 * pocket layouts, single layouts such as bank, craft and mule, and numbered junkyard and purse
 * series.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public enum LayoutType {
    player8x7b, player8x7a, player7x7, player7x7a, player7x7b, player7x7c, player7x7d,
    player7x6, player7x6a, player7x6b,
    player7x5, player7x5a, player7x5b,
    player6x5, player6x5a, player6x5b,
    player6x4, player6x4a, player6x4b,
    player5x4,
    player6x3, player5x3,
    trader7x3,
    trader6x3,
    trader6x2,
    trader5x3, trader5x2, trader3x2,
    pocket4x2, pocket5x2,
    bank, maximum, craft, mule, bazaar,
    junkyard0, junkyard1, junkyard2, junkyard3, junkyard4,
    junkyard5, junkyard6, junkyard7, junkyard8, junkyard9,
    junkyard10,
    purse0, purse1, purse2, purse3, purse4, purse5, purse6, purse7, purse8,
}
