/*
 * Holds one flag saying whether a result counts as victory.
 */
package yio.tro.baldeouj.menu.elements.gameplay.mini_games;

public class TttResults {

    public boolean victory;

}
