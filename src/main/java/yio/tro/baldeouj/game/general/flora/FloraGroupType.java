/*
 * Plant families chosen once per rock shape; each maps to concrete plant kinds.
 */
package yio.tro.baldeouj.game.general.flora;

public enum FloraGroupType {

    basic_grass,
    bulbs,
    flowers,
    crystals,
    mushrooms

}
