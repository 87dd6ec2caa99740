/*
 * Drone roles that decide how, or whether, the weapon aims and fires.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum DroneSpecialty {

    swarm, shooter, support

}
