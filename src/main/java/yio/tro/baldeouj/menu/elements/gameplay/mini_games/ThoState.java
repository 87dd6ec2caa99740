/*
 * Three named states: ready, flying and landed.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

public enum ThoState {
    ready,
    flying,
    landed
}
