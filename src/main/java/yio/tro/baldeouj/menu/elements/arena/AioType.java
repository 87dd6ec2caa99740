/*
 * Kinds of ArInanimateObject; antimagnet objects are exempt from antimagnet pushing.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum AioType {

    rock, thorn, magnet, antimagnet, mine, wand, black_hole

}
