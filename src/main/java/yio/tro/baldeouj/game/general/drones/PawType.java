/*
 * Paw shape options; DroneVisualData defaults to def and randomizes over all of them.
 */
package yio.tro.baldeouj.game.general.drones;

public enum PawType {

    def,
    square,
    acute,
    cat1,
    cat2,
    band1,
    band2

}
