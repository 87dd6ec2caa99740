/*
 * Contents of one tic-tac-toe cell: empty or either side's mark.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

public enum TttState {
    empty, x, o
}
