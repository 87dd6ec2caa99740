/*
 * Creature kinds; FaunaManager picks one uniformly for each flock.
 */
package yio.tro.baldeouj.game.general.fauna;

public enum FcType {

    plankton, fish, worm, medusa, shark, turtle,
    firefly, hedgehog, triangle

}
