/*
 * Button kinds of the arena setup panel; each name is also its language key.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum SabType {

    back, fight

}
