/*
 * Lists the symbols a progress code is made of.
 */
package yio.tro.baldeouj.menu.elements.progress_sync;

/**
 * Symbols of the campaign progress code. Each name is also the texture name after "mineral_".
 */
public enum PceType {

    /**
     * The declaration order is also the dial order in EnterCodeElement.initDial, clockwise from
     * the top, and the count sets the dial icon size there.
     */
    circle,
    ring,
    dotted_ring,
    bomb,
    studded_ring,
    radioactive_ring,
    gear,
    triangle,
    square,
    wheel,
    dice1,
    dice2,
    dice4,
    dice6,
    hypno,
    heart,
    swords,
    skull,
    star,
    crown,
    cherry,
    face1,
    face3,

}
