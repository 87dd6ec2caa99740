/*
 * Four directions, each a quarter turn on from the previous one, starting with up.
 */
package yio.tro.baldeouj.stuff;

/**
 * Clockwise order: DirectionWorker.rotate() steps through it, and the first two are neighbours.
 */
public enum Direction {

    up, right, down, left

}
