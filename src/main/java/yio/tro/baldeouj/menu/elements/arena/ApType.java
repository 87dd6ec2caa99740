/*
 * Four limb identifiers: right and left hand, right and left leg.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ApType {

    right_hand, left_hand, right_leg, left_leg

}
