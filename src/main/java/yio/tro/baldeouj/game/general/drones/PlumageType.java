/*
 * Plumage options, with nothing as the default in DroneVisualData.
 */
package yio.tro.baldeouj.game.general.drones;

public enum PlumageType {

    nothing,
    shield,
    spikes

}
