/*
 * Concrete plant kinds, which decide a plant's look and view thickness.
 */
package yio.tro.baldeouj.game.general.flora;

public enum FpType {

    basic_grass1,
    flora_bulb,
    flower1,
    flower2,
    flower3,
    crystal1,
    crystal4,
    mushroom

}
