/*
 * Species a person can have; random picks index values(), so reordering changes the outcome for a
 * seed.
 */
package yio.tro.baldeouj.game.general.investigation;

public enum SpeciesType {
    human,
    crab,
    octopus,
    spider,
    cockroach,
    lizard,
}
