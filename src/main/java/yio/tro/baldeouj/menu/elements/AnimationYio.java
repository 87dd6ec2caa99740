/*
 * Animation styles that menu elements can be given by name.
 */
package yio.tro.baldeouj.menu.elements;

public enum AnimationYio {
    def, none, up, down, center, right, left,
    up_then_fade, from_touch, nektarin, loading,
    meow, down_then_shrink, bubble, scoreboard
}
