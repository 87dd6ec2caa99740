/*
 * Team colours; DroneVisualData defaults to red and randomizes over all four.
 */
package yio.tro.baldeouj.game.general.drones;

public enum TeamColor {

    purple,
    green,
    red,
    yellow

}
