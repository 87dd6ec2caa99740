/*
 * Rules a condition tests on a signal; the first three compare against an argument.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

public enum HackConditionType {

    more_than, less_than,
    equals_to,
    is_even, is_odd,
    has_signal

}
