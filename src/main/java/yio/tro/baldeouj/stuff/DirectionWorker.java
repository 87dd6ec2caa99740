/*
 * Static helpers that map directions to angles and back, rotate them by quarter turns and pick
 * random ones.
 */
package yio.tro.baldeouj.stuff;

import yio.tro.baldeouj.YioGdxGame;

/**
 * Angles are in radians: right is 0, up is π/2, left is π, down is -π/2.
 */
public class DirectionWorker {


    public static double getAngle(Direction direction) {
        switch (direction) {
            // Any case not listed falls through to right, giving 0.
            default:
            case right:
                return 0;
            case up:
                return Math.PI / 2;
            case left:
                return Math.PI;
            case down:
                return -Math.PI / 2;
        }
    }


    public static Direction getOpposite(Direction direction) {
        // Two quarter turns: right becomes left, and up becomes down.
        return rotate(direction, 2);
    }


    /**
     * Each step is a quarter turn clockwise; negative steps turn counterclockwise.
     */
    public static Direction rotate(Direction direction, int steps) {
        Direction[] values = Direction.values();
        // floorMod keeps the index in 0..3 for any sign: rotate(up, -1) gives floorMod(-1, 4) = 3,
        // which is left.
        int index = Math.floorMod(direction.ordinal() + steps, values.length);
        return values[index];
    }


    public static Direction getRandomDirection() {
        Direction[] values = Direction.values();
        // Uses the game's shared Random, so draws follow its sequence.
        return values[YioGdxGame.random.nextInt(values.length)];
    }


    public static Direction getNearestDirection(double angle) {
        Direction nearest = Direction.right;
        double minDifference = Double.MAX_VALUE;
        for (Direction direction : Direction.values()) {
            // IEEEremainder folds the difference into [-π, π], so 350° and -10° are equally close
            // to right.
            double difference = Math.abs(Math.IEEEremainder(angle - getAngle(direction), 2 * Math.PI));
            // Ties keep the direction met first in enum order: at π/4, up and right are both π/4
            // away, and up wins.
            if (difference >= minDifference) continue;
            minDifference = difference;
            nearest = direction;
        }
        return nearest;
    }
}
