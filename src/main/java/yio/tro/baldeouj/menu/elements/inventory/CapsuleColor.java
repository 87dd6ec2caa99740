/*
 * Five capsule colors as plain constants, with no fields or behavior.
 */
package yio.tro.baldeouj.menu.elements.inventory;

public enum CapsuleColor {

    yellow,
    cyan,
    green,
    red,
    purple

}
