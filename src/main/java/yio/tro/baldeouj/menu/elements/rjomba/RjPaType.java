/*
 * Particle looks: a filled circle or a stroke, each in red or white.
 */
package yio.tro.baldeouj.menu.elements.rjomba;

public enum RjPaType {
    circle_red, stroke_red,
    circle_white, stroke_white
}
