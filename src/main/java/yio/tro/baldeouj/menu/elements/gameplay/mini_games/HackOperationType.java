/*
 * Lists the operations a hacking block can apply.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

public enum HackOperationType {
    add, subtract, multiply, bolt
}
