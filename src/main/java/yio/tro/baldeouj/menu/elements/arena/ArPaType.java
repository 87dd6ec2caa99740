/*
 * Particle kinds; the two stroke kinds face their direction of travel.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ArPaType {

    circle_black,
    stroke_black,
    stroke_white,
    circle_white,
    bubble_small,
    magic_red,
    magic_green,
    magic_purple,
    magic_yellow

}
