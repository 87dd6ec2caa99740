/*
 * Chooses the step rule and curve that FactorYio applies. Only inertia and drop bend the value;
 * the others show progress as it is.
 */
package yio.tro.baldeouj.stuff.factor_yio;

/**
 * How a FactorYio travels: simple is linear (speed 1 takes a second), inertia speeds up then
 * slows down, approach closes a share of the remaining gap each frame, lighty does the same but
 * never slower than a minimum step, drop starts slowly and speeds up when destroying.
 */
public enum MovementType {

    simple, inertia, approach, lighty, drop

}
