/*
 * Declares five named kinds, with def first and no other members.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum AtType {

    def, bubble, rectangle, triangle, blood

}
