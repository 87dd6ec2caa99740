/*
 * Core pattern options that DroneVisualData picks from, with nothing as default.
 */
package yio.tro.baldeouj.game.general.drones;

public enum CorePatternType {

    nothing,
    circle,
    plus,
    minus,
    arrow,
    triangle

}
