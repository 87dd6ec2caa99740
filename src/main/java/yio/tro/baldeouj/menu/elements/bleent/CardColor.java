/*
 * Five card colors whose ordinals index the per-color damage totals.
 */
package yio.tro.baldeouj.menu.elements.bleent;

public enum CardColor {

    black, red, green, yellow, colorful

}
