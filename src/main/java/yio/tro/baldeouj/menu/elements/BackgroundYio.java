/*
 * Background variants that menu elements can be given by name.
 */
package yio.tro.baldeouj.menu.elements;

public enum BackgroundYio {

    white, sky, black, yellow,
    green, cyan, orange, magenta,
    red, dark, light, full_white,
    gray, ice, mm, inventory,
    quests, dialog
}
