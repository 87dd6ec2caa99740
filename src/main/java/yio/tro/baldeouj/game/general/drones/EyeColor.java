/*
 * Eye colour options; def is the default that DroneVisualData starts from.
 */
package yio.tro.baldeouj.game.general.drones;

public enum EyeColor {

    def,
    red,
    blue,
    cyan,
    green,
    pink

}
