/*
 * Kinds of blood splash: four chosen on spawn, one stroke.
 */
package yio.tro.baldeouj.menu.elements.arena;

public enum ArBloodType {

    blood1,
    blood2,
    blood3,
    blood4,
    blood_stroke1
}
